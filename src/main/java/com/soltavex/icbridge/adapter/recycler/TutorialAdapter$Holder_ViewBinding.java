/*
 * Binds the four view fields of a TutorialAdapter holder to the views in its row and clears them
 * again on unbind. The constructor looks up each view by id and type, and unbind may run only
 * once.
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

public class TutorialAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null left after unbind is what makes a second
   * unbind throw.
   */
  private TutorialAdapter.Holder target;

  @UiThread
  public TutorialAdapter$Holder_ViewBinding(TutorialAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has another type, so a layout mismatch fails when the holder is built.
    target.img_tutorial = Utils.findRequiredViewAsType(source, R.id.img_tutorial, "field 'img_tutorial'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_institution = Utils.findRequiredViewAsType(source, R.id.txt_institution, "field 'txt_institution'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.img_tutorial = null;
    target.txt_title = null;
    target.txt_institution = null;
    target.txt_desc = null;
  }
}
