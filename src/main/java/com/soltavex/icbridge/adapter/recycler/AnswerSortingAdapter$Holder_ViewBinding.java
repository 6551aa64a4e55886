/*
 * Looks up the letter, text and image views of a sorting row and stores them in
 * AnswerSortingAdapter.Holder, whose bind passes them to AnswerMCAdapter.showChoice; unbind
 * forgets the holder and nulls all three fields. A lookup that finds no view with the id, or a
 * view of another type, throws while the holder is being constructed.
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
 * Binds the sorting row's letter, text and image into the holder and clears them on unbind.
 */
public class AnswerSortingAdapter$Holder_ViewBinding implements Unbinder {
  private AnswerSortingAdapter.Holder target;

  @UiThread
  public AnswerSortingAdapter$Holder_ViewBinding(AnswerSortingAdapter.Holder target, View source) {
    this.target = target;

    target.txt_letter = Utils.findRequiredViewAsType(source, R.id.txt_letter, "field 'txt_letter'", TextView.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
    target.img_answer = Utils.findRequiredViewAsType(source, R.id.img_answer, "field 'img_answer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSortingAdapter.Holder target = this.target;
    // Reading and clearing the target first makes a repeated call fail here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_letter = null;
    target.txt_answer = null;
    target.img_answer = null;
  }
}
