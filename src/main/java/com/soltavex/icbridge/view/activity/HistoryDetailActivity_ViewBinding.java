/*
 * Connects the view fields of a HistoryDetailActivity to widgets in its layout and later releases
 * them. The one-argument constructor uses the activity window's decor view as the search root and
 * passes it to the two-argument constructor. That constructor fills each field by id and expected
 * class. unbind then nulls every field and the stored target, so each binding is meant to be
 * created once and unbound once.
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

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  private HistoryDetailActivity target;

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // The decor view covers the whole window, so the activity must already have its content view
    // set; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes construction throw,
    // and the quoted field name goes into the message so the layout mismatch can be traced.
    target.txt_score = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txt_score'", TextView.class);
    target.txt_start_time = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_total_number = Utils.findRequiredViewAsType(source, R.id.txt_total_number, "field 'txt_total_number'", TextView.class);
    target.txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txt_duration'", TextView.class);
    target.rv_domain = Utils.findRequiredViewAsType(source, R.id.rv_domain, "field 'rv_domain'", RecyclerView.class);
    // view_badge is taken as a plain View, so any widget class with this id is accepted and only
    // its presence is checked.
    target.view_badge = Utils.findRequiredView(source, R.id.view_badge, "field 'view_badge'");
    target.img_badge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'img_badge'", ImageView.class);
    target.txt_badge_name = Utils.findRequiredViewAsType(source, R.id.txt_badge_name, "field 'txt_badge_name'", TextView.class);
    target.txt_correct = Utils.findRequiredViewAsType(source, R.id.txt_correct, "field 'txt_correct'", TextView.class);
    target.txt_incorrect = Utils.findRequiredViewAsType(source, R.id.txt_incorrect, "field 'txt_incorrect'", TextView.class);
    target.txt_pass = Utils.findRequiredViewAsType(source, R.id.txt_pass, "field 'txt_pass'", TextView.class);
    target.pb_statistic = Utils.findRequiredViewAsType(source, R.id.pb_statistic, "field 'pb_statistic'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // Copying target to a local and clearing the stored reference first makes a second unbind call
    // throw instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's fields are null, so any code that touches them after unbind gets
    // a NullPointerException.
    target.txt_score = null;
    target.txt_start_time = null;
    target.txt_end_time = null;
    target.txt_name = null;
    target.txt_price = null;
    target.txt_total_number = null;
    target.txt_duration = null;
    target.rv_domain = null;
    target.view_badge = null;
    target.img_badge = null;
    target.txt_badge_name = null;
    target.txt_correct = null;
    target.txt_incorrect = null;
    target.txt_pass = null;
    target.pb_statistic = null;
  }
}
