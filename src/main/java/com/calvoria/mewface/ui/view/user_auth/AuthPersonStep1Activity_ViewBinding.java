/*
 * Looks up AuthPersonStep1Activity's five annotated views by id, assigns them to its fields, and
 * sends clicks on the two photo views and the next-step button to onViewClick through debouncing
 * listeners. The three clicked views are also kept here so unbind, allowed once, can detach their
 * listeners and clear every reference.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class AuthPersonStep1Activity_ViewBinding implements Unbinder {
  private AuthPersonStep1Activity target;

  private View frontView;
  private View reverseView;
  private View btnNextStepView;

  @UiThread
  public AuthPersonStep1Activity_ViewBinding(AuthPersonStep1Activity target) {
    // The decor view root means the layout must already be in the window, since each required
    // lookup throws otherwise.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthPersonStep1Activity_ViewBinding(final AuthPersonStep1Activity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted member named if the id is absent or the view has the
    // wrong type.
    target.ed_real_name = Utils.findRequiredViewAsType(source, R.id.ed_real_name, "field 'ed_real_name'", EditText.class);
    target.ed_id_card_no = Utils.findRequiredViewAsType(source, R.id.ed_id_card_no, "field 'ed_id_card_no'", EditText.class);
    target.ed_validity_date = Utils.findRequiredViewAsType(source, R.id.ed_validity_date, "field 'ed_validity_date'", EditText.class);
    View view;
    // The photo views need both a field and a click listener, so each view is fetched once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.img_front, "field 'img_front' and method 'onViewClick'");
    target.img_front = Utils.castView(view, R.id.img_front, "field 'img_front'", ImageView.class);
    frontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_reverse, "field 'img_reverse' and method 'onViewClick'");
    target.img_reverse = Utils.castView(view, R.id.img_reverse, "field 'img_reverse'", ImageView.class);
    reverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The button has no activity field; btnNextStepView is the only reference kept, so unbind can
    // detach it.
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
    AuthPersonStep1Activity target = this.target;
    // Nulling target before clearing the rest makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_real_name = null;
    target.ed_id_card_no = null;
    target.ed_validity_date = null;
    target.img_front = null;
    target.img_reverse = null;

    // Removing the listeners stops clicks after unbinding from calling into the activity.
    frontView.setOnClickListener(null);
    frontView = null;
    reverseView.setOnClickListener(null);
    reverseView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
