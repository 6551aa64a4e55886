package com.soltavex.icbridge.model;

/**
 * The question part of GET exams/sessions/question: type is "text", "image", "audio" or "video";
 * source tells PlayMediaActivity how to play media ("youtube", "soundcloud", ...).
 */
public class QuestionModel {

    private String type;
    private String value;
    private String caption;
    private String source;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getCaption() {
        return caption;
    }

    public String getSource() {
        return source;
    }
}
