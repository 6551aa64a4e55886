package com.soltavex.icbridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltavex.icbridge.cache.CacheHelper;
import com.soltavex.icbridge.connection.Api;
import com.soltavex.icbridge.model.UserModel;
import com.soltavex.icbridge.preference.DataPreference;
import com.soltavex.icbridge.preference.PreferenceHelper;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs in Robolectric against the server stand-in, started here
 * on a free port of 127.0.0.1 unless the system property icbridge.host already names a server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PortalServer server;
    /** What addToServer added, as list and item, taken out again when the test ends. */
    private final List<Object[]> added = new ArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        if (server == null && System.getProperty("icbridge.host") == null) {
            server = PortalServer.start(0);
            System.setProperty("icbridge.host", server.getBaseUrl());
        }
        // The app's process-wide singletons would otherwise outlive each test's application.
        reset(DataPreference.class, "dataPreference");
        reset(PreferenceHelper.class, "dataPreference");
        reset(CacheHelper.class, "cacheHelper");
        reset(CacheHelper.class, "cache");
        reset(LocalBroadcastManager.class, "mInstance");
        // No browser with custom tabs here: Home's binding to one fails, as on a device without it.
        shadowOf(app()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    @After
    public void removeAdded() {
        synchronized (server) {
            for (Object[] item : added) {
                ((JsonArray) item[0]).remove((JsonElement) item[1]);
            }
        }
    }

    /**
     * Adds count copies of the item with the id copyOf to the server's list of this name ("trainings",
     * "schedules", "subjects", ...), with these changes and, counting on over the test's earlier copies in that
     * list, ids from 1000 and names numbered from 1, until the test ends.
     */
    protected void addToServer(String list, int count, int copyOf, String changes) throws Exception {
        Field field = PortalServer.class.getDeclaredField(list);
        field.setAccessible(true);
        JsonArray items = (JsonArray) field.get(server);
        synchronized (server) {
            JsonObject source = null;
            for (JsonElement item : items) {
                if (item.getAsJsonObject().get("id").getAsInt() == copyOf) source = item.getAsJsonObject();
            }
            int earlier = 0;
            for (Object[] item : added) {
                if (item[0] == items) earlier++;
            }
            for (int i = earlier; i < earlier + count; i++) {
                JsonObject copy = source.deepCopy();
                for (Map.Entry<String, JsonElement> change : new JsonParser().parse(changes).getAsJsonObject().entrySet()) {
                    copy.add(change.getKey(), change.getValue());
                }
                copy.addProperty("id", 1000 + i);
                if (copy.has("name")) copy.addProperty("name", copy.get("name").getAsString() + " " + (i + 1));
                items.add(copy);
                added.add(new Object[] {items, copy});
            }
        }
    }

    /** The list shows its first page; a next page that fails is asked for again by the next scroll. */
    protected static void pagesAgainAfterAFailure(RecyclerView list, int first, int all) throws IOException {
        laidOut(list, 480, 400);
        assertEquals(first, list.getAdapter().getItemCount());
        offline(() -> list.scrollBy(0, 100000));
        assertEquals(first, list.getAdapter().getItemCount());
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        serve();
        assertEquals(all, list.getAdapter().getItemCount());
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void serve() {
        Api.serve();
    }

    /** Runs the step and serves what it sent while no server answers (code 0, as with no connection). */
    protected static void offline(Runnable step) throws IOException {
        String host = System.getProperty("icbridge.host");
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("icbridge.host", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        try {
            step.run();
            serve();
        } finally {
            System.setProperty("icbridge.host", host);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The text of the TextView with this id within the view (a row, a screen, a dialog). */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Measures and lays the list out at this size, so its rows exist as views. */
    protected static RecyclerView laidOut(RecyclerView list, int width, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        return list;
    }

    /** Pull to refresh: a pull sets the spinner and, once it settles, calls the layout's listener. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    protected static String newEmail() {
        return "member-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** Builds and shows the activity that was started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the message dialog shown last. */
    protected static String shownMessage(FragmentActivity activity) {
        return text(shownDialog(activity, "MessageDialog").getView(), R.id.dialog_message);
    }

    /** The dialog shown last under this tag ("MessageDialog", "ConfirmationDialog", "ConfirmPriceDialog"). */
    protected static DialogFragment shownDialog(FragmentActivity activity, String tag) {
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no " + tag + " shown", dialog);
        return dialog;
    }

    /** Presses a button of the dialog shown last under this tag. */
    protected static void press(FragmentActivity activity, String tag, int buttonId) {
        shownDialog(activity, tag).getView().findViewById(buttonId).performClick();
        idle();
    }

    /** Calls the server directly, as another client would; returns the reply's JSON. */
    protected static JSONObject call(String method, String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(System.getProperty("icbridge.host") + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + response.body().string());
            }
            return new JSONObject(response.body().string());
        }
    }

    /** Registers a new member on the server and keeps its token and profile as a sign-in does. */
    protected static String signIn() throws Exception {
        String email = newEmail();
        call("POST", "members", "{\"name\":\"Test Member\",\"email\":\"" + email
                + "\",\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}", null);
        String token = call("POST", "auth/login", "{\"email\":\"" + email + "\",\"password\":\"secret123\"}", null)
                .getJSONObject("data").getString("token");
        JSONObject me = call("GET", "me", null, token).getJSONObject("data");
        PreferenceHelper.setToken(app(), token);
        PreferenceHelper.setUserPreference(app(), new Gson().fromJson(me.toString(), UserModel.class));
        return email;
    }
}
