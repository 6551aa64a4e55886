/*
 * Connects the view fields of UpdateProfileActivity to the views in its layout and clears them
 * again. The constructor looks up each required view by id and assigns it to the matching field;
 * unbind sets every field back to null.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdateProfileActivity_ViewBinding implements Unbinder {
  private UpdateProfileActivity target;

  @UiThread
  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
    // With no root view given, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the view is missing or has another type; the quoted
    // field name is used in that error message.
    target.btn_choose_photo = Utils.findRequiredViewAsType(source, R.id.btn_choose_photo, "field 'btn_choose_photo'", Button.class);
    target.btn_update_profile = Utils.findRequiredViewAsType(source, R.id.btn_update_profile, "field 'btn_update_profile'", Button.class);
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", CircleImageView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", EditText.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", EditText.class);
    target.txt_birthdate = Utils.findRequiredViewAsType(source, R.id.txt_birthdate, "field 'txt_birthdate'", EditText.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", EditText.class);
    target.txt_university = Utils.findRequiredViewAsType(source, R.id.txt_university, "field 'txt_university'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProfileActivity target = this.target;
    // Clearing target before nulling the fields means a second unbind call always throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_choose_photo = null;
    target.btn_update_profile = null;
    target.img_profile = null;
    target.txt_email = null;
    target.txt_name = null;
    target.txt_birthdate = null;
    target.txt_phone = null;
    target.txt_university = null;
  }
}
