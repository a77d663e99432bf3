/*
 * Fills WebOActivity's tl_web and wv_main fields with the views of matching ids, searching from
 * the window's decor view by default, and sets them back to null in unbind.
 */
package com.calvoria.mewface.ui.view.global;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;

public class WebOActivity_ViewBinding implements Unbinder {
  private WebOActivity target;

  @UiThread
  public WebOActivity_ViewBinding(WebOActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebOActivity_ViewBinding(WebOActivity target, View source) {
    this.target = target;

    target.tl_web = Utils.findRequiredViewAsType(source, R.id.tl_web, "field 'tl_web'", TitleLayout.class);
    target.wv_main = Utils.findRequiredViewAsType(source, R.id.wv_main, "field 'wv_main'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebOActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_web = null;
    target.wv_main = null;
  }
}
