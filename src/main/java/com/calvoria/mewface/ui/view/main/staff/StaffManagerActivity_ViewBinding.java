/*
 * Wires StaffManagerActivity to its layout. Six views found by id fill the activity's public
 * fields. The back image and the store chooser both send clicks to the single onViewClick, which
 * tells them apart by id. unbind nulls those fields and removes both listeners, and after that the
 * activity's view fields are null.
 */
package com.calvoria.mewface.ui.view.main.staff;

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

public class StaffManagerActivity_ViewBinding implements Unbinder {
  private StaffManagerActivity target;

  private View imgBackView;

  private View tvChooseStoreView;

  @UiThread
  public StaffManagerActivity_ViewBinding(StaffManagerActivity target) {
    // The decor view is the search root, so binding needs the content view already in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffManagerActivity_ViewBinding(final StaffManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tl_staff_manager = Utils.findRequiredViewAsType(source, R.id.tl_staff_manager, "field 'tl_staff_manager'", TitleLayout.class);
    target.rg_staff = Utils.findRequiredViewAsType(source, R.id.rg_staff, "field 'rg_staff'", RadioGroup.class);
    target.ed_search_staff = Utils.findRequiredViewAsType(source, R.id.ed_search_staff, "field 'ed_search_staff'", EditText.class);
    target.rv_staff = Utils.findRequiredViewAsType(source, R.id.rv_staff, "field 'rv_staff'", PullLoadMoreRecyclerView.class);
    // view_content is fetched as a plain View because the field's type is View, so no type check
    // is made.
    target.view_content = Utils.findRequiredView(source, R.id.view_content, "field 'view_content'");
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    imgBackView = view;
    // Debounced so a rapid double tap does not finish the screen or open the store picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_store, "method 'onViewClick'");
    tvChooseStoreView = view;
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
    // The local copy lets the fields be cleared after this.target is nulled. A second unbind
    // throws.
    StaffManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_staff_manager = null;
    target.rg_staff = null;
    target.ed_search_staff = null;
    target.rv_staff = null;
    target.view_content = null;
    target.img_empty = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvChooseStoreView.setOnClickListener(null);
    tvChooseStoreView = null;
  }
}
