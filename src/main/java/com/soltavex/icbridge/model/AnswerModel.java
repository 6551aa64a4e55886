package com.soltavex.icbridge.model;

/**
 * One choice of a question (a value of the reply's "choices" object): type is "text" or "image".
 * Letter, question type and selection are set in code.
 */
public class AnswerModel {

    private String type;
    private String value;
    private String questionType;
    private String letter;
    private boolean selected;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
