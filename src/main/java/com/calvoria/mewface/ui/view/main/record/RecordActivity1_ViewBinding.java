/*
 * Connects the RecordActivity1 screen to its layout by finding the title bar, the swipe list and
 * the empty-state image by id under a root view and storing them in the activity's fields. It also
 * sends debounced clicks on the back image to the activity's onViewClick. The constructor must
 * finish before the activity uses those fields. unbind clears the fields, detaches the click
 * listener, and may be called only once per binding.
 */
package com.calvoria.mewface.ui.view.main.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RecordActivity1_ViewBinding implements Unbinder {
  private RecordActivity1 target;

  private View imgBackView;

  @UiThread
  public RecordActivity1_ViewBinding(RecordActivity1 target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity1_ViewBinding(final RecordActivity1 target, View source) {
    this.target = target;

    View view;
    target.tl_record = Utils.findRequiredViewAsType(source, R.id.tl_record, "field 'tl_record'", TitleLayout.class);
    target.plmr_record = Utils.findRequiredViewAsType(source, R.id.plmr_record, "field 'plmr_record'", SwipeRecyclerView.class);
    target.img_record_empty = Utils.findRequiredViewAsType(source, R.id.img_record_empty, "field 'img_record_empty'", ImageView.class);
    // The back image is looked up only for its click, and it is kept in imgBackView so unbind can
    // detach the listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    imgBackView = view;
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
    RecordActivity1 target = this.target;
    // target is set to null on the first call, so a second unbind throws here instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_record = null;
    target.plmr_record = null;
    target.img_record_empty = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
