package com.soltavex.icbridge.model;

/**
 * A badge earned in an exam (me/exams/badge items); badge is the image URL, subject the subject
 * name.
 */
public class BadgeModel {

    private String name;
    private String badge;
    private String subject;
    private String date;

    public String getName() {
        return name;
    }

    public String getBadge() {
        return badge;
    }

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }
}
