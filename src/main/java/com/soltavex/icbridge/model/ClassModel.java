package com.soltavex.icbridge.model;

import java.io.Serializable;

/**
 * A class (training), from GET trainings; institution is embedded with include=institution and
 * may be null.
 */
public class ClassModel implements Serializable {

    private String id;
    private String name;
    private String description;
    private String image;
    private InstitutionModel institution;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public InstitutionModel getInstitution() {
        return institution;
    }
}
