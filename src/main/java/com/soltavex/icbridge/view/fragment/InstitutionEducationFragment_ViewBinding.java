/*
 * Connects the education fragment's three annotated fields to the views in its layout and clears
 * them again on unbind.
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

public class InstitutionEducationFragment_ViewBinding implements Unbinder {
  private InstitutionEducationFragment target;

  @UiThread
  public InstitutionEducationFragment_ViewBinding(InstitutionEducationFragment target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id in source and fails when it is missing or of another type;
    // the quoted field name appears in that error.
    target.rv_institution = Utils.findRequiredViewAsType(source, R.id.rv_institution, "field 'rv_institution'", RecyclerView.class);
    target.srl_institution = Utils.findRequiredViewAsType(source, R.id.srl_institution, "field 'srl_institution'", SwipeRefreshLayout.class);
    target.pb_institution = Utils.findRequiredViewAsType(source, R.id.pb_institution, "field 'pb_institution'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionEducationFragment target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_institution = null;
    target.srl_institution = null;
    target.pb_institution = null;
  }
}
