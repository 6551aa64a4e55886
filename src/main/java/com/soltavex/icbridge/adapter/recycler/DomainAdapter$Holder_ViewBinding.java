/*
 * Connects a DomainAdapter.Holder to its single TextView, txt_domain. The view is looked up by id
 * when ButterKnife.bind builds this object and nulled on unbind, which throws if called twice.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class DomainAdapter$Holder_ViewBinding implements Unbinder {
  private DomainAdapter.Holder target;

  @UiThread
  public DomainAdapter$Holder_ViewBinding(DomainAdapter.Holder target, View source) {
    this.target = target;

    // Fails with an error naming txt_domain if the row lacks that id or its view isn't a TextView.
    target.txt_domain = Utils.findRequiredViewAsType(source, R.id.txt_domain, "field 'txt_domain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DomainAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_domain = null;
  }
}
