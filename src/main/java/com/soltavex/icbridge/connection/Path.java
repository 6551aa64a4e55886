/*
 * Relative API paths, without leading slashes, that ApiService appends directly to the request
 * host. The service wrappers join some of them with ids or with each other.
 */
package com.soltavex.icbridge.connection;

public class Path {

    public static final String LOGIN = "auth/login";
    public static final String LOGOUT = "auth/logout";
    public static final String REGISTER = "members";
    public static final String FORGOT_PASSWORD = "members/passwords/forgot";
    public static final String ME = "me";
    public static final String INSTITUTIONS = "institutions";
    public static final String STATS = "stats";
    public static final String SUBJECTS = "subjects";
    public static final String DOMAINS = "domains";
    public static final String EXAM_JOIN = "exams/sessions/join";
    /**
     * Also the base for exam statistics: exams/42 plus EXAM_STATISTIC gives exams/42/statistics.
     */
    public static final String EXAM_DETAIL = "exams";
    public static final String EXAM_QUESTION = "exams/sessions/question";
    public static final String EXAM_ANSWER = "exams/sessions/answer";
    public static final String EXAM_FINISH = "exams/sessions/finish";
    public static final String EXAM_STATS = "exams/sessions/stats";
    /**
     * Starts with a slash because it is appended straight after an id, with no separator added.
     */
    public static final String EXAM_STATISTIC = "/statistics";
    public static final String TUTORIALS = "tutorials";
    public static final String SECTIONS = "sections";
    public static final String TRAINING = "trainings";
    public static final String SCHEDULES = "schedules";
    /**
     * Used after a me/ prefix, giving me/bookings.
     */
    public static final String TRAINING_HISTORY = "bookings";
    /**
     * Used after TRAINING, giving trainings/transactions/book.
     */
    public static final String SCHEDULES_BOOK = "transactions/book";
    public static final String EXAM_BADGE = "me/exams/badge";
    public static final String TRANSACTION = "me/transactions";


}
