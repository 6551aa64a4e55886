/*
 * Assigns TutorialListActivity's four bound fields from its layout and clears them on unbind. The
 * single-argument constructor uses the activity's window decor view as the search root, so the
 * content view must be set first.
 */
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

public class TutorialListActivity_ViewBinding implements Unbinder {
  private TutorialListActivity target;

  @UiThread
  public TutorialListActivity_ViewBinding(TutorialListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialListActivity_ViewBinding(TutorialListActivity target, View source) {
    this.target = target;

    target.srl_tutorial = Utils.findRequiredViewAsType(source, R.id.srl_tutorial, "field 'srl_tutorial'", SwipeRefreshLayout.class);
    target.rv_tutorial = Utils.findRequiredViewAsType(source, R.id.rv_tutorial, "field 'rv_tutorial'", RecyclerView.class);
    // view_no_content only has to exist, so it is bound without a type check. The other lookups
    // throw, naming the field, if the id is missing or the view has another class.
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
    target.pb_tutorial = Utils.findRequiredViewAsType(source, R.id.pb_tutorial, "field 'pb_tutorial'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialListActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_tutorial = null;
    target.rv_tutorial = null;
    target.view_no_content = null;
    target.pb_tutorial = null;
  }
}
