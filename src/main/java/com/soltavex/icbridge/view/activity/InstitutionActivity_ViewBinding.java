/*
 * Binds and releases the pager and tab strip fields of an InstitutionActivity, searching from the
 * window's decor view when no source view is given. Both lookups are required, so construction
 * throws if either id is absent or has the wrong type. unbind may run only once, because it clears
 * the stored target and throws on a repeat call.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class InstitutionActivity_ViewBinding implements Unbinder {
  private InstitutionActivity target;

  @UiThread
  public InstitutionActivity_ViewBinding(InstitutionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstitutionActivity_ViewBinding(InstitutionActivity target, View source) {
    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.tab_layout = null;
  }
}
