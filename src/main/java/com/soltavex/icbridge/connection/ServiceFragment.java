/*
 * Gives fragments their API calls, mostly GET lists filtered by a caller's query map, through the
 * inherited get and post with headers from Header. The headers are built from getContext(), which
 * returns null while the fragment is detached, and that null would then be passed to Header.get.
 */
package com.soltavex.icbridge.connection;

import java.util.HashMap;

public class ServiceFragment extends ApiBaseFragment {

    public void logout() {
        // No body is posted; the headers carry the bearer token when one is stored.
        post(Path.LOGOUT, Tag.LOGOUT, null, null, Header.get(getContext()));
    }

    public void me() {
        get(Path.ME, Tag.ME, null, Header.get(getContext()));
    }

    public void institutions() {
        final HashMap<String, String> query = new HashMap<>();
        // Asks for 1000 per page, against 500 in ServiceActivity, under a different tag.
        query.put("per_page", "1000");
        get(Path.INSTITUTIONS, Tag.INSTITUTION_ALL, query, Header.get(getContext()));
    }

    public void institutionsEducation() {
        final HashMap<String, String> query = new HashMap<>();
        query.put("per_page", "1000");
        // The filter[group] value and the tag are the only differences from institutionsCorporate.
        query.put("filter[group]", "education");
        get(Path.INSTITUTIONS, Tag.INSTITUTION_EDUCATION, query, Header.get(getContext()));
    }

    public void institutionsCorporate() {
        final HashMap<String, String> query = new HashMap<>();
        query.put("per_page", "1000");
        query.put("filter[group]", "corporate");
        get(Path.INSTITUTIONS, Tag.INSTITUTION_CORPORATE, query, Header.get(getContext()));
    }

    public void institutionStatsEducation(String institutionId) {
        // Uses the same path as institutionStatsCorporate and ServiceActivity's institutionStats;
        // only the tag keeps their cached responses apart.
        final String path = String.format("%s/%s/%s", Path.INSTITUTIONS, institutionId, Path.STATS);
        get(path, Tag.INSTITUTION_STATS_EDUCATION, null, Header.get(getContext()));
    }

    public void institutionStatsCorporate(String institutionId) {
        final String path = String.format("%s/%s/%s", Path.INSTITUTIONS, institutionId, Path.STATS);
        get(path, Tag.INSTITUTION_STATS_CORPORATE, null, Header.get(getContext()));
    }

    /**
     * Uses the literal path me/exams rather than a Path constant.
     */
    public void examHistory(HashMap<String, String> query) {
        get("me/exams", Tag.EXAM_HISTORY, query, Header.get(getContext()));
    }

    public void tutorials(HashMap<String, String> query) {
        get(Path.TUTORIALS, Tag.TUTORIALS, query, Header.get(getContext()));
    }

    public void trainings(HashMap<String, String> query) {
        get(Path.TRAINING, Tag.TRAINING, query, Header.get(getContext()));
    }

    /**
     * Gives the path me/bookings.
     */
    public void trainingHistory(HashMap<String, String> query) {
        get("me/" + Path.TRAINING_HISTORY, Tag.TRAINING_HISTORY, query, Header.get(getContext()));
    }

    public void subjects(HashMap<String, String> query) {
        get(Path.SUBJECTS, Tag.SUBJECTS, query, Header.get(getContext()));
    }

    public void transactions(HashMap<String, String> query) {
        get(Path.TRANSACTION, Tag.TRANSACTION, query, Header.get(getContext()));
    }

    public void badges(HashMap<String, String> query) {
        get(Path.EXAM_BADGE, Tag.EXAM_BADGE, query, Header.get(getContext()));
    }

}
