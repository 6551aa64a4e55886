/*
 * Connects the tutorial fragment's refresh layout, list, empty view and progress bar fields to the
 * views in its layout, and clears them on unbind.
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

public class InstitutionTutorialListFragment_ViewBinding implements Unbinder {
  private InstitutionTutorialListFragment target;

  @UiThread
  public InstitutionTutorialListFragment_ViewBinding(InstitutionTutorialListFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, when the id is missing in source; the
    // empty view is taken as a plain View.
    target.srl_tutorial = Utils.findRequiredViewAsType(source, R.id.srl_tutorial, "field 'srl_tutorial'", SwipeRefreshLayout.class);
    target.rv_tutorial = Utils.findRequiredViewAsType(source, R.id.rv_tutorial, "field 'rv_tutorial'", RecyclerView.class);
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
    target.pb_tutorial = Utils.findRequiredViewAsType(source, R.id.pb_tutorial, "field 'pb_tutorial'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionTutorialListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind hits the check above and throws.
    this.target = null;

    target.srl_tutorial = null;
    target.rv_tutorial = null;
    target.view_no_content = null;
    target.pb_tutorial = null;
  }
}
