/*
 * Lets a user sign in with email and password and then opens the main screen. A tap on the login
 * button validates the inputs locally, sends them as a JSON string through login, and shows a
 * progress message. Replies are handled by successResponse and badResponse, while the receiver is
 * registered for the LOGIN and ME tags between onResume and onPause. Sign-in is a two-step chain:
 * a LOGIN reply stores the token and calls me, and the ME reply stores the user profile and
 * replaces the task with MainActivity.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.Message;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.UserModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.img_background)
    ImageView img_background;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.txt_email)
    EditText txt_email;
    @BindView(R.id.txt_password)
    EditText txt_password;
    @BindView(R.id.txt_forgot)
    TextView txt_forgot;
    @BindView(R.id.txt_version)
    TextView txt_version;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.btn_register)
    Button btn_register;

    /**
     * Built once per activity instance from the base class, and reused for both tag registrations
     * in onResume.
     */
    private BroadcastReceiver receiver = getReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pageTracker(getClass().getName());

        txt_version.setText("v2.0.0-25");

        Glide.with(this).load(R.drawable.img_background).into(img_background);
        Glide.with(this).load(R.drawable.img_logo).into(img_logo);

        btn_login.setOnClickListener(view -> {
            // An empty email is rejected before the format check; each failed check shows a dialog
            // and returns without sending anything.
            if (txt_email.getText().toString().isEmpty() || !ValidationUtil.isValidEmail(txt_email.getText().toString())) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Email not valid");
                return;
            }

            if (txt_password.getText().toString().isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), "Password can not be empty");
                return;
            }

            login(getParameterLogin());
            showProgressMessage(LoginActivity.this, getString(R.string.msg_processing_request), true);
        });
        btn_register.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, RegisterActivity.class)));
        txt_forgot.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class)));
    }

    private String getParameterLogin() {
        JSONObject parameter = new JSONObject();

        try {
            parameter.put("email", txt_email.getText().toString());
            parameter.put("password", txt_password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return parameter.toString();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);

        // CLEAR_TASK together with NEW_TASK drops this screen and everything under it from the
        // back stack, so pressing back on the main screen does not return here; finish also closes
        // this instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(receiver, Tag.LOGIN);
        registerReceiver(receiver, Tag.ME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);

        try {
            JSONObject object = new JSONObject(response.getContent());

            // The token is saved before me is called, and the progress message stays up until the
            // ME reply arrives.
            switch (response.getTag()) {
                case LOGIN:
                    PreferenceHelper.setToken(this, object.getJSONObject("data").getString("token"));
                    me();
                    break;
                case ME:
                    dismissProgressMessage();
                    // Parses the data object of the reply into a UserModel and stores it in
                    // preferences before leaving for the main screen.
                    PreferenceHelper.setUserPreference(this, new GsonBuilder().serializeNulls().create().fromJson(object.getJSONObject("data").toString(), UserModel.class));

                    goToMain();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dismissProgressMessage();
            DialogUtil.showMessage(getSupportFragmentManager(), Message.getMessage(Message.Code.INTERNAL_SERVER_ERROR));
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        // Any rejected request, LOGIN or ME, closes the progress message and shows the server's
        // message in a dialog.
        dismissProgressMessage();
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
    }
}
