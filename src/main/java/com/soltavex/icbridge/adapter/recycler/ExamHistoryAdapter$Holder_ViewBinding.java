/*
 * Connects an ExamHistoryAdapter.Holder to the seven TextViews of its row. ButterKnife.bind in the
 * holder's constructor builds this object, which finds each view by id and stores it in the
 * matching field. unbind nulls the fields and the target, and it may run only once.
 */
package com.soltavex.icbridge.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class ExamHistoryAdapter$Holder_ViewBinding implements Unbinder {
  private ExamHistoryAdapter.Holder target;

  @UiThread
  public ExamHistoryAdapter$Holder_ViewBinding(ExamHistoryAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or its view
    // isn't a TextView, so renaming a layout id breaks the row when it is inflated.
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_month = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txt_month'", TextView.class);
    target.txt_subject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txt_subject'", TextView.class);
    target.txt_score = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txt_score'", TextView.class);
    target.txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txt_duration'", TextView.class);
    target.txt_question = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txt_question'", TextView.class);
    target.txt_institution = Utils.findRequiredViewAsType(source, R.id.txt_institution, "field 'txt_institution'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamHistoryAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.txt_date = null;
    target.txt_month = null;
    target.txt_subject = null;
    target.txt_score = null;
    target.txt_duration = null;
    target.txt_question = null;
    target.txt_institution = null;
  }
}
