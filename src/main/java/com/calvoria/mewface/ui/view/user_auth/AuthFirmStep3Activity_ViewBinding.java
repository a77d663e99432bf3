/*
 * Hooks the two firm-type images in AuthFirmStep3Activity's layout to its onViewClick through
 * debouncing listeners. No activity fields are assigned; the views are kept only so unbind can
 * remove their listeners.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class AuthFirmStep3Activity_ViewBinding implements Unbinder {
  private AuthFirmStep3Activity target;

  private View imgPrivateClickView;
  private View imgPublicClickView;

  @UiThread
  public AuthFirmStep3Activity_ViewBinding(AuthFirmStep3Activity target) {
    // Uses the window's decor view as the lookup root, so the layout must be inflated before this
    // is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthFirmStep3Activity_ViewBinding(final AuthFirmStep3Activity target, View source) {
    this.target = target;

    View view;
    // Throws if img_private is missing, naming the bound method in the message.
    view = Utils.findRequiredView(source, R.id.img_private, "method 'onViewClick'");
    imgPrivateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_public, "method 'onViewClick'");
    imgPublicClickView = view;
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
    // A null target means unbind already ran; a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the views' hold on the captured activity.
    imgPrivateClickView.setOnClickListener(null);
    imgPrivateClickView = null;
    imgPublicClickView.setOnClickListener(null);
    imgPublicClickView = null;
  }
}
