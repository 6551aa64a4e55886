/*
 * Serializable holder for a list of ExamNumberModel entries, stored and returned as the same list
 * reference.
 */
package com.soltavex.icbridge.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamNumbersModel implements Serializable {
    private ArrayList<ExamNumberModel> number;

    public ArrayList<ExamNumberModel> getNumber() {
        return number;
    }

    public void setNumber(ArrayList<ExamNumberModel> number) {
        this.number = number;
    }
}
