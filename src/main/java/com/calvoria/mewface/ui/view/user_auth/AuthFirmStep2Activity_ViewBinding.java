/*
 * Connects AuthFirmStep2Activity to its layout: it assigns the name, ID-card and validity text
 * views and the two image views to the activity's fields. It also routes taps on the front image,
 * the reverse image and the next-step button to the activity's single onViewClick. Each lookup
 * goes through Butterknife's required-view helpers, which throw when an id is missing. unbind
 * undoes all of this and may run only once.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class AuthFirmStep2Activity_ViewBinding implements Unbinder {
  private AuthFirmStep2Activity target;

  /**
   * Kept only so unbind can detach listeners; btn_next_step has no activity field, so this is its
   * only reference here.
   */
  private View imgFrontClickView;
  private View imgReverseClickView;
  private View btnNextStepClickView;

  @UiThread
  public AuthFirmStep2Activity_ViewBinding(AuthFirmStep2Activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthFirmStep2Activity_ViewBinding(final AuthFirmStep2Activity target, View source) {
    this.target = target;

    target.tv_auth_name = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tv_auth_name'", TextView.class);
    target.ed_real_name = Utils.findRequiredViewAsType(source, R.id.ed_real_name, "field 'ed_real_name'", EditText.class);
    target.ed_id_card_no = Utils.findRequiredViewAsType(source, R.id.ed_id_card_no, "field 'ed_id_card_no'", EditText.class);
    target.ed_validity_date = Utils.findRequiredViewAsType(source, R.id.ed_validity_date, "field 'ed_validity_date'", EditText.class);
    View view;
    // The description text goes into the exception raised if img_front is absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_front, "field 'img_front' and method 'onViewClick'");
    // castView checks that the found view really is an ImageView before assigning it.
    target.img_front = Utils.castView(view, R.id.img_front, "field 'img_front'", ImageView.class);
    imgFrontClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_reverse, "field 'img_reverse' and method 'onViewClick'");
    target.img_reverse = Utils.castView(view, R.id.img_reverse, "field 'img_reverse'", ImageView.class);
    imgReverseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The next-step button is bound for its click only; onViewClick tells it apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClick'");
    btnNextStepClickView = view;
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
    AuthFirmStep2Activity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind call fails here instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_auth_name = null;
    target.ed_real_name = null;
    target.ed_id_card_no = null;
    target.ed_validity_date = null;
    target.img_front = null;
    target.img_reverse = null;

    // Removing listeners matters because each anonymous listener captures the activity; otherwise
    // the views would keep it reachable.
    imgFrontClickView.setOnClickListener(null);
    imgFrontClickView = null;
    imgReverseClickView.setOnClickListener(null);
    imgReverseClickView = null;
    btnNextStepClickView.setOnClickListener(null);
    btnNextStepClickView = null;
  }
}
