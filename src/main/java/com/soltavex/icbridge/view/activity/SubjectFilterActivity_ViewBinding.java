/*
 * Binds SubjectFilterActivity's name field, three spinners and two buttons by id, and sets them
 * back to null on unbind.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class SubjectFilterActivity_ViewBinding implements Unbinder {
  private SubjectFilterActivity target;

  @UiThread
  public SubjectFilterActivity_ViewBinding(SubjectFilterActivity target) {
    // Uses the decor view as the root of the search, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectFilterActivity_ViewBinding(SubjectFilterActivity target, View source) {
    this.target = target;

    // Each view is required and cast to the stated class; a missing or mismatched view fails with
    // a message naming the field.
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", EditText.class);
    target.spn_type = Utils.findRequiredViewAsType(source, R.id.spn_type, "field 'spn_type'", Spinner.class);
    target.spn_institution = Utils.findRequiredViewAsType(source, R.id.spn_institution, "field 'spn_institution'", Spinner.class);
    target.spn_price = Utils.findRequiredViewAsType(source, R.id.spn_price, "field 'spn_price'", Spinner.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectFilterActivity target = this.target;
    // A second unbind throws; the activity reference is cleared before its view fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.spn_type = null;
    target.spn_institution = null;
    target.spn_price = null;
    target.btn_apply = null;
    target.btn_reset = null;
  }
}
