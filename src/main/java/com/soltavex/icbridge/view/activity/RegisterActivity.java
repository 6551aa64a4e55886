/*
 * Collects a name, email and password and sends them as one JSON registration request. Clicking
 * the register button checks the fields in order, shows a progress dialog and submits. The result
 * comes back through the receiver, which is registered for Tag.REGISTER only between onResume and
 * onPause. Success shows a message and finishes the activity once that message is closed; an error
 * shows the server's message.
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
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.img_background)
    ImageView img_background;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.txt_name)
    EditText txt_name;
    @BindView(R.id.txt_email)
    EditText txt_email;
    @BindView(R.id.txt_password)
    EditText txt_password;
    @BindView(R.id.txt_version)
    TextView txt_version;
    @BindView(R.id.btn_register)
    Button btn_register;

    /**
     * Built when the instance is created; onResume and onPause attach and detach it with the
     * REGISTER tag.
     */
    private BroadcastReceiver receiver = getReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        pageTracker(this.getClass().getName());

        txt_version.setText("v2.0.0-25");

        Glide.with(this).load(R.drawable.img_background).into(img_background);
        Glide.with(this).load(R.drawable.img_logo).into(img_logo);

        // Only the first failing check shows a message. For example, a valid name and email with
        // the password "abc1234" fail only the length check (7 < 8).
        btn_register.setOnClickListener((v) -> {
            if (this.txt_name.getText().toString().isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Name can not be empty");
            } else if (this.txt_email.getText().toString().isEmpty() || !ValidationUtil.isValidEmail(this.txt_email.getText().toString())) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Email not valid");
            } else if (this.txt_password.getText().toString().isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Password can not be empty");
            } else if (this.txt_password.getText().toString().length() < 8) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Password at least contains 8 characters");
            } else {
                doRegister();
            }
        });
    }

    private void doRegister() {
        // The progress dialog stays up until successResponse or badResponse dismisses it.
        showProgressMessage(RegisterActivity.this, getString(R.string.msg_please_wait), true);
        register(getParameter());
    }

    /**
     * The password is sent twice, once as the confirmation, because the form has a single password
     * field. If the JSON cannot be built, an empty string is returned and that is what gets
     * submitted.
     */
    private String getParameter() {
        try {
            JSONObject object = new JSONObject();
            object.put("name", this.txt_name.getText().toString());
            object.put("email", this.txt_email.getText().toString());
            object.put("password", this.txt_password.getText().toString());
            object.put("password_confirmation", this.txt_password.getText().toString());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.REGISTER);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        dismissProgressMessage();
        // finish() runs from the dialog's close callback, so the user reads the message before
        // leaving the screen.
        DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_registration_success))
                .setOnMessageClosed(this::finish);
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        dismissProgressMessage();
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);

    }
}
