/*
 * Fills BadgeAdapter.Holder's image and three text fields from the inflated badge row as the
 * holder is created, so bind can set the picture, name, subject and date. unbind drops the holder
 * reference first and then nulls all four fields.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

/**
 * Binds the badge row's image and three texts into the holder and clears them on unbind.
 */
public class BadgeAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked so that a repeated unbind is rejected.
   */
  private BadgeAdapter.Holder target;

  @UiThread
  public BadgeAdapter$Holder_ViewBinding(BadgeAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has another type, so a layout
    // mismatch shows up when the holder is built, not at bind time.
    target.img_badge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'img_badge'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_subject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txt_subject'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_badge = null;
    target.txt_name = null;
    target.txt_subject = null;
    target.txt_date = null;
  }
}
