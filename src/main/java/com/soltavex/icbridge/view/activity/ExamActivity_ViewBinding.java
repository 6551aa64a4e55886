/*
 * Fills ExamActivity's view fields by looking up each id under a root view and checking its type,
 * then clears them again in unbind. The one-argument constructor uses the activity window's decor
 * view as the root, while the two-argument one takes any view that contains the layout. target
 * holds the bound activity until unbind, which nulls every field and the reference.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent under source or the view is of another type; the
    // quoted field name goes into that error.
    target.txt_subject_name = Utils.findRequiredViewAsType(source, R.id.txt_subject_name, "field 'txt_subject_name'", TextView.class);
    target.txt_timer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txt_timer'", TextView.class);
    target.img_question = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'img_question'", ImageView.class);
    target.txt_question = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txt_question'", TextView.class);
    target.txt_play_video = Utils.findRequiredViewAsType(source, R.id.txt_play_video, "field 'txt_play_video'", TextView.class);
    target.txt_play_audio = Utils.findRequiredViewAsType(source, R.id.txt_play_audio, "field 'txt_play_audio'", TextView.class);
    target.rv_number = Utils.findRequiredViewAsType(source, R.id.rv_number, "field 'rv_number'", RecyclerView.class);
    target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    target.rv_answer_sorting = Utils.findRequiredViewAsType(source, R.id.rv_answer_sorting, "field 'rv_answer_sorting'", RecyclerView.class);
    target.txt_current_number = Utils.findRequiredViewAsType(source, R.id.txt_current_number, "field 'txt_current_number'", TextView.class);
    target.txt_total_number = Utils.findRequiredViewAsType(source, R.id.txt_total_number, "field 'txt_total_number'", TextView.class);
    target.btn_skip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btn_skip'", TextView.class);
    target.btn_answer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'btn_answer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field, so the activity no longer holds references to these views after
    // unbind.
    target.txt_subject_name = null;
    target.txt_timer = null;
    target.img_question = null;
    target.txt_question = null;
    target.txt_play_video = null;
    target.txt_play_audio = null;
    target.rv_number = null;
    target.txt_note = null;
    target.rv_answer = null;
    target.rv_answer_sorting = null;
    target.txt_current_number = null;
    target.txt_total_number = null;
    target.btn_skip = null;
    target.btn_answer = null;
  }
}
