/*
 * Fills and clears the view fields of SettingsFragment. The constructor looks up each bound id in
 * the source view and assigns it to the matching field of the fragment. unbind() sets every field
 * back to null and can succeed only once for each binding.
 */
package com.soltavex.icbridge.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the string
    // names the field in that error message.
    target.txt_update_profile = Utils.findRequiredViewAsType(source, R.id.txt_update_profile, "field 'txt_update_profile'", TextView.class);
    target.txt_update_password = Utils.findRequiredViewAsType(source, R.id.txt_update_password, "field 'txt_update_password'", TextView.class);
    target.txt_tnc = Utils.findRequiredViewAsType(source, R.id.txt_tnc, "field 'txt_tnc'", TextView.class);
    target.txt_privacy_policy = Utils.findRequiredViewAsType(source, R.id.txt_privacy_policy, "field 'txt_privacy_policy'", TextView.class);
    target.txt_about = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txt_about'", TextView.class);
    target.txt_logout = Utils.findRequiredViewAsType(source, R.id.txt_logout, "field 'txt_logout'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The language rows are declared as plain View, so no type check is needed and
    // findRequiredView is used.
    target.view_english = Utils.findRequiredView(source, R.id.view_english, "field 'view_english'");
    target.view_indonesia = Utils.findRequiredView(source, R.id.view_indonesia, "field 'view_indonesia'");
    target.img_english = Utils.findRequiredViewAsType(source, R.id.img_english, "field 'img_english'", ImageView.class);
    target.img_indonesia = Utils.findRequiredViewAsType(source, R.id.img_indonesia, "field 'img_indonesia'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call finds target already null and fails here, instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.txt_update_profile = null;
    target.txt_update_password = null;
    target.txt_tnc = null;
    target.txt_privacy_policy = null;
    target.txt_about = null;
    target.txt_logout = null;
    target.toolbar_title = null;
    target.view_english = null;
    target.view_indonesia = null;
    target.img_english = null;
    target.img_indonesia = null;
  }
}
