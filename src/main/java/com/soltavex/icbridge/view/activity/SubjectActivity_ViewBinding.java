package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

/**
 * Binds SubjectActivity's list, refresh layout, progress bar and empty view from its layout, and
 * clears them on unbind(). The one-argument constructor looks under the window's decor view, so
 * binding must run after setContentView.
 */
public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target, View source) {
    this.target = target;

    target.rv_subject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_subject'", RecyclerView.class);
    target.srl_subject = Utils.findRequiredViewAsType(source, R.id.srl_subject, "field 'srl_subject'", SwipeRefreshLayout.class);
    target.pb_subject = Utils.findRequiredViewAsType(source, R.id.pb_subject, "field 'pb_subject'", ProgressBar.class);
    // The empty view is bound as a plain View, so any view type in the layout is accepted for this
    // id.
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_subject = null;
    target.srl_subject = null;
    target.pb_subject = null;
    target.view_no_content = null;
  }
}
