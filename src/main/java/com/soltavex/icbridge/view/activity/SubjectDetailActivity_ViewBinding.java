/*
 * Binds the ten views of SubjectDetailActivity by id into its fields and clears those fields again
 * on unbind.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class SubjectDetailActivity_ViewBinding implements Unbinder {
  private SubjectDetailActivity target;

  @UiThread
  public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target) {
    // Searches from the activity's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails with the quoted field name if the id
    // is missing or the view is not of the given class.
    target.img_subject = Utils.findRequiredViewAsType(source, R.id.img_subject, "field 'img_subject'", ImageView.class);
    target.txt_institution = Utils.findRequiredViewAsType(source, R.id.txt_institution, "field 'txt_institution'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_level = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txt_level'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.rv_domain = Utils.findRequiredViewAsType(source, R.id.rv_domain, "field 'rv_domain'", RecyclerView.class);
    target.pb_domain = Utils.findRequiredViewAsType(source, R.id.pb_domain, "field 'pb_domain'", ProgressBar.class);
    target.btn_join_exam = Utils.findRequiredViewAsType(source, R.id.btn_join_exam, "field 'btn_join_exam'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectDetailActivity target = this.target;
    // Calling unbind a second time throws; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds any of its views after unbinding.
    target.img_subject = null;
    target.txt_institution = null;
    target.txt_name = null;
    target.txt_price = null;
    target.txt_level = null;
    target.txt_time = null;
    target.txt_desc = null;
    target.rv_domain = null;
    target.pb_domain = null;
    target.btn_join_exam = null;
  }
}
