/*
 * Wires a ClassHistoryAdapter.Holder to the six TextViews of its row. The constructor finds each
 * view in the row by id and stores it in the matching holder field, and unbind releases them
 * again. ButterKnife.bind in the holder's constructor creates this object, so every id listed here
 * must exist in the row layout.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class ClassHistoryAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private ClassHistoryAdapter.Holder target;

  @UiThread
  public ClassHistoryAdapter$Holder_ViewBinding(ClassHistoryAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the row or
    // its view isn't a TextView, so the layout and the field must change together.
    target.txt_date_start = Utils.findRequiredViewAsType(source, R.id.txt_date_start, "field 'txt_date_start'", TextView.class);
    target.txt_time_start = Utils.findRequiredViewAsType(source, R.id.txt_time_start, "field 'txt_time_start'", TextView.class);
    target.txt_date_end = Utils.findRequiredViewAsType(source, R.id.txt_date_end, "field 'txt_date_end'", TextView.class);
    target.txt_time_end = Utils.findRequiredViewAsType(source, R.id.txt_time_end, "field 'txt_time_end'", TextView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.txt_class_name = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'txt_class_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassHistoryAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_date_start = null;
    target.txt_time_start = null;
    target.txt_date_end = null;
    target.txt_time_end = null;
    target.txt_location = null;
    target.txt_class_name = null;
  }
}
