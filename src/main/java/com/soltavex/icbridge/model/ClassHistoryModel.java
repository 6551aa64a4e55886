/*
 * Holds a seat booking as read from JSON: the outer object wraps a Config that groups the booked
 * class, its schedule, the optional exam and the participant's contact details. Everything is
 * Serializable, so a booking can be put into an Intent extra as a whole.
 */
package com.soltavex.icbridge.model;

import java.io.Serializable;

/**
 * A booked class seat (me/bookings items, the book reply data).
 */
public class ClassHistoryModel implements Serializable {

    /**
     * There is no setter, so this is filled only by parsing and stays null when the reply has no
     * config object.
     */
    private Config config;

    public Config getConfig() {
        return config;
    }

    /**
     * Every field type here must be Serializable too, or serializing the outer booking fails.
     */
    public static class Config implements Serializable {

        private ClassModel training;
        private ClassScheduleModel schedule;
        /** The exam that comes with the class, or null. */
        private SubjectModel subject;
        private Participant participant;

        public ClassModel getTraining() {
            return training;
        }

        public ClassScheduleModel getSchedule() {
            return schedule;
        }

        public SubjectModel getSubject() {
            return subject;
        }

        public Participant getParticipant() {
            return participant;
        }
    }

    public static class Participant implements Serializable {

        private String name;
        private String email;
        private String phone;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }
    }
}
