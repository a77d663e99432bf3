/*
 * Ties a UserCenterFragment to its inflated layout. The constructor looks up three display views
 * for the fragment's fields and eight entry views. It keeps each entry in its own field and gives
 * it a debouncing click listener that forwards the tapped view to onViewClick, which tells the
 * entries apart by id. unbind runs once: it nulls the fragment fields, removes all eight listeners
 * and drops the references, and a second call throws IllegalStateException.
 */
package com.calvoria.mewface.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * One field per clickable entry, held only so unbind can detach the listener set on it; the
   * fragment keeps no reference to these views.
   */
  private View viewMerchant;

  private View viewSettle;

  private View viewShopCollection;

  private View viewDeviceManager;

  private View viewInform;

  private View viewFeedback;

  private View viewVersion;

  private View viewSetting;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    // target is stored before any lookup so that unbind can reach the fragment later. The
    // parameter is final so the anonymous listeners can call it too.
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so the layout and these fields must stay in step.
    target.img_head_icon = Utils.findRequiredViewAsType(source, R.id.img_head_icon, "field 'img_head_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_merchant_name = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchant_name'", TextView.class);
    // Every entry follows the same three steps: find the view, remember it in its field and attach
    // a listener. A new entry needs all three here, a matching release in unbind and a case in
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.view_merchant, "method 'onViewClick'");
    viewMerchant = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // dispatched, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_settle, "method 'onViewClick'");
    viewSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shop_collection, "method 'onViewClick'");
    viewShopCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_device_manager, "method 'onViewClick'");
    viewDeviceManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_inform, "method 'onViewClick'");
    viewInform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_feedback, "method 'onViewClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_version, "method 'onViewClick'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_setting, "method 'onViewClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a repeated unbind stops at the check above rather
    // than failing on views that are already null.
    this.target = null;

    target.img_head_icon = null;
    target.tv_user_name = null;
    target.tv_merchant_name = null;

    // Removing each listener drops the view's reference, held through the anonymous class, back to
    // the fragment.
    viewMerchant.setOnClickListener(null);
    viewMerchant = null;
    viewSettle.setOnClickListener(null);
    viewSettle = null;
    viewShopCollection.setOnClickListener(null);
    viewShopCollection = null;
    viewDeviceManager.setOnClickListener(null);
    viewDeviceManager = null;
    viewInform.setOnClickListener(null);
    viewInform = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
