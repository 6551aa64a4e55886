/*
 * Carries one institution from the list JSON plus three counters that the list does not contain.
 * The counters start as "0", so an institution whose stats were never filled reads zero instead of
 * null. Their setters overwrite them later, and id and name also have setters so an instance can
 * be filled in by hand.
 */
package com.soltavex.icbridge.model;

import java.io.Serializable;

/**
 * An institution of the institutions list. The three totals are not in the list JSON; they are
 * filled from the institution's stats reply.
 */
public class InstitutionModel implements Serializable {

    private String id;
    private String name;
    private String image;
    private String address;
    private String phone;
    /**
     * The class keeps its implicit no-argument constructor, so a parser that builds objects
     * through it runs these initializers, and the zero defaults remain when the keys are absent.
     */
    private String totalTest = "0";
    private String totalTutorial = "0";
    private String totalClass = "0";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getTotalTest() {
        return totalTest;
    }

    public void setTotalTest(String totalTest) {
        this.totalTest = totalTest;
    }

    public String getTotalTutorial() {
        return totalTutorial;
    }

    public void setTotalTutorial(String totalTutorial) {
        this.totalTutorial = totalTutorial;
    }

    public String getTotalClass() {
        return totalClass;
    }

    public void setTotalClass(String totalClass) {
        this.totalClass = totalClass;
    }
}
