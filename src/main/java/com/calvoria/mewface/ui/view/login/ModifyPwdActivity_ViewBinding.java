/*
 * Binds ModifyPwdActivity's views: the constructor looks up the three password fields and the
 * confirm view under the given root, stores the fields on the activity, and routes confirm clicks
 * to onViewClick through a debouncing listener that filters rapid repeat clicks. unbind reverses
 * this and may run once; a second call throws.
 */
package com.calvoria.mewface.ui.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View tvConfirmView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or of another type, naming the field in its
    // message.
    target.ed_ori_pwd = Utils.findRequiredViewAsType(source, R.id.ed_ori_pwd, "field 'ed_ori_pwd'", EditText.class);
    target.ed_new_pwd = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd, "field 'ed_new_pwd'", EditText.class);
    target.ed_new_pwd_again = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd_again, "field 'ed_new_pwd_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    // Kept in a field so unbind can detach its listener.
    tvConfirmView = view;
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
    ModifyPwdActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_ori_pwd = null;
    target.ed_new_pwd = null;
    target.ed_new_pwd_again = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
