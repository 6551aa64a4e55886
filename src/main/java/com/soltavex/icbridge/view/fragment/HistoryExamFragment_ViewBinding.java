/*
 * Binds four views from a HistoryExamFragment's layout to the fragment's fields and later clears
 * them. The constructor finds each id in the source view and writes the result into the fragment's
 * package-visible fields. unbind nulls those fields and drops its own reference.
 */
package com.soltavex.icbridge.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class HistoryExamFragment_ViewBinding implements Unbinder {
  private HistoryExamFragment target;

  @UiThread
  public HistoryExamFragment_ViewBinding(HistoryExamFragment target, View source) {
    this.target = target;

    target.srl_exam_history = Utils.findRequiredViewAsType(source, R.id.srl_exam_history, "field 'srl_exam_history'", SwipeRefreshLayout.class);
    target.rv_exam_history = Utils.findRequiredViewAsType(source, R.id.rv_exam_history, "field 'rv_exam_history'", RecyclerView.class);
    target.pb_exam_history = Utils.findRequiredViewAsType(source, R.id.pb_exam_history, "field 'pb_exam_history'", ProgressBar.class);
    // Looked up without a type check because the field is a plain View.
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryExamFragment target = this.target;
    // The target is nulled by the first unbind, so calling it again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_exam_history = null;
    target.rv_exam_history = null;
    target.pb_exam_history = null;
    target.view_no_content = null;
  }
}
