/*
 * Holds one cell of the question-number strip as plain mutable state: the number's text, whether
 * it is the question now shown, and whether it has been answered. Both flags start false until a
 * setter changes them.
 */
package com.soltavex.icbridge.model;

import java.io.Serializable;

/**
 * One entry of the exam's question-number strip.
 */
public class ExamNumberModel implements Serializable {

    private String number;
    private boolean currentNumber;
    private boolean answered;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(boolean currentNumber) {
        this.currentNumber = currentNumber;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
