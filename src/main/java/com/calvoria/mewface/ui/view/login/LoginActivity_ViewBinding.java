/*
 * Connects LoginActivity's eight annotated view fields to layout views by id and sends clicks on
 * eight views to onViewClick, in the ButterKnife generated binding pattern. Three views,
 * img_account, img_pwd_change and tv_phone_code, are both fields and click targets, so each is
 * found once, cast and given a listener. tv_login, tv_register, tv_forget_pwd, tv_code_login and
 * tv_protocol only get listeners. Every clickable view is kept in its own field so unbind can
 * remove its listener; unbind also nulls the activity's fields and works only once.
 */
package com.calvoria.mewface.ui.view.login;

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

public class LoginActivity_ViewBinding implements Unbinder {

  private LoginActivity target;

  /**
   * References to the clicked views, used only by unbind; the target's own fields are cleared
   * separately.
   */
  private View imgAccountView;
  private View imgPwdChangeView;
  private View tvPhoneCodeView;
  private View tvLoginView;
  private View tvRegisterView;
  private View tvForgetPwdView;
  private View tvCodeLoginView;
  private View tvProtocolView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // string names the field in that error.
    target.ed_account = Utils.findRequiredViewAsType(source, R.id.ed_account, "field 'ed_account'", EditText.class);
    // Bound as a plain View; the activity reads only its visibility to pick between password and
    // code login.
    target.view_pwd = Utils.findRequiredView(source, R.id.view_pwd, "field 'view_pwd'");
    // A view that is both field and click target is found once, and castView then checks its type;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.img_account, "field 'img_account' and method 'onViewClick'");
    target.img_account = Utils.castView(view, R.id.img_account, "field 'img_account'", ImageView.class);
    imgAccountView = view;
    // The debouncing listener ignores further clicks until its reset runs on the next main-thread
    // pass, so a double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ed_pwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'ed_pwd'", EditText.class);
    target.view_code = Utils.findRequiredView(source, R.id.view_code, "field 'view_code'");
    target.ed_sms_code = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'ed_sms_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_pwd_change, "field 'img_pwd_change' and method 'onViewClick'");
    target.img_pwd_change = Utils.castView(view, R.id.img_pwd_change, "field 'img_pwd_change'", ImageView.class);
    imgPwdChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_code, "field 'tv_phone_code' and method 'onViewClick'");
    target.tv_phone_code = Utils.castView(view, R.id.tv_phone_code, "field 'tv_phone_code'", TextView.class);
    tvPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Click-only views are not stored on the activity; this field exists just so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClick'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_login, "method 'onViewClick'");
    tvCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClick'");
    tvProtocolView = view;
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
    LoginActivity target = this.target;
    // The first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first; the listener fields were all set in the constructor,
    // so they are non-null below.
    target.ed_account = null;
    target.view_pwd = null;
    target.img_account = null;
    target.ed_pwd = null;
    target.view_code = null;
    target.ed_sms_code = null;
    target.img_pwd_change = null;
    target.tv_phone_code = null;

    imgAccountView.setOnClickListener(null);
    imgAccountView = null;
    imgPwdChangeView.setOnClickListener(null);
    imgPwdChangeView = null;
    tvPhoneCodeView.setOnClickListener(null);
    tvPhoneCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvCodeLoginView.setOnClickListener(null);
    tvCodeLoginView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
