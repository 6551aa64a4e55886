/*
 * Connects the subject fragment's list, refresh layout, progress bar and empty view fields to the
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

public class InstitutionSubjectFragment_ViewBinding implements Unbinder {
  private InstitutionSubjectFragment target;

  @UiThread
  public InstitutionSubjectFragment_ViewBinding(InstitutionSubjectFragment target, View source) {
    this.target = target;

    target.rv_subject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_subject'", RecyclerView.class);
    target.srl_subject = Utils.findRequiredViewAsType(source, R.id.srl_subject, "field 'srl_subject'", SwipeRefreshLayout.class);
    target.pb_subject = Utils.findRequiredViewAsType(source, R.id.pb_subject, "field 'pb_subject'", ProgressBar.class);
    // The empty view is bound as a plain View, so only the id has to exist, not a specific type.
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionSubjectFragment target = this.target;
    // After the first unbind target is null, so a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_subject = null;
    target.srl_subject = null;
    target.pb_subject = null;
    target.view_no_content = null;
  }
}
