/*
 * Assigns DeviceStoreListActivity's single RecyclerView field from the view with the matching id,
 * searching the window's decor view by default, and nulls it on unbind. A missing or mistyped view
 * throws on lookup, and a second unbind throws as well.
 */
package com.calvoria.mewface.ui.view.main.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class DeviceStoreListActivity_ViewBinding implements Unbinder {
  private DeviceStoreListActivity target;

  @UiThread
  public DeviceStoreListActivity_ViewBinding(DeviceStoreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceStoreListActivity_ViewBinding(DeviceStoreListActivity target, View source) {
    this.target = target;

    target.rv_device_store = Utils.findRequiredViewAsType(source, R.id.rv_device_store, "field 'rv_device_store'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceStoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_device_store = null;
  }
}
