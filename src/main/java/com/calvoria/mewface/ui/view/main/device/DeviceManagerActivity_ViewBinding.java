/*
 * Connects DeviceManagerActivity's five view fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view, so
 * the activity's content must already be set. Each lookup throws an exception naming the field if
 * the id is missing or the view has a different type. unbind may run only once: a second call
 * throws because target has already been nulled.
 */
package com.calvoria.mewface.ui.view.main.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class DeviceManagerActivity_ViewBinding implements Unbinder {
  private DeviceManagerActivity target;

  @UiThread
  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target) {
    // The whole window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target, View source) {
    this.target = target;

    target.tl_device_manager = Utils.findRequiredViewAsType(source, R.id.tl_device_manager, "field 'tl_device_manager'", TitleLayout.class);
    target.rv_my_device = Utils.findRequiredViewAsType(source, R.id.rv_my_device, "field 'rv_my_device'", PullLoadMoreRecyclerView.class);
    target.rv_buy_device = Utils.findRequiredViewAsType(source, R.id.rv_buy_device, "field 'rv_buy_device'", PullLoadMoreRecyclerView.class);
    target.img_none_list = Utils.findRequiredViewAsType(source, R.id.img_none_list, "field 'img_none_list'", ImageView.class);
    target.rg_device_manager = Utils.findRequiredViewAsType(source, R.id.rg_device_manager, "field 'rg_device_manager'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbind has run.
    target.tl_device_manager = null;
    target.rv_my_device = null;
    target.rv_buy_device = null;
    target.img_none_list = null;
    target.rg_device_manager = null;
  }
}
