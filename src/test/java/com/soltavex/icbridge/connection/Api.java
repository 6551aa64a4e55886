package com.soltavex.icbridge.connection;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Runs the requests the screens started through the app's own ApiService, as the device would. */
public final class Api {

    private Api() {
    }

    /** Serves every started request, and those its replies start in turn, delivering each reply. */
    public static void serve() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            ApiService service = Robolectric.buildService(ApiService.class, intent).create().get();
            service.onHandleIntent(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
