/*
 * Gives activities one method per API call. Each method passes the inherited get, post, patch or
 * patchUpload a Path value, a Tag, any query map or JSON body string, and headers from Header. The
 * Tag comes back on the ServiceResponse and keys its cache entry, so calls that share a path use
 * different Tag constants.
 */
package com.soltavex.icbridge.connection;

import java.io.File;
import java.util.HashMap;

public abstract class ServiceActivity extends ApiBaseActivity {

    public void login(String body) {
        post(Path.LOGIN, Tag.LOGIN, body, null, Header.get(this));
    }

    public void register(String body) {
        post(Path.REGISTER, Tag.REGISTER, body, null, Header.get(this));
    }

    public void forgotPassword(String body) {
        post(Path.FORGOT_PASSWORD, Tag.FORGOT_PASSWORD, body, null, Header.get(this));
    }

    public void me() {
        get(Path.ME, Tag.ME, null, Header.get(this));
    }

    /**
     * Sends the same PATCH on me as updateProfile; only the tag tells the two responses apart.
     */
    public void changePassword(String body) {
        patch(Path.ME, Tag.CHANGE_PASSWORD, body, null, Header.get(this));
    }

    public void institutions() {
        final HashMap<String, String> query = new HashMap<>();
        // Sets per_page to 500; ServiceFragment's version asks for 1000 under a different tag.
        query.put("per_page", "500");
        get(Path.INSTITUTIONS, Tag.INSTITUTION, query, Header.get(this));
    }

    public void subjects(HashMap<String, String> query) {
        get(Path.SUBJECTS, Tag.SUBJECTS, query, Header.get(this));
    }

    public void domains(String subjectId) {
        // subjectId 7 gives subjects/7/domains.
        final String path = Path.SUBJECTS + "/" + subjectId + "/" + Path.DOMAINS;
        get(path, Tag.DOMAINS, null, Header.get(this));
    }

    public void examJoin(String body) {
        post(Path.EXAM_JOIN, Tag.EXAM_JOIN, body, null, Header.get(this));
    }

    public void examDetail(String sessionId) {
        get(Path.EXAM_DETAIL + "/" + sessionId, Tag.EXAM_DETAIL, null, Header.get(this));
    }

    public void examQuestion(HashMap<String, String> query) {
        get(Path.EXAM_QUESTION, Tag.EXAM_QUESTION, query, Header.get(this));
    }

    public void examAnswer(String body) {
        post(Path.EXAM_ANSWER, Tag.EXAM_ANSWER, body, null, Header.get(this));
    }

    public void examFinish(String body) {
        post(Path.EXAM_FINISH, Tag.EXAM_FINISH, body, null, Header.get(this));
    }

    /**
     * sessionId 42 gives exams/42/statistics; EXAM_STATISTIC supplies its own slash.
     */
    public void examStatistic(String sessionId) {
        get(Path.EXAM_DETAIL + "/" + sessionId + Path.EXAM_STATISTIC, Tag.EXAM_STATISTIC, null, Header.get(this));
    }

    public void examStats(HashMap<String, String> query) {
        get(Path.EXAM_STATS, Tag.EXAM_STATS, query, Header.get(this));
    }

    public void updateProfile(String body) {
        patch(Path.ME, Tag.UPDATE_PROFILE, body, null, Header.get(this));
    }

    public void updateAvatar(File file) {
        // Sends no body and no query; the file goes through patchUpload with the image/jpeg upload
        // headers.
        patchUpload(Path.ME, Tag.UPDATE_AVATAR, null, null, file, Header.getForUpload(this));
    }

    /**
     * trainingId 5 gives trainings/5/schedules.
     */
    public void trainingSchedules(String trainingId) {
        final String path = String.format("%s/%s/%s", Path.TRAINING, trainingId, Path.SCHEDULES);
        get(path, Tag.SCHEDULES, null, Header.get(this));
    }

    public void bookSchedule(String body) {
        // No id is inserted here: the path is trainings/transactions/book, and the booking details
        // go in the body.
        final String path = String.format("%s/%s", Path.TRAINING, Path.SCHEDULES_BOOK);
        post(path, Tag.SCHEDULES_BOOK, body, null, Header.get(this));
    }

    public void institutionStats(String institutionId) {
        // institutionId 3 gives institutions/3/stats.
        final String path = String.format("%s/%s/%s", Path.INSTITUTIONS, institutionId, Path.STATS);
        get(path, Tag.INSTITUTION_STATS, null, Header.get(this));
    }

    public void tutorials(HashMap<String, String> query) {
        get(Path.TUTORIALS, Tag.TUTORIALS, query, Header.get(this));
    }

    public void tutorialSection(String sessionId) {
        // sessionId 9 gives tutorials/9/sections.
        final String path = String.format("%s/%s/%s", Path.TUTORIALS, sessionId, Path.SECTIONS);
        get(path, Tag.TUTORIALS_SECTION, null, Header.get(this));
    }


}
