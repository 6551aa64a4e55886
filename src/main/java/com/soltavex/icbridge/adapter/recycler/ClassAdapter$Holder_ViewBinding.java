/*
 * Copies the class card's image, title, institution and description views into ClassAdapter.Holder
 * when ButterKnife.bind runs in the holder's constructor, giving bind the fields it fills from a
 * ClassModel. unbind clears the kept holder reference first, then nulls the four view fields; a
 * further unbind throws IllegalStateException.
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
 * Fills the class holder's view fields from the row and clears them on unbind.
 */
public class ClassAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null as its already-cleared
   * marker.
   */
  private ClassAdapter.Holder target;

  @UiThread
  public ClassAdapter$Holder_ViewBinding(ClassAdapter.Holder target, View source) {
    this.target = target;

    // A missing id or wrong view type throws when the holder is created.
    target.img_class = Utils.findRequiredViewAsType(source, R.id.img_class, "field 'img_class'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_institution = Utils.findRequiredViewAsType(source, R.id.txt_institution, "field 'txt_institution'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the holder's own fields are.
    ClassAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_class = null;
    target.txt_title = null;
    target.txt_institution = null;
    target.txt_desc = null;
  }
}
