/*
 * Connects MerchantInfoActivity to its layout. It looks up the radio group, the two panel
 * containers and twelve text views by id and stores them in the activity's public fields. No
 * listeners are attached here, because the activity registers its own radio group listener in
 * initUI. unbind nulls the same fields and may run only once.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class MerchantInfoActivity_ViewBinding implements Unbinder {
  private MerchantInfoActivity target;

  @UiThread
  public MerchantInfoActivity_ViewBinding(MerchantInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantInfoActivity_ViewBinding(MerchantInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error quoting its field description if the id is missing or the
    // view is not of the requested class. The two panels are bound as plain Views, since only
    // their visibility is changed.
    target.rg_staff = Utils.findRequiredViewAsType(source, R.id.rg_staff, "field 'rg_staff'", RadioGroup.class);
    target.view_data = Utils.findRequiredView(source, R.id.view_data, "field 'view_data'");
    target.view_sign_rate = Utils.findRequiredView(source, R.id.view_sign_rate, "field 'view_sign_rate'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_phone_no = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'tv_phone_no'", TextView.class);
    target.tv_line_name = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tv_line_name'", TextView.class);
    target.tv_line_num = Utils.findRequiredViewAsType(source, R.id.tv_line_num, "field 'tv_line_num'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.tv_indate = Utils.findRequiredViewAsType(source, R.id.tv_indate, "field 'tv_indate'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_scan_rate = Utils.findRequiredViewAsType(source, R.id.tv_scan_rate, "field 'tv_scan_rate'", TextView.class);
    target.tv_face_rate = Utils.findRequiredViewAsType(source, R.id.tv_face_rate, "field 'tv_face_rate'", TextView.class);
    target.tv_flash_rate = Utils.findRequiredViewAsType(source, R.id.tv_flash_rate, "field 'tv_flash_rate'", TextView.class);
    target.tv_card_rate = Utils.findRequiredViewAsType(source, R.id.tv_card_rate, "field 'tv_card_rate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantInfoActivity target = this.target;
    // The first call nulls target, so a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code such as onCheckedChanged must not
    // run on them after unbinding.
    target.rg_staff = null;
    target.view_data = null;
    target.view_sign_rate = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_phone_no = null;
    target.tv_line_name = null;
    target.tv_line_num = null;
    target.tv_category = null;
    target.tv_indate = null;
    target.tv_create_time = null;
    target.tv_scan_rate = null;
    target.tv_face_rate = null;
    target.tv_flash_rate = null;
    target.tv_card_rate = null;
  }
}
