/*
 * Describes a tutorial read from JSON, keyed by a slug instead of an id. Besides the parsed fields
 * it carries institutionName, the only field with a setter, which is filled locally from the
 * stored institution list by institutionId.
 */
package com.soltavex.icbridge.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tutorial, from GET tutorials; its sections are read by slug.
 */
public class TutorialModel implements Serializable {

    private String slug;
    private String name;
    private String cover;
    private String description;
    /**
     * Maps the snake_case JSON key onto this camelCase field; without the annotation the field
     * would stay null.
     */
    @SerializedName("institution_id")
    private String institutionId;
    /** Filled locally from the stored institution list. */
    private String institutionName;

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }
}
