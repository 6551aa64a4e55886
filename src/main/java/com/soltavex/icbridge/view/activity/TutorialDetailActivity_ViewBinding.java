/*
 * Connects TutorialDetailActivity's bound fields to views in its layout and later clears them. The
 * one-argument constructor searches the activity's window decor view, so setContentView must
 * already have run. The two-argument form searches any given root.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

public class TutorialDetailActivity_ViewBinding implements Unbinder {
  private TutorialDetailActivity target;

  @UiThread
  public TutorialDetailActivity_ViewBinding(TutorialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialDetailActivity_ViewBinding(TutorialDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class, and the quoted
    // field name identifies the field in that error. view_info only has to exist, so it stays a
    // plain View.
    target.youtube_view = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'youtube_view'", YouTubePlayerView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.btn_hide = Utils.findRequiredViewAsType(source, R.id.btn_hide, "field 'btn_hide'", Button.class);
    target.view_info = Utils.findRequiredView(source, R.id.view_info, "field 'view_info'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialDetailActivity target = this.target;
    // unbind works once: target is nulled first, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youtube_view = null;
    target.web_view = null;
    target.txt_name = null;
    target.txt_desc = null;
    target.btn_hide = null;
    target.view_info = null;
  }
}
