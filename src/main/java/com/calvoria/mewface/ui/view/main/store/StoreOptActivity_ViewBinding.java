/*
 * Finds the store form's views in the activity's layout, writes the ones the activity reads into
 * its fields, and routes clicks on 22 views to the activity's single onViewClick method. Each
 * clicked view is also kept in a private field here, so unbind() can detach its listener later.
 * Views that are both fields and click targets are looked up once and then cast. The seven photo
 * views are looked up again at the end to fill the activity's showImageViews array. unbind() is
 * meant to run once per binding; after it the activity's bound fields are null, and a second call
 * throws.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;

/**
 * Binds StoreOptActivity's views and click handlers. unbind() undoes every assignment made here.
 */
public class StoreOptActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is set to null by unbind(), and that null is
   * how a second unbind() is detected.
   */
  private StoreOptActivity target;

  /**
   * Views that received a click listener, kept only so unbind() can remove each listener. For the
   * next-step button, the choose-address image, the six example texts, the scan-device image,
   * tv_store_name and tv_merchant_full_name, the activity has no field, so these are the only
   * references this class keeps to them.
   */
  private View imgStoreView;
  private View imgMentouView;
  private View imgCashierDeskView;
  private View imgAddressPicView;
  private View imgBusinessLicenseView;
  private View imgIdCardFrontView;
  private View imgIdCardReverseView;
  private View btnNextStepView;
  private View imgChooseAddressView;
  private View edIdStartDateView;
  private View edIdEndDateView;
  private View tvExample1View;
  private View tvExample2View;
  private View tvExample3View;
  private View tvExample4View;
  private View tvExample5View;
  private View tvExample6View;
  private View edCategoryView;
  private View imgScanDeviceView;
  private View tvChooseAddressView;
  private View tvStoreNameView;
  private View tvMerchantFullNameView;

  /**
   * Searches the whole window through the decor view. The activity's content view must already be
   * set, because each required lookup fails with an exception when its id is not found.
   */
  @UiThread
  public StoreOptActivity_ViewBinding(StoreOptActivity target) {
    // Delegates to the two-argument constructor, so both entry points bind the same way.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds target against the views under source, in a fixed order. A missing id, or a view of the
   * wrong class, stops binding with an exception whose message is built from the description
   * string, naming the field and/or method that needed it. Bindings made before the failure stay
   * in place.
   */
  @UiThread
  public StoreOptActivity_ViewBinding(final StoreOptActivity target, View source) {
    this.target = target;

    // Holds the view just found while it is cast, stored and given its listener; it is reused for
    // each click target.
    View view;
    // The title layout and the scroll view are plain fields with no click handling, so they are
    // found and typed in one call.
    target.tl_add_store = Utils.findRequiredViewAsType(source, R.id.tl_add_store, "field 'tl_add_store'", TitleLayout.class);
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
    // The description names both uses, so a missing img_store is reported as needed by the field
    // and by onViewClick.
    view = Utils.findRequiredView(source, R.id.img_store, "field 'img_store' and method 'onViewClick'");
    target.img_store = Utils.castView(view, R.id.img_store, "field 'img_store'", ImageView.class);
    imgStoreView = view;
    // Butter Knife's debouncing listener ignores further clicks until the re-enable it posts to
    // the main thread has run, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same onViewClick, which has to tell the
        // views apart by their id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mentou, "field 'img_mentou' and method 'onViewClick'");
    target.img_mentou = Utils.castView(view, R.id.img_mentou, "field 'img_mentou'", ImageView.class);
    imgMentouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cashier_desk, "field 'img_cashier_desk' and method 'onViewClick'");
    target.img_cashier_desk = Utils.castView(view, R.id.img_cashier_desk, "field 'img_cashier_desk'", ImageView.class);
    imgCashierDeskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_address_pic, "field 'img_address_pic' and method 'onViewClick'");
    target.img_address_pic = Utils.castView(view, R.id.img_address_pic, "field 'img_address_pic'", ImageView.class);
    imgAddressPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_business_license, "field 'img_business_license' and method 'onViewClick'");
    target.img_business_license = Utils.castView(view, R.id.img_business_license, "field 'img_business_license'", ImageView.class);
    imgBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id_card_front, "field 'img_id_card_front' and method 'onViewClick'");
    target.img_id_card_front = Utils.castView(view, R.id.img_id_card_front, "field 'img_id_card_front'", ImageView.class);
    imgIdCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id_card_reverse, "field 'img_id_card_reverse' and method 'onViewClick'");
    target.img_id_card_reverse = Utils.castView(view, R.id.img_id_card_reverse, "field 'img_id_card_reverse'", ImageView.class);
    imgIdCardReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Plain text inputs: they are looked up and typed, but get no listener.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_merchat_name = Utils.findRequiredViewAsType(source, R.id.ed_merchat_name, "field 'ed_merchat_name'", EditText.class);
    target.ed_address = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'ed_address'", EditText.class);
    target.ed_contact_name = Utils.findRequiredViewAsType(source, R.id.ed_contact_name, "field 'ed_contact_name'", EditText.class);
    target.ed_contact_phone_num = Utils.findRequiredViewAsType(source, R.id.ed_contact_phone_num, "field 'ed_contact_phone_num'", EditText.class);
    // ed_category is an EditText that also reports clicks to onViewClick, so it is found untyped
    // first and cast afterwards, in the same way as the photo views.
    view = Utils.findRequiredView(source, R.id.ed_category, "field 'ed_category' and method 'onViewClick'");
    target.ed_category = Utils.castView(view, R.id.ed_category, "field 'ed_category'", EditText.class);
    edCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ed_business_no = Utils.findRequiredViewAsType(source, R.id.ed_business_no, "field 'ed_business_no'", EditText.class);
    target.ed_business_name = Utils.findRequiredViewAsType(source, R.id.ed_business_name, "field 'ed_business_name'", EditText.class);
    target.ed_business_contact_name = Utils.findRequiredViewAsType(source, R.id.ed_business_contact_name, "field 'ed_business_contact_name'", EditText.class);
    target.ed_license_valid_date = Utils.findRequiredViewAsType(source, R.id.ed_license_valid_date, "field 'ed_license_valid_date'", EditText.class);
    target.ed_legal_id_no = Utils.findRequiredViewAsType(source, R.id.ed_legal_id_no, "field 'ed_legal_id_no'", EditText.class);
    // ed_id_start_date and ed_id_end_date are EditTexts that also report clicks, bound in the same
    // two steps.
    view = Utils.findRequiredView(source, R.id.ed_id_start_date, "field 'ed_id_start_date' and method 'onViewClick'");
    target.ed_id_start_date = Utils.castView(view, R.id.ed_id_start_date, "field 'ed_id_start_date'", EditText.class);
    edIdStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_id_end_date, "field 'ed_id_end_date' and method 'onViewClick'");
    target.ed_id_end_date = Utils.castView(view, R.id.ed_id_end_date, "field 'ed_id_end_date'", EditText.class);
    edIdEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ed_device_sn = Utils.findRequiredViewAsType(source, R.id.ed_device_sn, "field 'ed_device_sn'", EditText.class);
    // view_root is kept as a plain View, so no type check is made for it.
    target.view_root = Utils.findRequiredView(source, R.id.view_root, "field 'view_root'");
    // tv_choose_address is the last view that is both an activity field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'tv_choose_address' and method 'onViewClick'");
    target.tv_choose_address = Utils.castView(view, R.id.tv_choose_address, "field 'tv_choose_address'", TextView.class);
    tvChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on, the views are only click targets: no activity field is set, so the description
    // names only the method, and the view is reachable only through the private field.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClick'");
    btnNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_address, "method 'onViewClick'");
    imgChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The six example texts share the same handler and differ only in id.
    view = Utils.findRequiredView(source, R.id.tv_example1, "method 'onViewClick'");
    tvExample1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example2, "method 'onViewClick'");
    tvExample2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example3, "method 'onViewClick'");
    tvExample3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example4, "method 'onViewClick'");
    tvExample4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example5, "method 'onViewClick'");
    tvExample5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example6, "method 'onViewClick'");
    tvExample6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The scan-device image and the two name texts below are also click targets only.
    view = Utils.findRequiredView(source, R.id.img_scan_device, "method 'onViewClick'");
    imgScanDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_name, "method 'onViewClick'");
    tvStoreNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merchant_full_name, "method 'onViewClick'");
    tvMerchantFullNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Gathers the seven photo views in a fixed order: img_store, img_mentou, img_cashier_desk,
    // img_address_pic, img_business_license, img_id_card_front, img_id_card_reverse. Each view is
    // looked up again by id, so the array holds the same objects as the single fields set above.
    // Code that indexes the array depends on this order.
    target.showImageViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.img_store, "field 'showImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_mentou, "field 'showImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_cashier_desk, "field 'showImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_address_pic, "field 'showImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_business_license, "field 'showImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_id_card_front, "field 'showImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_id_card_reverse, "field 'showImageViews'", ImageView.class));
  }

  /**
   * Clears the activity's view fields first, then removes and forgets every listener, so neither
   * the activity nor this binding keeps the views reachable. It must be called on a bound
   * instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that this.target can be nulled before the fields are cleared; that null
    // marks the binding as used for any later call.
    StoreOptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_add_store = null;
    target.nested_scroll_view = null;
    target.img_store = null;
    target.img_mentou = null;
    target.img_cashier_desk = null;
    target.img_address_pic = null;
    target.img_business_license = null;
    target.img_id_card_front = null;
    target.img_id_card_reverse = null;
    target.ed_name = null;
    target.ed_merchat_name = null;
    target.ed_address = null;
    target.ed_contact_name = null;
    target.ed_contact_phone_num = null;
    target.ed_category = null;
    target.ed_business_no = null;
    target.ed_business_name = null;
    target.ed_business_contact_name = null;
    target.ed_license_valid_date = null;
    target.ed_legal_id_no = null;
    target.ed_id_start_date = null;
    target.ed_id_end_date = null;
    target.ed_device_sn = null;
    target.view_root = null;
    target.tv_choose_address = null;
    // Only the array reference is dropped; its seven ImageViews are the same objects whose fields
    // were cleared above.
    target.showImageViews = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // activity.
    imgStoreView.setOnClickListener(null);
    imgStoreView = null;
    imgMentouView.setOnClickListener(null);
    imgMentouView = null;
    imgCashierDeskView.setOnClickListener(null);
    imgCashierDeskView = null;
    imgAddressPicView.setOnClickListener(null);
    imgAddressPicView = null;
    imgBusinessLicenseView.setOnClickListener(null);
    imgBusinessLicenseView = null;
    imgIdCardFrontView.setOnClickListener(null);
    imgIdCardFrontView = null;
    imgIdCardReverseView.setOnClickListener(null);
    imgIdCardReverseView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
    imgChooseAddressView.setOnClickListener(null);
    imgChooseAddressView = null;
    edIdStartDateView.setOnClickListener(null);
    edIdStartDateView = null;
    edIdEndDateView.setOnClickListener(null);
    edIdEndDateView = null;
    tvExample1View.setOnClickListener(null);
    tvExample1View = null;
    tvExample2View.setOnClickListener(null);
    tvExample2View = null;
    tvExample3View.setOnClickListener(null);
    tvExample3View = null;
    tvExample4View.setOnClickListener(null);
    tvExample4View = null;
    tvExample5View.setOnClickListener(null);
    tvExample5View = null;
    tvExample6View.setOnClickListener(null);
    tvExample6View = null;
    edCategoryView.setOnClickListener(null);
    edCategoryView = null;
    imgScanDeviceView.setOnClickListener(null);
    imgScanDeviceView = null;
    tvChooseAddressView.setOnClickListener(null);
    tvChooseAddressView = null;
    tvStoreNameView.setOnClickListener(null);
    tvStoreNameView = null;
    tvMerchantFullNameView.setOnClickListener(null);
    tvMerchantFullNameView = null;
  }
}
