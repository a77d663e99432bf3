/*
 * Attaches a debounced click listener to view_modify_pwd that forwards to
 * SettingActivity.onViewClick, and removes that listener in unbind(). The activity gets no view
 * fields, so the private viewModifyPwd field is the only place this class keeps the view.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewModifyPwd;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_modify_pwd, "method 'onViewClick'");
    viewModifyPwd = view;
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
    // A second unbind() throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its captured reference to the activity.
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
  }
}
