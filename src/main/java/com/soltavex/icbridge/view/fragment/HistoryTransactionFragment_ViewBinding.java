/*
 * Binds four views from a HistoryTransactionFragment's layout to the fragment's fields and later
 * clears them. The constructor finds each id in the source view and writes the result into the
 * fragment's package-visible fields. unbind nulls those fields and drops its own reference.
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

public class HistoryTransactionFragment_ViewBinding implements Unbinder {
  private HistoryTransactionFragment target;

  @UiThread
  public HistoryTransactionFragment_ViewBinding(HistoryTransactionFragment target, View source) {
    this.target = target;

    target.srl_transaction = Utils.findRequiredViewAsType(source, R.id.srl_transaction, "field 'srl_transaction'", SwipeRefreshLayout.class);
    target.rv_transaction = Utils.findRequiredViewAsType(source, R.id.rv_transaction, "field 'rv_transaction'", RecyclerView.class);
    // Looked up without a type check because the field is a plain View.
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
    target.pb_transaction = Utils.findRequiredViewAsType(source, R.id.pb_transaction, "field 'pb_transaction'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTransactionFragment target = this.target;
    // The target is nulled by the first unbind, so any later call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_transaction = null;
    target.rv_transaction = null;
    target.view_no_content = null;
    target.pb_transaction = null;
  }
}
