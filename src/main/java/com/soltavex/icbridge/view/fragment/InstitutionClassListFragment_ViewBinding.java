/*
 * Attaches the four view fields of InstitutionClassListFragment to views found by id in its
 * layout, and detaches them again in unbind.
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

public class InstitutionClassListFragment_ViewBinding implements Unbinder {
  private InstitutionClassListFragment target;

  @UiThread
  public InstitutionClassListFragment_ViewBinding(InstitutionClassListFragment target, View source) {
    this.target = target;

    target.pb_class = Utils.findRequiredViewAsType(source, R.id.pb_class, "field 'pb_class'", ProgressBar.class);
    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
    target.srl_class = Utils.findRequiredViewAsType(source, R.id.srl_class, "field 'srl_class'", SwipeRefreshLayout.class);
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw IllegalStateException instead of
    // touching a released fragment.
    InstitutionClassListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_class = null;
    target.rv_class = null;
    target.srl_class = null;
    target.view_no_content = null;
  }
}
