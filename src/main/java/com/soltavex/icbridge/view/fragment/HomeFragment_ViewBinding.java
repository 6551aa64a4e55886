/*
 * Connects HomeFragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks up each id in the source view and stores the result on the target, and
 * unbind sets the same fields back to null. The stored target also records whether unbind has
 * already run.
 */
package com.soltavex.icbridge.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", CircleImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    target.txt_balance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txt_balance'", TextView.class);
    target.view_institution = Utils.findRequiredView(source, R.id.view_institution, "field 'view_institution'");
    target.view_subject = Utils.findRequiredView(source, R.id.view_subject, "field 'view_subject'");
    target.view_class = Utils.findRequiredView(source, R.id.view_class, "field 'view_class'");
    target.view_tutorial = Utils.findRequiredView(source, R.id.view_tutorial, "field 'view_tutorial'");
    target.view_profile = Utils.findRequiredView(source, R.id.view_profile, "field 'view_profile'");
    target.btn_add_credit = Utils.findRequiredView(source, R.id.btn_add_credit, "field 'btn_add_credit'");
    target.pb_balance = Utils.findRequiredViewAsType(source, R.id.pb_balance, "field 'pb_balance'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before nulling the fields, so a second unbind sees null and throws
    // instead of clearing again.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_profile = null;
    target.txt_name = null;
    target.txt_email = null;
    target.txt_balance = null;
    target.view_institution = null;
    target.view_subject = null;
    target.view_class = null;
    target.view_tutorial = null;
    target.view_profile = null;
    target.btn_add_credit = null;
    target.pb_balance = null;
  }
}
