/*
 * Lets a user request a password reset by email. The reset button checks the entered address, asks
 * for confirmation, then shows a progress message and sends a JSON body built from the email
 * through the inherited forgotPassword call. The reply arrives at successResponse, badResponse or
 * timeout. Each of these dismisses the progress message and shows a dialog. The receiver listens
 * for the FORGOT_PASSWORD tag only while the screen is resumed.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.ConfirmationDialog;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.img_background)
    ImageView img_background;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.txt_email)
    EditText txt_email;
    @BindView(R.id.btn_reset)
    Button btn_reset;
    @BindView(R.id.txt_version)
    TextView txt_version;
    /**
     * Taken from the base class at construction and registered only for FORGOT_PASSWORD.
     */
    private BroadcastReceiver receiver = getReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        txt_version.setText("v2.0.0-25");

        // The background and the logo both come from local drawables and do not depend on the
        // network.
        Glide.with(this)
                .load(R.drawable.img_background)
                .into(img_background);

        Glide.with(this)
                .load(R.drawable.img_logo)
                .into(img_logo);


        btn_reset.setOnClickListener((v) -> {
            // Checks run in order, empty text first and then the format via ValidationUtil; each
            // failure shows a message and returns before any dialog or request. An address made
            // only of spaces is not empty here, so it goes on to the format check.
            if (txt_email.getText().toString().length() == 0) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Email can't be empty");
                return;
            } else if (!ValidationUtil.isValidEmail(txt_email.getText().toString())) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Email not valid");
                return;
            } else {
                // Only confirming sends the request; the progress message is shown first so it
                // covers the whole wait, and onCancel leaves the screen unchanged.
                DialogUtil.showConfirmation(getSupportFragmentManager(), "Are you sure want to reset your password?").setOnMessageClosed(new ConfirmationDialog.OnMessageClosed() {
                    @Override
                    public void onProcess() {
                        showProgressMessage(ForgotPasswordActivity.this, getString(R.string.msg_processing_request), true);
                        forgot();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Builds the request body from the client fields and the email exactly as typed, with no
     * trimming, and passes it as a string to forgotPassword. If a JSONException is thrown, the
     * request is not sent and only a stack trace is printed.
     */
    final void forgot() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("client_id", "2");
            jsonObject.put("client_secret", "YOUR_CLIENT_SECRET");
            jsonObject.put("email", txt_email.getText().toString());
            forgotPassword(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.FORGOT_PASSWORD);
    }

    @Override
    protected void onPause() {
        // Here the receiver is removed before super.onPause, the reverse of the order used in the
        // statistics screens.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void successResponse(ServiceResponse serviceResponse) {
        super.successResponse(serviceResponse);
        dismissProgressMessage();
        // The reply body is never read; every successful response shows the same fixed message.
        DialogUtil.showMessage(getSupportFragmentManager(), "We have sent you an email. Please check your email.");
    }

    @Override
    public void badResponse(ServiceResponse serviceResponse) {
        super.badResponse(serviceResponse);
        dismissProgressMessage();
        // Failures and timeouts show whatever message the ServiceResponse carries; the typed email
        // stays in place so the user can try again.
        DialogUtil.showMessage(getSupportFragmentManager(), serviceResponse.getMessage());
    }

    @Override
    public void timeout(ServiceResponse serviceResponse) {
        super.timeout(serviceResponse);
        dismissProgressMessage();
        DialogUtil.showMessage(getSupportFragmentManager(), serviceResponse.getMessage());
    }


}
