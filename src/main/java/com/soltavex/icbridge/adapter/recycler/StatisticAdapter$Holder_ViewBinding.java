/*
 * Binds the score and domain text views of a statistic row into StatisticAdapter.Holder. unbind
 * clears them together with the target, so it may run only once.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class StatisticAdapter$Holder_ViewBinding implements Unbinder {
  private StatisticAdapter.Holder target;

  @UiThread
  public StatisticAdapter$Holder_ViewBinding(StatisticAdapter.Holder target, View source) {
    this.target = target;

    // Throws with the quoted field description if the id is missing or is not a TextView.
    target.txt_score = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txt_score'", TextView.class);
    target.txt_domain = Utils.findRequiredViewAsType(source, R.id.txt_domain, "field 'txt_domain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticAdapter.Holder target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_score = null;
    target.txt_domain = null;
  }
}
