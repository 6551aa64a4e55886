package com.soltavex.icbridge.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subject (an exam that can be joined). Also the "subject" object inside exam and booking
 * configs. Price, duration and question count are text, since they go into TextViews and the
 * price dialog.
 */
public class SubjectModel implements Serializable {

    private String id;
    private String name;
    private String image;
    private String description;
    private String price;
    private String level;
    private String duration;
    @SerializedName("total_question")
    private String totalQuestion;
    @SerializedName("institution_id")
    private String institutionId;
    /** Institution name, filled locally from the stored institution list. */
    private String institution;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getLevel() {
        return level;
    }

    public String getDuration() {
        return duration;
    }

    public String getTotalQuestion() {
        return totalQuestion;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }
}
