/*
 * Wires the views of one institution row into the fields of an InstitutionAdapter.Holder, and
 * clears them again. The constructor looks up each id in the row view and stores the result in the
 * matching holder field. unbind nulls every field and the stored target, so it may run only once
 * per binding.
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

public class InstitutionAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets this to null, and the guard there uses that
   * null to catch a second call.
   */
  private InstitutionAdapter.Holder target;

  @UiThread
  public InstitutionAdapter$Holder_ViewBinding(InstitutionAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or its view has another type.
    // The quoted text only feeds that error message.
    target.img_institution = Utils.findRequiredViewAsType(source, R.id.img_institution, "field 'img_institution'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_badge_test = Utils.findRequiredViewAsType(source, R.id.txt_badge_test, "field 'txt_badge_test'", TextView.class);
    target.txt_tutorial = Utils.findRequiredViewAsType(source, R.id.txt_tutorial, "field 'txt_tutorial'", TextView.class);
    target.txt_class = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'txt_class'", TextView.class);
    // These three fields are plain View, so the lookup makes no type check, only a presence check.
    target.view_badge_test = Utils.findRequiredView(source, R.id.view_badge_test, "field 'view_badge_test'");
    target.view_tutorial = Utils.findRequiredView(source, R.id.view_tutorial, "field 'view_tutorial'");
    target.view_class = Utils.findRequiredView(source, R.id.view_class, "field 'view_class'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionAdapter.Holder target = this.target;
    // A second unbind fails here rather than nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_institution = null;
    target.txt_title = null;
    target.txt_badge_test = null;
    target.txt_tutorial = null;
    target.txt_class = null;
    target.view_badge_test = null;
    target.view_tutorial = null;
    target.view_class = null;
  }
}
