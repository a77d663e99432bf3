/*
 * Binds the views of the store detail screen to fields of a StoreDetailActivity and routes their
 * clicks back to it. The constructor looks up each view by id under the source view, which
 * defaults to the window's decor view, and stores it in the activity's fields. Six views also get
 * a debouncing click listener, and each listener calls the activity's onViewClick with the clicked
 * view. The clickable views are also held here so that unbind can detach their listeners after it
 * nulls the activity's fields. unbind can run only once.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.CheckBrowseImageView;
import com.calvoria.mewface.R;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what marks the bindings as
   * already cleared.
   */
  private StoreDetailActivity target;

  /**
   * These six View fields keep the clickable views so unbind can remove their listeners; back and
   * modify have no field on the activity at all.
   */
  private View imgLicenseView;
  private View imgMentouView;
  private View imgCashierDeskView;
  private View imgStoreView;
  private View backView;
  private View modifyView;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Uses the window's decor view as the root, so every id looked up below must be found
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_device_sn = Utils.findRequiredViewAsType(source, R.id.tv_device_sn, "field 'tv_device_sn'", TextView.class);
    target.tv_refuse_result = Utils.findRequiredViewAsType(source, R.id.tv_refuse_result, "field 'tv_refuse_result'", TextView.class);
    target.tv_open_status = Utils.findRequiredViewAsType(source, R.id.tv_open_status, "field 'tv_open_status'", TextView.class);
    target.tv_whole_name = Utils.findRequiredViewAsType(source, R.id.tv_whole_name, "field 'tv_whole_name'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.tv_line_name = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tv_line_name'", TextView.class);
    target.tv_line_num = Utils.findRequiredViewAsType(source, R.id.tv_line_num, "field 'tv_line_num'", TextView.class);
    target.tv_license_no = Utils.findRequiredViewAsType(source, R.id.tv_license_no, "field 'tv_license_no'", TextView.class);
    target.tv_license_name = Utils.findRequiredViewAsType(source, R.id.tv_license_name, "field 'tv_license_name'", TextView.class);
    target.tv_legal_name = Utils.findRequiredViewAsType(source, R.id.tv_legal_name, "field 'tv_legal_name'", TextView.class);
    // For a view that is both a field and a click target, it is found once as a plain View, then
    // cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.img_license, "field 'img_license' and method 'onViewClick'");
    target.img_license = Utils.castView(view, R.id.img_license, "field 'img_license'", CheckBrowseImageView.class);
    imgLicenseView = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so fast
    // taps do not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClick, which must tell the views apart by the view
        // it is given, such as by its id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mentou, "field 'img_mentou' and method 'onViewClick'");
    target.img_mentou = Utils.castView(view, R.id.img_mentou, "field 'img_mentou'", CheckBrowseImageView.class);
    imgMentouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cashier_desk, "field 'img_cashier_desk' and method 'onViewClick'");
    target.img_cashier_desk = Utils.castView(view, R.id.img_cashier_desk, "field 'img_cashier_desk'", CheckBrowseImageView.class);
    imgCashierDeskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_store, "field 'img_store' and method 'onViewClick'");
    target.img_store = Utils.castView(view, R.id.img_store, "field 'img_store'", CheckBrowseImageView.class);
    imgStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // view_check_remark is bound as a plain View, so any view type at that id is accepted.
    target.view_check_remark = Utils.findRequiredView(source, R.id.view_check_remark, "field 'view_check_remark'");
    // img_back and tv_modify get click listeners only; nothing is stored on the activity for them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "method 'onViewClick'");
    modifyView = view;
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
    StoreDetailActivity target = this.target;
    // A second unbind throws instead of passing quietly, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read as null, so code touching them after unbind must
    // expect that.
    target.img_status = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_device_sn = null;
    target.tv_refuse_result = null;
    target.tv_open_status = null;
    target.tv_whole_name = null;
    target.tv_category = null;
    target.tv_line_name = null;
    target.tv_line_num = null;
    target.tv_license_no = null;
    target.tv_license_name = null;
    target.tv_legal_name = null;
    target.img_license = null;
    target.img_mentou = null;
    target.img_cashier_desk = null;
    target.img_store = null;
    target.view_check_remark = null;

    // Listeners are cleared too, since each anonymous listener holds the activity and would keep
    // it reachable from these views.
    imgLicenseView.setOnClickListener(null);
    imgLicenseView = null;
    imgMentouView.setOnClickListener(null);
    imgMentouView = null;
    imgCashierDeskView.setOnClickListener(null);
    imgCashierDeskView = null;
    imgStoreView.setOnClickListener(null);
    imgStoreView = null;
    backView.setOnClickListener(null);
    backView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
  }
}
