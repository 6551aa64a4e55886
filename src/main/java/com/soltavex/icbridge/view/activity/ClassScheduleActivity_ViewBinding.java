/*
 * Connects the schedule screen's refresh layout, list and progress bar fields to views in its
 * layout, and clears them on unbind. A second unbind throws.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class ClassScheduleActivity_ViewBinding implements Unbinder {
  private ClassScheduleActivity target;

  @UiThread
  public ClassScheduleActivity_ViewBinding(ClassScheduleActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassScheduleActivity_ViewBinding(ClassScheduleActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type.
    target.srl_schedule = Utils.findRequiredViewAsType(source, R.id.srl_schedule, "field 'srl_schedule'", SwipeRefreshLayout.class);
    target.rv_schedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rv_schedule'", RecyclerView.class);
    target.pb_schedule = Utils.findRequiredViewAsType(source, R.id.pb_schedule, "field 'pb_schedule'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleActivity target = this.target;
    // Nulling target before clearing the fields is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_schedule = null;
    target.rv_schedule = null;
    target.pb_schedule = null;
  }
}
