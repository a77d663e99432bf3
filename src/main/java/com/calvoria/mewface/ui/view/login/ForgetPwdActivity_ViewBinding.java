/*
 * Connects ForgetPwdActivity's annotated fields to views found by id and routes clicks on the
 * next-step and send-code views to onViewClick, in the ButterKnife generated binding pattern. Each
 * required lookup throws if its view is missing or has the wrong type, and the description string
 * names the field or method in that error. unbind reverses the work: it nulls the activity's
 * fields and removes both listeners, and it may run only once.
 */
package com.calvoria.mewface.ui.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {

  private ForgetPwdActivity target;

  /**
   * Kept only so unbind can remove the click listeners after the target's fields are cleared.
   */
  private View nextStepView;
  private View sendCodeView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'onViewClick'");
    target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    nextStepView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the next
    // main-thread pass, so a double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ed_phone_no = Utils.findRequiredViewAsType(source, R.id.ed_phone_no, "field 'ed_phone_no'", EditText.class);
    target.ed_phone_code = Utils.findRequiredViewAsType(source, R.id.ed_phone_code, "field 'ed_phone_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onViewClick'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    sendCodeView = view;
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
    ForgetPwdActivity target = this.target;
    // The first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_next_step = null;
    target.ed_phone_no = null;
    target.ed_phone_code = null;
    target.tv_send_code = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
