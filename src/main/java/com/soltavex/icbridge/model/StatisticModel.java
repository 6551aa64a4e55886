/*
 * Maps the statistics reply into an overall percentage, a duration text, an answer tally and a
 * per-domain breakdown list. Both percentages are doubles, while the tally counts and the duration
 * stay text as received.
 */
package com.soltavex.icbridge.model;

import java.util.ArrayList;

/**
 * Result of one exam, from GET exams/{id}/statistics.
 */
public class StatisticModel {

    /**
     * This is a primitive, so a missing key leaves it at 0.0 rather than null.
     */
    private double percentage;
    private String duration;
    private Answer answer;
    /**
     * This is null when the reply has no breakdown array, so a loop over it has to check for null
     * first.
     */
    private ArrayList<BreakDownItem> breakdown;

    public double getPercentage() {
        return percentage;
    }

    public String getDuration() {
        return duration;
    }

    public Answer getAnswer() {
        return answer;
    }

    public ArrayList<BreakDownItem> getBreakdown() {
        return breakdown;
    }

    public static class Answer {

        private String correct;
        private String incorrect;
        private String pass;

        public String getCorrect() {
            return correct;
        }

        public String getIncorrect() {
            return incorrect;
        }

        public String getPass() {
            return pass;
        }
    }

    /**
     * Score of one domain of the subject.
     */
    public static class BreakDownItem {

        private String name;
        private double percentage;

        public String getName() {
            return name;
        }

        public double getPercentage() {
            return percentage;
        }
    }
}
