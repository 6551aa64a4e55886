/*
 * Links ClassListFragment's four bound fields to the views with the same ids inside source, and
 * unbind sets them to null again. A missing id makes the lookup throw with a message naming the
 * field. The typed lookups also check the view's class.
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

public class ClassListFragment_ViewBinding implements Unbinder {
  private ClassListFragment target;

  @UiThread
  public ClassListFragment_ViewBinding(ClassListFragment target, View source) {
    this.target = target;

    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
    target.srl_class = Utils.findRequiredViewAsType(source, R.id.srl_class, "field 'srl_class'", SwipeRefreshLayout.class);
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
    target.pb_class = Utils.findRequiredViewAsType(source, R.id.pb_class, "field 'pb_class'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassListFragment target = this.target;
    // target is set to null on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_class = null;
    target.srl_class = null;
    target.view_no_content = null;
    target.pb_class = null;
  }
}
