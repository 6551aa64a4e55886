/*
 * Binds TutorialSectionActivity's five view fields by id and clears them again on unbind. The
 * one-argument constructor searches the activity's window decor view, so the content view must
 * already be set when it runs.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class TutorialSectionActivity_ViewBinding implements Unbinder {
  private TutorialSectionActivity target;

  @UiThread
  public TutorialSectionActivity_ViewBinding(TutorialSectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialSectionActivity_ViewBinding(TutorialSectionActivity target, View source) {
    this.target = target;

    target.rv_tutorial = Utils.findRequiredViewAsType(source, R.id.rv_tutorial, "field 'rv_tutorial'", RecyclerView.class);
    // view_no_content is fetched as a plain View. Every other lookup also checks the class and
    // throws, naming the field, when the id is missing or the type differs.
    target.view_no_content = Utils.findRequiredView(source, R.id.view_no_content, "field 'view_no_content'");
    target.pb_tutorial = Utils.findRequiredViewAsType(source, R.id.pb_tutorial, "field 'pb_tutorial'", ProgressBar.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialSectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw rather than repeat the clearing.
    this.target = null;

    target.rv_tutorial = null;
    target.view_no_content = null;
    target.pb_tutorial = null;
    target.img_cover = null;
    target.txt_desc = null;
  }
}
