package com.soltavex.icbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.soltavex.icbridge.cache.CacheHelper;
import com.soltavex.icbridge.connection.Api;
import com.soltavex.icbridge.preference.DataPreference;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;

import stubserver.PortalServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs in Robolectric against the server stand-in, started here
 * on a free port of 127.0.0.1 unless the system property icbridge.host already names a server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PortalServer server;

    @Before
    public void setUpApp() throws Exception {
        if (server == null && System.getProperty("icbridge.host") == null) {
            server = PortalServer.start(0);
            System.setProperty("icbridge.host", server.getBaseUrl());
        }
        // The app's process-wide singletons would otherwise outlive each test's application.
        reset(DataPreference.class, "dataPreference");
        reset(CacheHelper.class, "cacheHelper");
        reset(CacheHelper.class, "cache");
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void serve() {
        Api.serve();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String newEmail() {
        return "member-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** Builds and shows the activity that was started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
