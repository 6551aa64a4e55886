/*
 * Binds and releases the media player's WebView field, searching from the window's decor view
 * when no source view is given. The lookup is required, so construction throws if web_view is
 * absent or is not a WebView. unbind may run only once.
 */
package com.soltavex.icbridge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.icbridge.R;

public class PlayMediaActivity_ViewBinding implements Unbinder {
  private PlayMediaActivity target;

  @UiThread
  public PlayMediaActivity_ViewBinding(PlayMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayMediaActivity_ViewBinding(PlayMediaActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
