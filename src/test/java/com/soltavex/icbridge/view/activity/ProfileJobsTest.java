/*
 * Drives the profile edit, avatar upload and password change screens through Robolectric by
 * clicking their views, then checks both the dialog message shown and what the server holds
 * afterwards. Each test signs a new member in with signIn, builds the activity, fills fields and
 * calls serve() so queued requests get their replies before any assertion. The helpers are shared:
 * submit fills the three password fields in order and serves, login turns a refused sign-in into
 * its status code, and jpeg writes solid orange images that the avatar path reads back later.
 */
package com.soltavex.icbridge.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.soltavex.icbridge.AppTest;
import com.soltavex.icbridge.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static android.app.Activity.RESULT_OK;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.graphics.Color.*;
import static android.provider.MediaStore.EXTRA_OUTPUT;
import static com.soltavex.icbridge.preference.PreferenceHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Profile, avatar and password jobs through their screens against the server stand-in. */
public class ProfileJobsTest extends AppTest {

    @Test
    public void profileIsEditedWithDatePickerAndKeptByServer() throws Exception {
        // signIn returns the new member's email, and the profile screen is expected to prefill its
        // email field from the stored member.
        String email = signIn();
        UpdateProfileActivity profile = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        assertEquals(email, profile.txt_email.getText().toString());
        profile.txt_birthdate.performClick();
        idle();
        // idle() above lets the fragment transaction commit, otherwise this tag lookup finds no
        // picker.
        DatePickerDialog picker = (DatePickerDialog) profile.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // The month is zero-based, so (1994, 2, 5) selects 5 March 1994, which is why the server
        // later reports 1994-03-05.
        picker.onDayOfMonthSelected(1994, 2, 5);
        picker.getView().findViewById(R.id.mdtp_ok).performClick();
        profile.txt_name.setText("Dewi");
        profile.txt_phone.setText("6281234567");
        profile.txt_university.setText("UI");
        profile.btn_update_profile.performClick();
        serve();
        assertEquals(profile.getString(R.string.msg_update_profile_success), shownMessage(profile));
        assertEquals("Dewi", getUserPreference(app()).getName());

        // Reads the member back from the server with the stored token, so the check covers what
        // the server kept and not only the local preference.
        JSONObject me = call("GET", "me", null, getToken(app())).getJSONObject("data");
        assertEquals("Dewi 1994-03-05 6281234567 UI", me.getString("name") + " " + me.getString("birthdate")
                + " " + me.getString("phone") + " " + me.getString("origin_university"));
    }

    @Test
    public void eachRefusedProfileFieldShowsItsMessageAndSendsNothing() throws Exception {
        signIn();
        UpdateProfileActivity profile = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        EditText[] fields = {profile.txt_name, profile.txt_birthdate, profile.txt_phone, profile.txt_university};
        // Each row is {index into fields, text to put there, expected message id}; index 2 appears
        // three times to cover an empty phone, a too-short one and one that starts without the 62
        // country code.
        Object[][] cases = {{0, "", R.string.msg_name_cant_empty}, {1, "", R.string.msg_birthdate_cant_empty},
                {2, "", R.string.msg_phone_cant_empty}, {2, "6281234", R.string.msg_phone_not_valid},
                {2, "081234567", R.string.msg_phone_use_country_code}, {3, "", R.string.msg_university_cant_empty}};
        for (Object[] c : cases) {
            // All four fields are refilled with valid values each round, so only the field named
            // by the current case is wrong.
            fill(fields, "A", "1990-01-01", "6281234567", "U");
            fields[(int) c[0]].setText((String) c[1]);
            profile.btn_update_profile.performClick();
            assertEquals(profile.getString((int) c[2]), shownMessage(profile));
            press(profile, "MessageDialog", R.id.dialog_btn_ok);
            // No started service means the refused form queued no work.
            assertNull(shadowOf(app()).getNextStartedService());
        }
    }

    @Test
    public void avatarIsPickedCompressedCroppedUploadedAndShownOnHome() throws Exception {
        String email = signIn();
        UpdateProfileActivity profile = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(profile);
        profile.btn_choose_photo.performClick();
        // Choosing a photo first asks for permissions; Robolectric does not answer the request
        // itself, so the test grants what was asked and feeds two grants back to the screen by
        // hand.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        idle();
        // The source menu is a popup ListView, and item 0 with id open_camera picks the camera.
        ListView menu = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, R.id.open_camera);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes its photo to the file behind the provider's address it was handed.
        Uri output = camera.getParcelableExtra(EXTRA_OUTPUT);
        assertEquals(app().getPackageName() + ".easyphotopicker.fileprovider", output.getAuthority());
        // The provider path starts with /easyimage/, which maps onto the app's cache directory;
        // stripping that prefix gives the real file, which gets a 1600x1200 orange JPEG before the
        // camera result is delivered.
        jpeg(new File(app().getCacheDir(), output.getPath().replaceFirst("^/easyimage/", "")), 1600, 1200);
        shadow.receiveResult(camera, RESULT_OK, new Intent());

