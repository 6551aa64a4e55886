/*
 * Decides where the app starts. After showing the logo and a loading indicator, it waits 1800 ms,
 * then goes to login if no stored user or token exists; otherwise it calls me() and waits for the
 * reply on the receiver registered for Tag.ME. A successful reply's "data" object is stored as the
 * user preference and opens the main screen. An error reply or a timeout goes to login.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.model.UserModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.util.LanguageUtil;
import com.soltavex.icbridge.view.base.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {

    @BindView(R.id.img_splash)
    ImageView img_splash;
    @BindView(R.id.pb_splash)
    AVLoadingIndicatorView pb_splash;

    private BroadcastReceiver receiver = getReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        // Crash reporting and analytics start on this first screen, before any navigation.
        Fabric.with(this, new Crashlytics());

        FirebaseAnalytics.getInstance(this);

        Glide.with(this).load(R.drawable.img_logo).into(img_splash);
        LanguageUtil.check(this);
        pb_splash.show();
        // The Handler is created on the main thread, so the delayed check and the navigation it
        // triggers also run there.
        new Handler().postDelayed(() -> {
            if (PreferenceHelper.getUserPreference(SplashScreenActivity.this) == null ||
                    PreferenceHelper.getToken(this) == null) {
                goToLogin();
            } else {
                me();
            }
        }, 1800);
    }

    private void goToLogin() {
        startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
        finish();
    }

    private void goToMain() {
        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
        // Clearing the task makes the main screen the only activity, so pressing back there cannot
        // return to this splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
            // serializeNulls affects only the JSON Gson writes; here Gson only reads the "data"
            // object into a UserModel. If the JSON cannot be parsed, the catch goes to Login as a
            // failed reply does.
            PreferenceHelper.setUserPreference(SplashScreenActivity.this, new GsonBuilder().serializeNulls().create().fromJson(object.getJSONObject("data").toString(), UserModel.class));
            goToMain();
        } catch (JSONException e) {
            e.printStackTrace();
            pb_splash.hide();
            goToLogin();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        pb_splash.hide();
        goToLogin();
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        pb_splash.hide();
        goToLogin();
    }
}
