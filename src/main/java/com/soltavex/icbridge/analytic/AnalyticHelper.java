/*
 * Sends analytics for screens and errors. sendPageTracker reports a screen view to a Google
 * Analytics tracker and also logs a Firebase SELECT_CONTENT event. sendErrorTracker sends an event
 * in the "Error" category whose action is the message.
 */
package com.soltavex.icbridge.analytic;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltavex.icbridge.util.DateUtil;

public class AnalyticHelper {
    public static void sendErrorTracker(Tracker tracker, String errorMessage){
        tracker.send(new HitBuilders.EventBuilder().setCategory("Error").setAction(errorMessage)
                .build());
    }

    public static void sendPageTracker(Tracker tracker, FirebaseAnalytics firebaseAnalytics, String pageName) {
        // The name is set before the hit is built so that the screen view carries it; it also
        // stays on the tracker for its later hits.
        tracker.setScreenName("Page : " + pageName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        Bundle params = new Bundle();
        // The item id is the current date-time text, so each visit to a page logs its own id
        // rather than one shared id per page.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, DateUtil.getCurrentDateTime());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, pageName);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        Log.e("Analytic End", pageName);
    }
}
