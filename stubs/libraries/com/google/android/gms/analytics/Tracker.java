// Stand-in for Google Analytics (play-services-analytics), written for this project.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Logs the hits; sends nothing. */
public class Tracker {

    private static final String TAG = "Analytics";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        Log.d(TAG, trackingId + " screen: " + screenName);
    }

    public void send(Map<String, String> params) {
        Log.d(TAG, trackingId + " hit: " + params);
    }
}
