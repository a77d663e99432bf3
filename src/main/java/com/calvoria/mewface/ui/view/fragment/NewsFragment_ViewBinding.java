/*
 * Links a NewsFragment to its layout by looking up five required views and storing them in the
 * fragment's public fields. unbind nulls those fields and throws if the binding was already
 * cleared. No click listeners are set here, since the fragment wires its radio group and list
 * itself.
 */
package com.calvoria.mewface.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.tl_news = Utils.findRequiredViewAsType(source, R.id.tl_news, "field 'tl_news'", TitleLayout.class);
    target.rv_news_inform = Utils.findRequiredViewAsType(source, R.id.rv_news_inform, "field 'rv_news_inform'", RecyclerView.class);
    target.rv_news_activity = Utils.findRequiredViewAsType(source, R.id.rv_news_activity, "field 'rv_news_activity'", RecyclerView.class);
    // view_content is bound as a plain View with no type check, because the fragment only changes
    // its layout params.
    target.view_content = Utils.findRequiredView(source, R.id.view_content, "field 'view_content'");
    target.rg_news = Utils.findRequiredViewAsType(source, R.id.rg_news, "field 'rg_news'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_news = null;
    target.rv_news_inform = null;
    target.rv_news_activity = null;
    target.view_content = null;
    target.rg_news = null;
  }
}