        // After the camera result the profile screen starts UploadActivity for a result, and the
        // test builds the upload screen from that same intent.
        Intent uploading = shadow.getNextStartedActivityForResult().intent;
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, uploading).setup().get();
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The image handed to the cropper has been scaled from 1600 down to 1024 pixels wide.
        assertEquals(1024, BitmapFactory.decodeFile(crop.getData().getPath()).getWidth());
        Uri cropped = crop.getParcelableExtra(EXTRA_OUTPUT);
        // The crop step is played by the test: a 300x300 image is written to the crop's output
        // address, and that address comes back in the result.
        jpeg(new File(cropped.getPath()), 300, 300);
        shadowOf(upload).receiveResult(crop, RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, cropped));
        upload.btn_upload.performClick();
        serve();
        assertEquals(upload.getString(R.string.msg_update_avatar_success), shownMessage(upload));
        press(upload, "MessageDialog", R.id.dialog_btn_ok);
        // The upload screen finishes with RESULT_OK, and the stored avatar must equal the one the
        // server recorded for the member.
        assertEquals(RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals(server.member(email).avatar, getUserPreference(app()).getAvatar());
        // Delivers the upload's result to the profile screen, as the system would once
        // UploadActivity finishes.
        shadow.receiveResult(uploading, RESULT_OK, null);

        // Home loads the avatar: the placeholder gives way to the photo's orange.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        serve();
        ImageView avatar = main.findViewById(R.id.img_profile);
        // The avatar loads off the main thread, so this polls up to 100 times, 50 ms apart (about
        // 5 s). Starting from pixel 0 makes red 0, so the loop reads at least once, and it stops
        // as soon as the orange photo (high red, low blue) shows at (32, 32).
        int pixel = 0;
        for (int i = 0; i < 100 && red(pixel) < 200; i++) {
            Thread.sleep(50);
            idle();
            pixel = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(32, 32);
        }
        assertTrue(red(pixel) > 200 && blue(pixel) < 80);
    }

    @Test
    public void passwordIsChangedThenOnlyTheNewOneSignsIn() throws Exception {
        String email = signIn();
        ChangePasswordActivity screen = submit(password(), "secret123", "newsecret9", "newsecret9");
        assertEquals(screen.getString(R.string.msg_change_password_success), shownMessage(screen));
        press(screen, "MessageDialog", R.id.dialog_btn_ok);
        assertTrue(screen.isFinishing());
        // login gives 200 when the sign-in call succeeds and otherwise the status parsed from the
        // failure, so 401 here shows the old password was dropped.
        assertEquals(200, login(email, "newsecret9"));
        assertEquals(401, login(email, "secret123"));
    }

    @Test
    public void passwordChecksAndAWrongCurrentPasswordAreRefused() throws Exception {
        String email = signIn();
        ChangePasswordActivity screen = password();
        // Each row is {current, new, confirmation, expected message}; the first five fail local
        // checks, while the last passes them and is refused by the server.
        String[][] cases = {{"", "newsecret9", "newsecret9", "Current password can not be empty"},
                {"secret123", "", "newsecret9", "New password can not be empty"},
                {"secret123", "short", "short", "Password at least contains 8 characters"},
                {"secret123", "newsecret9", "", "Password confirmation can not be empty"},
                {"secret123", "newsecret9", "newsecret8", "Password confirmation does not match"},
                {"wrongpass1", "newsecret9", "newsecret9", "The old password is incorrect."}};
        for (String[] c : cases) {
            assertEquals(c[3], shownMessage(submit(screen, c[0], c[1], c[2])));
            press(screen, "MessageDialog", R.id.dialog_btn_ok);
        }
        // Every case was refused, so the new password never took effect.
        assertEquals(401, login(email, "newsecret9"));
    }

    private static ChangePasswordActivity password() {
        return Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    /**
     * Values go to current, new and confirmation in that order, and serve() lets any request
     * finish before the screen is returned.
     */
    private static ChangePasswordActivity submit(ChangePasswordActivity screen, String... values) {
        fill(new EditText[]{screen.txt_current_password, screen.txt_new_password, screen.txt_confirm_password}, values);
        screen.btn_save.performClick();
        serve();
        return screen;
    }

    /**
     * values needs at least as many entries as fields, or indexing throws.
     */
    private static void fill(EditText[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }
    }

    private static int login(String email, String password) throws Exception {
        try {
            // The JSON body is built by concatenation, so the email and password must not contain
            // quotes.
            call("POST", "auth/login", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", null);
            return 200;
        } catch (IOException e) {
            // Relies on call's IOException message beginning with the three-digit HTTP status.
            return Integer.parseInt(e.getMessage().substring(0, 3));
        }
    }

    private static File jpeg(File file, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(java.awt.Color.ORANGE);
        graphics.fillRect(0, 0, width, height);
        // ImageIO.write returns false when no writer exists for the format, so the test fails here
        // instead of going on with an empty file.
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }
}
