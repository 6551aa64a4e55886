/*
 * Crops a picked image to a square, previews it, and uploads it as the user's avatar. onCreate
 * starts the crop on the path passed in the "file" extra. The crop result comes back through
 * onActivityResult to handleCrop, which either stores the output file or closes the screen. The
 * upload button sends that file through updateAvatar, and successResponse saves the returned
 * avatar URL to preferences before returning RESULT_OK to the caller.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.UserModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.view.base.BaseActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadActivity extends BaseActivity {

    @BindView(R.id.img_preview)
    ImageView img_preview;
    @BindView(R.id.btn_upload)
    Button btn_upload;

    /**
     * Stays null until a crop succeeds; the upload button does nothing while it is null.
     */
    private File fileDestination;
    private BroadcastReceiver receiver = getReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        // The crop starts as soon as the screen opens, so the "file" extra must hold a valid path.
        File file = new File(getIntent().getStringExtra("file"));
        beginCrop(Uri.fromFile(file));

        btn_upload.setOnClickListener(v -> {
            if (fileDestination != null) {
                updateAvatar(fileDestination);
                showProgressMessage(UploadActivity.this, getString(R.string.msg_please_wait), true);
            }
        });
    }

    private void beginCrop(Uri data) {
        // The crop output goes to a new file in external storage named from the app name and the
        // current time in milliseconds, so each crop gets its own file.
        Uri destination = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".jpeg"));
        Crop.of(data, destination).asSquare().start(UploadActivity.this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            fileDestination = new File(Crop.getOutput(result).getPath());
            Glide.with(UploadActivity.this).load(fileDestination).into(img_preview);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(UploadActivity.this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only results from the crop screen are handled here.
        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.UPDATE_AVATAR);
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
        try {
            // The new avatar URL is read from content.data.avatar. If the JSON cannot be parsed,
            // nothing is saved, no dialog is shown and the screen stays open.
            JSONObject jsonObject = new JSONObject(response.getContent()).getJSONObject("data");
            UserModel userModel = PreferenceHelper.getUserPreference(this);
            userModel.setAvatar(jsonObject.getString("avatar"));
            PreferenceHelper.setUserPreference(this, userModel);

            DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_update_avatar_success))
                    .setOnMessageClosed(() -> {
                        // RESULT_OK is set only after the user closes the success dialog; the
                        // calling screen reloads the profile when it gets this result.
                        setResult(RESULT_OK);
                        finish();
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        dismissProgressMessage();
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }
}
