/*
 * Wires and releases the six view fields of an InstitutionDetailActivity: the image, three text
 * views, the tab strip and the pager. Lookups start from the given source view or, through the
 * one-argument constructor, from the activity window's decor view. Each must match the expected id
 * and class, or construction throws with the field name in the message. unbind clears the stored
 * target first, so it can run only once; a second call throws IllegalStateException, and
 * afterwards the activity's fields are null.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class InstitutionDetailActivity_ViewBinding implements Unbinder {
  private InstitutionDetailActivity target;

  @UiThread
  public InstitutionDetailActivity_ViewBinding(InstitutionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstitutionDetailActivity_ViewBinding(InstitutionDetailActivity target, View source) {
    this.target = target;

    target.img_institution = Utils.findRequiredViewAsType(source, R.id.img_institution, "field 'img_institution'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_institution = null;
    target.txt_name = null;
    target.txt_address = null;
    target.txt_phone = null;
    target.tabs = null;
    target.view_pager = null;
  }
}
