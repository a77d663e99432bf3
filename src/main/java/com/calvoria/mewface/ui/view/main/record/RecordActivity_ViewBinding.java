/*
 * Connects the RecordActivity screen to its layout. It finds the title bar, the pinned-header
 * list, the empty-state image and the refresh layout by id under a root view and assigns them to
 * the activity's fields. Debounced clicks on the back image go to onViewClick. Any missing id
 * makes the constructor fail, so every one of these ids must exist in the activity's layout.
 * unbind reverses the wiring once: it nulls the four fields, drops the back listener and refuses a
 * second call.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calvoria.mewface.R;
import com.calvoria.multiplelistview.listview.PinnedHeaderListView;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  private View imgBackView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // The decor view is the root, so the lookups cover everything in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    target.tl_record = Utils.findRequiredViewAsType(source, R.id.tl_record, "field 'tl_record'", TitleLayout.class);
    target.phlv_record = Utils.findRequiredViewAsType(source, R.id.phlv_record, "field 'phlv_record'", PinnedHeaderListView.class);
    target.img_record_empty = Utils.findRequiredViewAsType(source, R.id.img_record_empty, "field 'img_record_empty'", ImageView.class);
    target.refreshLayout_record = Utils.findRequiredViewAsType(source, R.id.refreshLayout_record, "field 'refreshLayout_record'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    // The back view is held only so unbind can remove its listener.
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
    RecordActivity target = this.target;
    // Guards against a repeated unbind, because target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_record = null;
    target.phlv_record = null;
    target.img_record_empty = null;
    target.refreshLayout_record = null;

    // Removing the listener stops the view's reference to the activity through the anonymous
    // class.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
