/*
 * Keeps one analytics tracker for the whole app process and creates it on first request. The
 * getter is synchronized, so two threads that ask at the same time cannot each create a tracker.
 */
package com.soltavex.icbridge.view;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {

    private static final String TRACKING_ID = "UA-00000000-0";

    private Tracker tracker;

    /** The app's analytics tracker, created on first use. */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return tracker;
    }
}
