package com.soltavex.icbridge.view.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.soltavex.icbridge.AppTest;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.view.activity.*;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;

import static com.soltavex.icbridge.preference.PreferenceHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Main, Home and Settings jobs in MainActivity against the server stand-in. */
public class HomeSettingsJobsTest extends AppTest {

    /**
     * Returns the controller, not the activity, so a test can drive pause and resume itself.
     */
    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Also serves the start-up requests, so their replies are stored before the test reads them.
     */
    private static MainActivity main() {
        MainActivity main = start().get();
        serve();
        return main;
    }

    private static AHBottomNavigation navigation(MainActivity main) {
        return main.findViewById(R.id.bottom_navigation);
    }

    private static Fragment tab(MainActivity main, int position) {
        navigation(main).getViewAtPosition(position).performClick();
        serve();
        return shown(main);
    }

    /**
     * Idling the main looper first commits pending fragment transactions, so the lookup sees the
     * tab just chosen.
     */
    private static Fragment shown(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call reads the next launch;
     * with none left, getComponent on null throws.
     */
    private static String started() {
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainSwapsTabsAndAsksBeforeClosing() throws Exception {
        signIn();
        MainActivity main = main();
        String[] titles = {"Home", "History", "Settings"};
        Class<?>[] screens = {HomeFragment.class, HistoryFragment.class, SettingsFragment.class};
        // Home is shown first, so the order 1, 2, 0 makes every click a switch and ends back on
        // Home.
        for (int i : new int[]{1, 2, 0}) {
            assertEquals(titles[i], navigation(main).getItem(i).getTitle(main));
            assertEquals(screens[i], tab(main, i).getClass());
        }

        main.onBackPressed();
        assertEquals(main.getString(R.string.msg_confirm_exit), text(shownDialog(main, "ConfirmationDialog").getView(), R.id.dialog_message));
        // No must leave the activity open; the second back press followed by Yes finishes it.
        press(main, "ConfirmationDialog", R.id.dialog_btn_no);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        press(main, "ConfirmationDialog", R.id.dialog_btn_yes);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsMemberAndBalanceAndOpensEachTile() throws Exception {
        String email = signIn();
        // The expected text shows the balance rounded to whole rupiah: 125000.6 becomes "Rp
        // 125,001".
        server.member(email).balance = 125000.6;
        ActivityController<MainActivity> controller = start();
        HomeFragment home = (HomeFragment) shown(controller.get());
        serve();
        // The stored institution list must hold as many entries as the server's pagination total.
        assertEquals(call("GET", "institutions", null, getToken(app())).getJSONObject("meta").getJSONObject("pagination")
                .getInt("total"), new JSONArray(getInstitution(app())).length());
        assertEquals("Test Member " + email + " Rp 125,001", home.txt_name.getText() + " " + home.txt_email.getText()
                + " " + home.txt_balance.getText());

        server.member(email).balance = 7500;
        // Pausing and resuming makes the balance be fetched again, so 7500 shows as "Rp 7,500".
        controller.pause().resume();
        serve();
        assertEquals("Rp 7,500", home.txt_balance.getText().toString());

        // Tiles and screens pair by index; both profile views open UpdateProfileActivity.
        View[] tiles = {home.view_profile, home.img_profile, home.view_class, home.view_institution, home.view_subject, home.view_tutorial};
        Class<?>[] screens = {UpdateProfileActivity.class, UpdateProfileActivity.class, ClassActivity.class,
                InstitutionActivity.class, SubjectActivity.class, TutorialListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            assertEquals(screens[i].getName(), started());
        }
        home.btn_add_credit.performClick();
        // Add credit opens a web page rather than a screen of the app, so only the intent's data
        // Uri is checked.
        assertEquals(Uri.parse("http://learnhub.example/faq"), shadowOf(app()).getNextStartedActivity().getData());
    }

    @Test
    public void serverErrorInFragmentIsSurvivedAndSubjectsAskAgain() throws Exception {
        signIn();
        String host = System.getProperty("icbridge.host");
        // Port 0 takes a free port, and a body length of -1 sends the 500 with no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        MainActivity main;
        try {
            System.setProperty("icbridge.host", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            main = main();
        } finally {
            System.setProperty("icbridge.host", host);
            failing.stop(0);
        }
        // The 500 reply leaves no institutions stored.
        assertNull(getInstitution(app()));

        // Subjects tapped before the institutions are stored: their arrival closes the please-wait.
        HomeFragment home = (HomeFragment) shown(main);
        home.view_subject.performClick();
        // With no institutions stored, the tap shows a please-wait dialog and fetches them;
        // serving the reply closes it, and only the second tap opens SubjectActivity.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        serve();
        assertFalse(wait.isShowing());
        home.view_subject.performClick();
        assertEquals(SubjectActivity.class.getName(), started());
    }

    @Test
    public void settingsSwitchLanguageOnlyAfterConfirmationAndLogOut() throws Exception {
        signIn();
        String token = getToken(app());
        MainActivity main = main();
        SettingsFragment settings = (SettingsFragment) tab(main, 2);
        // English is already the language, so its row takes no clicks.
        assertFalse(settings.view_english.isClickable());
        settings.view_indonesia.performClick();
        press(main, "ConfirmationDialog", R.id.dialog_btn_no);
        assertEquals("en", getLanguage(app()));
        settings.view_indonesia.performClick();
        // Yes stores "in" and finishes the activity, so the next MainActivity starts in
        // Indonesian.
        press(main, "ConfirmationDialog", R.id.dialog_btn_yes);
        assertEquals("in", getLanguage(app()));
        assertTrue(main.isFinishing());

        main = next(MainActivity.class);
        serve();
        assertEquals("Beranda", navigation(main).getItem(0).getTitle(main));
        settings = (SettingsFragment) tab(main, 2);
        assertEquals("Pengaturan", settings.toolbar_title.getText().toString());
        settings.txt_logout.performClick();
        serve();
        assertNull(getUserPreference(app()));
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
        // Logging out must also end the token on the server: a later /me call with it gets 401,
        // which call raises as an IOException starting with the code.
        assertTrue(assertThrows(IOException.class, () -> call("GET", "me", null, token)).getMessage().startsWith("401"));
    }
}
