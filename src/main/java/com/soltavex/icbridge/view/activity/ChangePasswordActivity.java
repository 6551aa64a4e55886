/*
 * Changes the signed-in user's password. The save button checks the three fields in order, shows
 * a progress dialog and sends the current password, the new one and its confirmation as one JSON
 * body. The result comes back through the receiver, registered for Tag.CHANGE_PASSWORD only
 * between onResume and onPause. Success shows a message and finishes the activity once that
 * message is closed; an error shows the server's message.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.txt_current_password)
    EditText txt_current_password;
    @BindView(R.id.txt_new_password)
    EditText txt_new_password;
    @BindView(R.id.txt_confirm_password)
    EditText txt_confirm_password;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Built when the instance is created; onResume and onPause attach and detach it with the
     * CHANGE_PASSWORD tag.
     */
    private BroadcastReceiver receiver = getReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        setNavigationBack(ChangePasswordActivity.this, getString(R.string.title_change_password));

        // Only the first failing check shows a message, as on the register screen.
        btn_save.setOnClickListener((v) -> {
            String newPassword = this.txt_new_password.getText().toString();
            if (this.txt_current_password.getText().toString().isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Current password can not be empty");
            } else if (newPassword.isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), "New password can not be empty");
            } else if (newPassword.length() < 8) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Password at least contains 8 characters");
            } else if (this.txt_confirm_password.getText().toString().isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Password confirmation can not be empty");
            } else if (!this.txt_confirm_password.getText().toString().equals(newPassword)) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Password confirmation does not match");
            } else {
                doChangePassword();
            }
        });
    }

    private void doChangePassword() {
        // The progress dialog stays up until a reply or a timeout dismisses it.
        showProgressMessage(ChangePasswordActivity.this, getString(R.string.msg_please_wait), true);
        changePassword(getParameter());
    }

    /**
     * If the JSON cannot be built, an empty string is returned and that is what gets submitted.
     */
    private String getParameter() {
        try {
            JSONObject object = new JSONObject();
            object.put("old_password", this.txt_current_password.getText().toString());
            object.put("password", this.txt_new_password.getText().toString());
            object.put("password_confirmation", this.txt_confirm_password.getText().toString());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.CHANGE_PASSWORD);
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
        DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_change_password_success))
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
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }
}
