/*
 * Wires the image and six text views of a subject row into SubjectAdapter.Holder by id. unbind
 * clears all seven fields and the stored target. Each lookup throws if its id is missing from the
 * row or has the wrong view type, so the layout must contain all seven ids.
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

public class SubjectAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind checks that null.
   */
  private SubjectAdapter.Holder target;

  @UiThread
  public SubjectAdapter$Holder_ViewBinding(SubjectAdapter.Holder target, View source) {
    this.target = target;

    // The quoted string is used only in the error message when the lookup fails.
    target.img_subject = Utils.findRequiredViewAsType(source, R.id.img_subject, "field 'img_subject'", ImageView.class);
    target.txt_institution = Utils.findRequiredViewAsType(source, R.id.txt_institution, "field 'txt_institution'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_level = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txt_level'", TextView.class);
    target.txt_question = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txt_question'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectAdapter.Holder target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_subject = null;
    target.txt_institution = null;
    target.txt_title = null;
    target.txt_desc = null;
    target.txt_price = null;
    target.txt_level = null;
    target.txt_question = null;
  }
}
