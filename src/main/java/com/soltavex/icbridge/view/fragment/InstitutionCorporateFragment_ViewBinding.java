/*
 * Assigns the list, refresh layout and progress bar of InstitutionCorporateFragment from its
 * layout and clears them on unbind.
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

public class InstitutionCorporateFragment_ViewBinding implements Unbinder {
  private InstitutionCorporateFragment target;

  @UiThread
  public InstitutionCorporateFragment_ViewBinding(InstitutionCorporateFragment target, View source) {
    this.target = target;

    target.rv_institution = Utils.findRequiredViewAsType(source, R.id.rv_institution, "field 'rv_institution'", RecyclerView.class);
    target.srl_institution = Utils.findRequiredViewAsType(source, R.id.srl_institution, "field 'srl_institution'", SwipeRefreshLayout.class);
    target.pb_institution = Utils.findRequiredViewAsType(source, R.id.pb_institution, "field 'pb_institution'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    InstitutionCorporateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_institution = null;
    target.srl_institution = null;
    target.pb_institution = null;
  }
}
