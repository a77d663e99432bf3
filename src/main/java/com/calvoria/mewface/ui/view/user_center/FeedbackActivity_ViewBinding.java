/*
 * Connects FeedbackActivity to its layout. It looks up the picture grid, the text field and the
 * apply view by id, stores them in the activity's public fields, and routes apply clicks to
 * onViewClick. unbind clears those fields and the listener, and may run only once.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View tvApplyView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Lookups start at the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.ed_feedback = Utils.findRequiredViewAsType(source, R.id.ed_feedback, "field 'ed_feedback'", EditText.class);
    // The apply view is both a field and a click target. It is found once, cast to TextView for
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'onViewClick'");
    target.tv_apply = Utils.castView(view, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    tvApplyView = view;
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
    FeedbackActivity target = this.target;
    // The first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pic = null;
    target.ed_feedback = null;
    target.tv_apply = null;

    // Removing the listener drops its reference to the activity.
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
