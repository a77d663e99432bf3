/*
 * Connects AuthFirmStep1Activity to its layout: it looks up the license image, the three text
 * views and the next-step button, stores the views in the activity's public fields, and routes
 * clicks on the image and the button to onViewClick. unbind reverses this and may run only once.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class AuthFirmStep1Activity_ViewBinding implements Unbinder {
  private AuthFirmStep1Activity target;

  private View imgLicenseView;

  private View btnNextStepView;

  @UiThread
  public AuthFirmStep1Activity_ViewBinding(AuthFirmStep1Activity target) {
    // Views are searched under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthFirmStep1Activity_ViewBinding(final AuthFirmStep1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from the layout, and
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_license, "field 'img_license' and method 'onViewClick'");
    target.img_license = Utils.castView(view, R.id.img_license, "field 'img_license'", ImageView.class);
    imgLicenseView = view;
    // The debouncing listener ignores further clicks until it is re-enabled on the main thread, so
    // a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ed_license_name = Utils.findRequiredViewAsType(source, R.id.ed_license_name, "field 'ed_license_name'", TextView.class);
    target.ed_license_no = Utils.findRequiredViewAsType(source, R.id.ed_license_no, "field 'ed_license_no'", TextView.class);
    target.ed_boss_name = Utils.findRequiredViewAsType(source, R.id.ed_boss_name, "field 'ed_boss_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClick'");
    btnNextStepView = view;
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
    AuthFirmStep1Activity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners removes the links between the views and the activity.
    target.img_license = null;
    target.ed_license_name = null;
    target.ed_license_no = null;
    target.ed_boss_name = null;

    imgLicenseView.setOnClickListener(null);
    imgLicenseView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
