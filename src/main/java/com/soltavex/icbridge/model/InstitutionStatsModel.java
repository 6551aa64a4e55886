package com.soltavex.icbridge.model;

/**
 * Counts of one institution, from the "data" object of GET institutions/{id}/stats.
 */
public class InstitutionStatsModel {

    private String id;
    private String subjects;
    private String trainings;
    private String tutorials;

    public String getId() {
        return id;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getTrainings() {
        return trainings;
    }

    public String getTutorials() {
        return tutorials;
    }
}
