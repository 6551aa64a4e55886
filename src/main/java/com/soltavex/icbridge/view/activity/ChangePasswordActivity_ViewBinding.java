/*
 * Connects the change-password screen's three password fields and save button to views in its
 * layout, and clears them on unbind. A second unbind throws.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The lookups search the whole window from the decor view, not a single subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message, so a missing or mistyped view names
    // the field it was meant for.
    target.txt_current_password = Utils.findRequiredViewAsType(source, R.id.txt_current_password, "field 'txt_current_password'", EditText.class);
    target.txt_new_password = Utils.findRequiredViewAsType(source, R.id.txt_new_password, "field 'txt_new_password'", EditText.class);
    target.txt_confirm_password = Utils.findRequiredViewAsType(source, R.id.txt_confirm_password, "field 'txt_confirm_password'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Reading target into a local and nulling it before the clearing makes any later call see null
    // and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's four fields are null until a new binding sets them again.
    target.txt_current_password = null;
    target.txt_new_password = null;
    target.txt_confirm_password = null;
    target.btn_save = null;
  }
}
