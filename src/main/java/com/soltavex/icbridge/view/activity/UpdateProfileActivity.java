/*
 * Lets the signed-in user edit their stored profile and change their avatar. onCreate fills the
 * form from the locally stored UserModel, then checks the fields on submit and sends them as a
 * JSON string through updateProfile. The success, bad-response and timeout overrides handle the
 * answer; on success the same userModel is updated from the form and saved back to preferences.
 * Choosing a photo runs through a camera-permission check, EasyImage capture or gallery pick,
 * compression, and then UploadActivity, whose OK result makes the screen reload from preferences
 * to show the new avatar.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.UserModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.util.ImageUtil;
import com.soltavex.icbridge.util.PermissionUtil;
import com.soltavex.icbridge.view.base.BaseActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Implements OnDateSetListener so the date picker dialog can call onDateSet on this activity.
 */
public class UpdateProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.btn_choose_photo)
    Button btn_choose_photo;
    @BindView(R.id.btn_update_profile)
    Button btn_update_profile;
    @BindView(R.id.img_profile)
    CircleImageView img_profile;
    @BindView(R.id.txt_email)
    EditText txt_email;
    @BindView(R.id.txt_name)
    EditText txt_name;
    @BindView(R.id.txt_birthdate)
    EditText txt_birthdate;
    @BindView(R.id.txt_phone)
    EditText txt_phone;
    @BindView(R.id.txt_university)
    EditText txt_university;

    private UserModel userModel;
    /**
     * Request code for the camera permission request; onRequestPermissionsResult acts only on this
     * value.
     */
    private int REQUEST_CAMERA = 1001;
    /**
     * Request code for starting UploadActivity; onActivityResult uses it to tell the upload result
     * apart from EasyImage results.
     */
    private int REQUEST_UPLOAD = 1002;
    /**
     * Created from the base class when the activity is constructed; it is registered in onResume
     * and unregistered in onPause.
     */
    private BroadcastReceiver receiver = getReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        setNavigationBack(this, getString(R.string.update_profile));

        // Sets the folder name EasyImage uses for the images it saves, using the app name string.
        EasyImage.configuration(this).setImagesFolderName(getString(R.string.app_name));

        // Must run before any server response arrives, since successResponse updates and saves
        // this userModel.
        loadFromLocal();

        // Returning true from showDatePicker tells the editor that the action was handled.
        txt_name.setOnEditorActionListener((v, actionId, event) -> showDatePicker());
        txt_birthdate.setOnClickListener(v -> showDatePicker());
        btn_choose_photo.setOnClickListener(v -> {
            // If the permission is not yet granted, the menu is not shown here; a grant for
            // REQUEST_CAMERA reopens it from onRequestPermissionsResult.
            if (PermissionUtil.isCameraGranted(UpdateProfileActivity.this, getSupportFragmentManager(), REQUEST_CAMERA)) {
                showPhotoMenu();
            }
        });
        btn_update_profile.setOnClickListener(v -> {
            // Checks run in this order and only the first failing one shows its message, so
            // nothing is sent until every check passes.
            if (txt_name.getText().toString().isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_name_cant_empty));
            } else if (txt_birthdate.getText().toString().isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_birthdate_cant_empty));
            } else if (txt_phone.getText().toString().isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_phone_cant_empty));
            } else if (txt_phone.getText().toString().length() < 8) {
                DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_phone_not_valid));
            } else if (txt_phone.getText().toString().substring(0, 1).equals("0")) {
                DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_phone_use_country_code));
            } else if (txt_university.getText().toString().isEmpty()) {
                DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_university_cant_empty));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", txt_name.getText().toString());
                    jsonObject.put("birthdate", txt_birthdate.getText().toString());
                    jsonObject.put("phone", txt_phone.getText().toString());
                    // username is always sent as an empty string from this screen.
                    jsonObject.put("username", "");
                    jsonObject.put("origin_university", txt_university.getText().toString());
                    // The request is sent before the progress dialog is shown; one of the response
                    // overrides below dismisses it.
                    updateProfile(jsonObject.toString());
                    showProgressMessage(UpdateProfileActivity.this,
                            getString(R.string.msg_please_wait), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadFromLocal() {
        // Stored in the field so successResponse can update this same object instead of reading
        // preferences again.
        userModel = PreferenceHelper.getUserPreference(this);
        // If the avatar fails to load, Glide shows the default profile drawable instead.
        Glide.with(this).load(userModel.getAvatar())
                .apply(new RequestOptions()
                        .error(R.drawable.img_profile_default))
                .into(img_profile);
        txt_email.setText(userModel.getEmail());
        txt_name.setText(userModel.getName());
        // Keep only the yyyy-MM-dd part of the stored birthdate
        if (userModel.getBirthdate() != null && userModel.getBirthdate().length() >= 10) {
            txt_birthdate.setText(userModel.getBirthdate().substring(0, 10));
        }
        txt_phone.setText(userModel.getPhone());
        txt_university.setText(userModel.getOriginUniversity());
    }

    private boolean showDatePicker() {
        // The picker always opens on today's date, not on the birthdate already in the field.
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                UpdateProfileActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        return true;
    }

    private void showPhotoMenu() {
        PopupMenu popupMenu = new PopupMenu(UpdateProfileActivity.this, btn_choose_photo);
        popupMenu.getMenuInflater().inflate(R.menu.menu_photo_option, popupMenu.getMenu());
        // Returns true for every item, so the click counts as handled even for item IDs not listed
        // in the switch.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.open_camera:
                    // The 0 is the type value EasyImage passes back to the callbacks; the
                    // callbacks below do not read it.
                    EasyImage.openCamera(UpdateProfileActivity.this, 0);
                    break;
                case R.id.open_gallery:
                    EasyImage.openGallery(UpdateProfileActivity.this, 0);
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for UPDATE_PROFILE results only while the activity is in the foreground; it
        // must stay paired with the unregister in onPause.
        registerReceiver(receiver, Tag.UPDATE_PROFILE);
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
        // The values are read from the form when the response arrives, not when the request was
        // sent; the avatar is left as it is and is only changed through UploadActivity.
        userModel.setName(txt_name.getText().toString());
        userModel.setBirthdate(txt_birthdate.getText().toString());
        userModel.setPhone(txt_phone.getText().toString());
        userModel.setOriginUniversity(txt_university.getText().toString());
        PreferenceHelper.setUserPreference(UpdateProfileActivity.this, userModel);

        DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_update_profile_success));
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

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so monthOfYear 2 and dayOfMonth 5 give month "03" and day
        // "05", which produces a yyyy-MM-dd string.
        String day = String.valueOf(dayOfMonth);
        if (dayOfMonth < 10) {
            day = "0" + day;
        }
        String month = String.valueOf(monthOfYear + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        txt_birthdate.setText(year + "-" + month + "-" + day);
        // Moves focus to the phone field once a date is chosen.
        txt_phone.requestFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are passed to super and otherwise ignored.
        if (requestCode == REQUEST_CAMERA) {
            PermissionUtil.handleResult(grantResults, new PermissionUtil.PermissionListener() {
                @Override
                public void onGranted() {
                    showPhotoMenu();
                }

                @Override
                public void onDenied() {
                    Toast.makeText(UpdateProfileActivity.this, R.string.msg_permission_denied, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, for both the upload and the EasyImage flows.
        if (resultCode == RESULT_OK) {
            // UploadActivity returns OK only after it has saved the new avatar to preferences.
            // Reloading refreshes the image, but it also puts the stored values back into the text
            // fields, which replaces any edits that were not saved.
            if (requestCode == REQUEST_UPLOAD) {
                loadFromLocal();
            } else {
                // Every other request code is handed to EasyImage, which handles the camera and
                // gallery results it started.
                EasyImage.handleActivityResult(requestCode, resultCode, data, UpdateProfileActivity.this, new EasyImage.Callbacks() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    }

                    @Override
                    public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        // Only the first picked file is used, even if several are returned.
                        File compressed = ImageUtil.compressImage(UpdateProfileActivity.this, imageFiles.get(0));
                        // The original is deleted only when compression produced a file, so if
                        // compression fails the original is kept.
                        if (imageFiles.get(0) != null && compressed != null) {
                            imageFiles.get(0).delete();
                        }

                        if (compressed != null) {
                            // UploadActivity reads this path from the "file" extra, and its OK
                            // result comes back under REQUEST_UPLOAD.
                            Intent uploadIntent = new Intent(UpdateProfileActivity.this, UploadActivity.class);
                            uploadIntent.putExtra("file", compressed.getAbsolutePath());
                            startActivityForResult(uploadIntent, REQUEST_UPLOAD);
                        }
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // Remove the taken photo if it was canceled
                        if (source == EasyImage.ImageSource.CAMERA) {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UpdateProfileActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }
        }
    }
}
