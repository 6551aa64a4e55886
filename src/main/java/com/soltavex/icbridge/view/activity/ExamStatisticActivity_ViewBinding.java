/*
 * Connects ExamStatisticActivity's annotated fields to the views of its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument form
 * searches any root view it is given. unbind may run only once, and afterwards every bound field
 * is null.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ExamStatisticActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields; unbind sets it to null to mark that the bindings are
   * gone.
   */
  private ExamStatisticActivity target;

  @UiThread
  public ExamStatisticActivity_ViewBinding(ExamStatisticActivity target) {
    // The decor view is the root of the whole window, so setContentView must already have run or
    // the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamStatisticActivity_ViewBinding(ExamStatisticActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the layout or
    // the view has another type, so a layout change fails when binding runs instead of leaving a
    // null field.
    target.txt_score = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txt_score'", TextView.class);
    target.txt_correct = Utils.findRequiredViewAsType(source, R.id.txt_correct, "field 'txt_correct'", TextView.class);
    target.txt_incorrect = Utils.findRequiredViewAsType(source, R.id.txt_incorrect, "field 'txt_incorrect'", TextView.class);
    target.txt_pass = Utils.findRequiredViewAsType(source, R.id.txt_pass, "field 'txt_pass'", TextView.class);
    target.rv_statistic = Utils.findRequiredViewAsType(source, R.id.rv_statistic, "field 'rv_statistic'", RecyclerView.class);
    target.pb_statistic = Utils.findRequiredViewAsType(source, R.id.pb_statistic, "field 'pb_statistic'", AVLoadingIndicatorView.class);
    // view_badge is declared as a plain View, so this lookup needs no type check.
    target.view_badge = Utils.findRequiredView(source, R.id.view_badge, "field 'view_badge'");
    target.img_badge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'img_badge'", ImageView.class);
    target.txt_badge_name = Utils.findRequiredViewAsType(source, R.id.txt_badge_name, "field 'txt_badge_name'", TextView.class);
    target.txt_start_time = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_total_number = Utils.findRequiredViewAsType(source, R.id.txt_total_number, "field 'txt_total_number'", TextView.class);
    target.txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txt_duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamStatisticActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.txt_score = null;
    target.txt_correct = null;
    target.txt_incorrect = null;
    target.txt_pass = null;
    target.rv_statistic = null;
    target.pb_statistic = null;
    target.view_badge = null;
    target.img_badge = null;
    target.txt_badge_name = null;
    target.txt_start_time = null;
    target.txt_end_time = null;
    target.txt_name = null;
    target.txt_price = null;
    target.txt_total_number = null;
    target.txt_duration = null;
  }
}
