/*
 * Binds ClassHistoryFragment's four view fields to the views with matching ids inside source, and
 * unbind sets them back to null. If an id is missing, each lookup throws an exception whose
 * message names the field. The three typed lookups also throw when the view has a different class.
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

public class ClassHistoryFragment_ViewBinding implements Unbinder {
  private ClassHistoryFragment target;

  @UiThread
  public ClassHistoryFragment_ViewBinding(ClassHistoryFragment target, View source) {
    this.target = target;

    target.rv_class_history = Utils.findRequiredViewAsType(source, R.id.rv_class_history, "field 'rv_class_history'", RecyclerView.class);
    target.srl_class_history = Utils.findRequiredViewAsType(source, R.id.srl_class_history, "field 'srl_class_history'", SwipeRefreshLayout.class);
    // The empty-content view is bound as a plain View, so its class is not checked.
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
    target.pb_history = Utils.findRequiredViewAsType(source, R.id.pb_history, "field 'pb_history'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassHistoryFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_class_history = null;
    target.srl_class_history = null;
    target.view_no_content = null;
    target.pb_history = null;
  }
}
