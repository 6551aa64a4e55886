/*
 * Binds the amount, date and type text views of a transaction row into
 * TransactionHistoryAdapter.Holder. unbind nulls them and the target, so a second unbind throws.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class TransactionHistoryAdapter$Holder_ViewBinding implements Unbinder {
  private TransactionHistoryAdapter.Holder target;

  @UiThread
  public TransactionHistoryAdapter$Holder_ViewBinding(TransactionHistoryAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or is not a TextView.
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionHistoryAdapter.Holder target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_amount = null;
    target.txt_date = null;
    target.txt_type = null;
  }
}
