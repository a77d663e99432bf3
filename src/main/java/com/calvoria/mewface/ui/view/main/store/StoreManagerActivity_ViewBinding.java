/*
 * Binds the store list screen's views into a StoreManagerActivity's fields and sends back-button
 * clicks to its onViewClick. Lookups start from the given source view, which defaults to the
 * window's decor view. A missing or wrongly typed view throws. unbind nulls those fields, removes
 * the back button's listener, and throws if it is called a second time.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class StoreManagerActivity_ViewBinding implements Unbinder {
  private StoreManagerActivity target;

  /**
   * Kept only so unbind can detach the back button's listener; the activity has no field for this
   * view.
   */
  private View backView;

  @UiThread
  public StoreManagerActivity_ViewBinding(StoreManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreManagerActivity_ViewBinding(final StoreManagerActivity target, View source) {
    this.target = target;

    target.tl_store_manager = Utils.findRequiredViewAsType(source, R.id.tl_store_manager, "field 'tl_store_manager'", TitleLayout.class);
    target.rg_store = Utils.findRequiredViewAsType(source, R.id.rg_store, "field 'rg_store'", RadioGroup.class);
    target.ed_search_content = Utils.findRequiredViewAsType(source, R.id.ed_search_content, "field 'ed_search_content'", EditText.class);
    target.rv_store = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'rv_store'", PullLoadMoreRecyclerView.class);
    // view_content is taken as a plain View, so any view type at that id works.
    target.view_content = Utils.findRequiredView(source, R.id.view_content, "field 'view_content'");
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    backView = view;
    // The listener is debounced, so rapid taps on back do not call onViewClick again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_store_manager = null;
    target.rg_store = null;
    target.ed_search_content = null;
    target.rv_store = null;
    target.view_content = null;
    target.img_empty = null;

    // Detaching the listener drops the view's reference to the anonymous listener that holds the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
