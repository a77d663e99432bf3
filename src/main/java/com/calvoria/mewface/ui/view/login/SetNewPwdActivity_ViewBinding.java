/*
 * Binds SetNewPwdActivity's views: it finds both password fields and the complete button under a
 * root, stores them on the activity, and sends complete clicks to onViewClick through a debouncing
 * listener. unbind clears the fields and the listener, and throws if run twice.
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

public class SetNewPwdActivity_ViewBinding implements Unbinder {
  private SetNewPwdActivity target;

  private View tvCompleteView;

  @UiThread
  public SetNewPwdActivity_ViewBinding(SetNewPwdActivity target) {
    // A decor-view root needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPwdActivity_ViewBinding(final SetNewPwdActivity target, View source) {
    this.target = target;

    View view;
    target.ed_pwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'ed_pwd'", EditText.class);
    target.ed_pwd_again = Utils.findRequiredViewAsType(source, R.id.ed_pwd_again, "field 'ed_pwd_again'", EditText.class);
    // Found once and then cast, because tv_complete is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onViewClick'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    tvCompleteView = view;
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
    SetNewPwdActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_pwd = null;
    target.ed_pwd_again = null;
    target.tv_complete = null;

    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
