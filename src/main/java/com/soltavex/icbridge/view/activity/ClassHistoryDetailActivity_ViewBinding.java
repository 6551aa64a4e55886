/*
 * Connects the activity's annotated view fields to views in its layout and disconnects them again.
 * The constructor looks up each view by id under a root view and assigns it to the matching field;
 * unbind clears every field and the stored activity, so a second unbind throws. It holds no other
 * state.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class ClassHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; a null value marks them as already cleared.
   */
  private ClassHistoryDetailActivity target;

  @UiThread
  public ClassHistoryDetailActivity_ViewBinding(ClassHistoryDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassHistoryDetailActivity_ViewBinding(ClassHistoryDetailActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not of the given type; the quoted field name
    // appears in that error message.
    target.txt_date_start = Utils.findRequiredViewAsType(source, R.id.txt_date_start, "field 'txt_date_start'", TextView.class);
    target.txt_time_start = Utils.findRequiredViewAsType(source, R.id.txt_time_start, "field 'txt_time_start'", TextView.class);
    target.txt_date_end = Utils.findRequiredViewAsType(source, R.id.txt_date_end, "field 'txt_date_end'", TextView.class);
    target.txt_time_end = Utils.findRequiredViewAsType(source, R.id.txt_time_end, "field 'txt_time_end'", TextView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.txt_class_name = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'txt_class_name'", TextView.class);
    target.txt_quota = Utils.findRequiredViewAsType(source, R.id.txt_quota, "field 'txt_quota'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    // The only lookup that expects a Button rather than a TextView.
    target.btn_join_exam = Utils.findRequiredViewAsType(source, R.id.btn_join_exam, "field 'btn_join_exam'", Button.class);
    target.txt_institution = Utils.findRequiredViewAsType(source, R.id.txt_institution, "field 'txt_institution'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.txt_exam_price = Utils.findRequiredViewAsType(source, R.id.txt_exam_price, "field 'txt_exam_price'", TextView.class);
    target.txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txt_duration'", TextView.class);
    target.txt_participant_name = Utils.findRequiredViewAsType(source, R.id.txt_participant_name, "field 'txt_participant_name'", TextView.class);
    target.txt_participant_email = Utils.findRequiredViewAsType(source, R.id.txt_participant_email, "field 'txt_participant_email'", TextView.class);
    target.txt_participant_phone = Utils.findRequiredViewAsType(source, R.id.txt_participant_phone, "field 'txt_participant_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassHistoryDetailActivity target = this.target;
    // Checking and nulling target first makes a repeated unbind throw instead of silently clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.txt_date_start = null;
    target.txt_time_start = null;
    target.txt_date_end = null;
    target.txt_time_end = null;
    target.txt_location = null;
    target.txt_class_name = null;
    target.txt_quota = null;
    target.txt_price = null;
    target.btn_join_exam = null;
    target.txt_institution = null;
    target.txt_title = null;
    target.txt_desc = null;
    target.txt_exam_price = null;
    target.txt_duration = null;
    target.txt_participant_name = null;
    target.txt_participant_email = null;
    target.txt_participant_phone = null;
  }
}
