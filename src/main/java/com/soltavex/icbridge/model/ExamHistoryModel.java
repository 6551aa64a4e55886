package com.soltavex.icbridge.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One exam taken by the user (me/exams items, exams/{id} data). end_time and score are null while
 * the exam runs.
 */
public class ExamHistoryModel implements Serializable {

    private String id;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    private String score;
    private Config config;
    /** Filled locally from the stored institution list. */
    private String institutionName;

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getScore() {
        return score;
    }

    public Config getConfig() {
        return config;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public static class Config implements Serializable {

        private SubjectModel subject;

        public SubjectModel getSubject() {
            return subject;
        }
    }
}
