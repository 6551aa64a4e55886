/*
 * Drives the sign-in screens end to end in Robolectric against the stub server. Each test builds
 * an activity, fills its bound fields and clicks its buttons, then calls serve() so that the
 * requests the screen queued through ApiService run and their replies come back to it. Assertions
 * then read the last message dialog, the stored token and profile, and the activity started last.
 * A refusal is proven by the message shown together with no service having been started. The tests
 * share the server's members, and DEMO already exists there.
 */
package com.soltavex.icbridge.view.activity;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.soltavex.icbridge.AppTest;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.preference.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start with a stored member, sign in, register, forgot password and an expired session. */
public class AuthJobsTest extends AppTest {

    /**
     * Registering this address is refused as already taken, while a reset mail to it is sent.
     */
    private static final String DEMO = "demo@example.com";

    @Test
    public void startWithStoredMember() throws Exception {
        // A fresh member named "Test Member" is registered, and its token and profile are stored
        // as a previous session would leave them.
        signIn();
        String token = PreferenceHelper.getToken(app());
        // Only the server's copy is renamed, so a later stored name shows whether the splash
        // refreshed the profile.
        call("PATCH", "me", "{\"name\":\"Renamed Member\"}", token);

        // No answer at all (code 0).
        offline(() -> assertEquals(LoginActivity.class.getName(), launchSplash()));
        // With no server answering, the splash falls back to login but keeps the stored profile as
        // it was.
        assertEquals("Test Member", PreferenceHelper.getUserPreference(app()).getName());

        // Once the server answers, the splash opens the main screen and stores the server's
        // renamed profile.
        assertEquals(MainActivity.class.getName(), launchSplash());
        assertEquals("Renamed Member", PreferenceHelper.getUserPreference(app()).getName());

        // The stored token is revoked on the server, so the splash goes to login and clears the
        // stored member.
        call("POST", "auth/logout", "{}", token);
        assertEquals(LoginActivity.class.getName(), launchSplash());
        assertNull(PreferenceHelper.getUserPreference(app()));
    }

