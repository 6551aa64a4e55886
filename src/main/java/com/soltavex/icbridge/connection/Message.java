/*
 * Maps a Message.Code to the user-facing text for a failed call.
 */
package com.soltavex.icbridge.connection;

public class Message {

    public static String getMessage(Code code) {
        String message = "";
        switch (code) {
            case RTO:
                message = "Connection timeout. Make sure you have internet connection.";
                break;
            // INTERNAL_SERVER_ERROR shares the default branch, so any code other than RTO gets the
            // server error text.
            case INTERNAL_SERVER_ERROR:
            default:
                message = "Internal Server Error. Failed to parse server response";
                break;
        }
        return message;
    }

    public enum Code {
        RTO, INTERNAL_SERVER_ERROR
    }

}
