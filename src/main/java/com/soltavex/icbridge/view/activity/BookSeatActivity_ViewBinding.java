/*
 * Connects the seat-booking screen's schedule texts and book button to views in its layout, and
 * clears them on unbind. A second unbind throws.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class BookSeatActivity_ViewBinding implements Unbinder {
  private BookSeatActivity target;

  @UiThread
  public BookSeatActivity_ViewBinding(BookSeatActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSeatActivity_ViewBinding(BookSeatActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type.
    target.txt_date_start = Utils.findRequiredViewAsType(source, R.id.txt_date_start, "field 'txt_date_start'", TextView.class);
    target.txt_time_start = Utils.findRequiredViewAsType(source, R.id.txt_time_start, "field 'txt_time_start'", TextView.class);
    target.txt_date_end = Utils.findRequiredViewAsType(source, R.id.txt_date_end, "field 'txt_date_end'", TextView.class);
    target.txt_time_end = Utils.findRequiredViewAsType(source, R.id.txt_time_end, "field 'txt_time_end'", TextView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.txt_quota = Utils.findRequiredViewAsType(source, R.id.txt_quota, "field 'txt_quota'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.btn_book = Utils.findRequiredViewAsType(source, R.id.btn_book, "field 'btn_book'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSeatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_date_start = null;
    target.txt_time_start = null;
    target.txt_date_end = null;
    target.txt_time_end = null;
    target.txt_location = null;
    target.txt_quota = null;
    target.txt_price = null;
    target.btn_book = null;
  }
}
