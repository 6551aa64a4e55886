/*
 * Wires a ClassScheduleAdapter.Holder to the seven TextViews of its row, finding each by id when
 * constructed and clearing each field on unbind. ButterKnife.bind in the holder's constructor
 * creates this object, so every listed id must exist in item_class_schedule.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class ClassScheduleAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private ClassScheduleAdapter.Holder target;

  @UiThread
  public ClassScheduleAdapter$Holder_ViewBinding(ClassScheduleAdapter.Holder target, View source) {
    this.target = target;

    // A lookup fails with an error naming the quoted field when the id is missing from the row or
    // its view isn't a TextView.
    target.txt_date_start = Utils.findRequiredViewAsType(source, R.id.txt_date_start, "field 'txt_date_start'", TextView.class);
    target.txt_time_start = Utils.findRequiredViewAsType(source, R.id.txt_time_start, "field 'txt_time_start'", TextView.class);
    target.txt_date_end = Utils.findRequiredViewAsType(source, R.id.txt_date_end, "field 'txt_date_end'", TextView.class);
    target.txt_time_end = Utils.findRequiredViewAsType(source, R.id.txt_time_end, "field 'txt_time_end'", TextView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.txt_quota = Utils.findRequiredViewAsType(source, R.id.txt_quota, "field 'txt_quota'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the holder and its views are both
    // released.
    this.target = null;

    target.txt_date_start = null;
    target.txt_time_start = null;
    target.txt_date_end = null;
    target.txt_time_end = null;
    target.txt_location = null;
    target.txt_quota = null;
    target.txt_price = null;
  }
}