    @Test
    public void registerThenSignIn() {
        // setup() creates, starts and resumes the screen, so it is live before any click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.btn_register.performClick();
        RegisterActivity register = next(RegisterActivity.class);
        String email = newEmail();
        register.txt_name.setText("New Member");
        register.txt_email.setText(email);
        register.txt_password.setText("secret123");
        register.btn_register.performClick();
        // The registration request runs and its reply is delivered before the dialog is read.
        serve();
        assertEquals(register.getString(R.string.msg_registration_success), shownMessage(register));
        press(register, "MessageDialog", R.id.dialog_btn_ok);
        // Closing the success message finishes the register screen and leaves the login screen
        // built above.
        assertTrue(register.isFinishing());

        login.txt_email.setText(email);
        login.txt_password.setText("secret123");
        login.btn_login.performClick();
        serve();
        // next() also asserts that the main screen was the activity started last.
        next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("New Member", PreferenceHelper.getUserPreference(app()).getName());
        assertNotNull(PreferenceHelper.getToken(app()));
        // The password and the token stay out of the log.
        String log = "";
        // Every log line of the test is gathered, including the logged request and reply bodies.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log += item.msg + "\n";
        }
        // The password and token must appear in the log only in masked form, and their real values
        // nowhere.
        assertTrue(log.contains("\"password\":\"<hidden>\"") && log.contains("\"token\":\"<hidden>\""));
        assertFalse(log.contains("secret123") || log.contains(PreferenceHelper.getToken(app())));
    }

    @Test
    public void signInRefusals() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields are set each time, so only the check under test fails; the email is checked
        // before the password.
        login.txt_email.setText("demo.example.com");
        login.txt_password.setText("password123");
        assertRefused(login, login.btn_login, "Email not valid");
        login.txt_email.setText(DEMO);
        login.txt_password.setText("");
        assertRefused(login, login.btn_login, "Password can not be empty");

        // A well-formed wrong password passes the local checks, so the server's refusal is shown,
        // nothing is stored and no screen opens.
        login.txt_password.setText("wrong-password");
        login.btn_login.performClick();
        serve();
        assertEquals("These credentials do not match our records.", shownMessage(login));
        assertNull(PreferenceHelper.getToken(app()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void registerRefusals() {
        // Checks run as name, email, password, then length; each step fixes only the field just
        // refused, so the next check is the one that fails.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.txt_email.setText("not-an-email");
        register.txt_password.setText("abc");
        assertRefused(register, register.btn_register, "Name can not be empty");
        register.txt_name.setText("New Member");
        assertRefused(register, register.btn_register, "Email not valid");
        register.txt_email.setText(DEMO);
        register.txt_password.setText("");
        assertRefused(register, register.btn_register, "Password can not be empty");
        register.txt_password.setText("abc1234");
        // "abc1234" has 7 characters, one short of the minimum; "abcd1234" on the next line has
        // the required 8.
        assertRefused(register, register.btn_register, "Password at least contains 8 characters");

        register.txt_password.setText("abcd1234");
        register.btn_register.performClick();
        serve();
        assertEquals("The email has already been taken.", shownMessage(register));
        press(register, "MessageDialog", R.id.dialog_btn_ok);
        // After a refusal from the server, OK only closes the dialog and the screen stays open.
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgotPasswordSendsResetMail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.txt_forgot.performClick();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        forgot.txt_email.setText(DEMO);
        forgot.btn_reset.performClick();
        // The reset request goes out only after Yes in the confirmation dialog.
        press(forgot, "ConfirmationDialog", R.id.dialog_btn_yes);
        serve();
        assertEquals("We have sent you an email. Please check your email.", shownMessage(forgot));
    }

    @Test
    public void forgotPasswordRefusals() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertRefused(forgot, forgot.btn_reset, "Email can't be empty");
        forgot.txt_email.setText("nobody.example.com");
        assertRefused(forgot, forgot.btn_reset, "Email not valid");

        forgot.txt_email.setText("nobody@example.com");
        forgot.btn_reset.performClick();
        press(forgot, "ConfirmationDialog", R.id.dialog_btn_no);
        // Answering No sends nothing at all.
        assertNull(shadowOf(app()).peekNextStartedService());
        forgot.btn_reset.performClick();
        press(forgot, "ConfirmationDialog", R.id.dialog_btn_yes);
        serve();
        assertEquals("We can't find a user with that e-mail address.", shownMessage(forgot));
    }

    /** A 401 in the home screen's fragment logs out; signing in again must then stay in. */
    @Test
    public void expiredSessionReturnsToLogin() throws Exception {
        String email = signIn();
        // The token is revoked on the server but stays stored, so the main screen's first request
        // gets a 401.
        call("POST", "auth/logout", "{}", PreferenceHelper.getToken(app()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        serve();
        assertTrue(main.get().isFinishing());
        assertNull(PreferenceHelper.getUserPreference(app()));
        // Main is torn down fully before login runs, so only one screen handles the later replies.
        main.pause().stop().destroy();

        // Login is built from the intent that main started, with whatever extras that intent
        // carries.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        idle();
        // After pending work runs, login must still be open, not finished by the earlier logout.
        assertFalse(login.get().isFinishing());
        login.get().txt_email.setText(email);
        login.get().txt_password.setText("secret123");
        login.get().btn_login.performClick();
        serve();
        login.pause().stop().destroy();

        MainActivity again = next(MainActivity.class);
        serve();
        // The second main screen stays open, since the new token is accepted.
        assertFalse(again.isFinishing());
        assertEquals(email, PreferenceHelper.getUserPreference(app()).getEmail());
    }

    /** Launches the splash screen, serves its request, and returns the screen it opened. */
    private String launchSplash() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The main looper's clock moves on by 1800 ms, so the splash's delayed work runs before
        // its request is served.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        serve();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        // This is the screen the splash opened last.
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** A refused field: its message is shown and nothing is sent. */
    private static void assertRefused(FragmentActivity activity, View button, String message) {
        button.performClick();
        assertEquals(message, shownMessage(activity));
        // No started service means the refusal queued no request.
        assertNull(shadowOf(app()).peekNextStartedService());
        // Closing the dialog leaves the next refusal's message as the one found under that tag.
        press(activity, "MessageDialog", R.id.dialog_btn_ok);
    }
}
