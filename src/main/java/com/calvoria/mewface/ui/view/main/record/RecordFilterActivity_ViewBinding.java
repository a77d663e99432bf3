/*
 * Connects RecordFilterActivity to its layout. It assigns the title bar, the two date fields and
 * the four lists by id under a root view, and also sends them as an array. It loads the four
 * string arrays from the root's resources. Debounced clicks on both date fields, the reset button
 * and the confirm button all go to the single onViewClick, which tells them apart by view id. The
 * four clickable views are kept so unbind can detach their listeners after nulling the view
 * fields.
 */
package com.calvoria.mewface.ui.view.main.record;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;

public class RecordFilterActivity_ViewBinding implements Unbinder {
  private RecordFilterActivity target;

  private View edStartTimeView;

  private View edEndTimeView;

  private View tvResetView;

  private View tvSureView;

  @UiThread
  public RecordFilterActivity_ViewBinding(RecordFilterActivity target) {
    // The decor view is the root, so ids are found anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordFilterActivity_ViewBinding(final RecordFilterActivity target, View source) {
    this.target = target;

    View view;
    target.tl_record_filter = Utils.findRequiredViewAsType(source, R.id.tl_record_filter, "field 'tl_record_filter'", TitleLayout.class);
    // One lookup serves both the field and the click handler; castView then checks that it is an
    // EditText before assigning it.
    view = Utils.findRequiredView(source, R.id.ed_start_time, "field 'ed_start_time' and method 'onViewClick'");
    target.ed_start_time = Utils.castView(view, R.id.ed_start_time, "field 'ed_start_time'", EditText.class);
    edStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_end_time, "field 'ed_end_time' and method 'onViewClick'");
    target.ed_end_time = Utils.castView(view, R.id.ed_end_time, "field 'ed_end_time'", EditText.class);
    edEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rv_pay_type = Utils.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'rv_pay_type'", RecyclerView.class);
    target.rv_pay_state = Utils.findRequiredViewAsType(source, R.id.rv_pay_state, "field 'rv_pay_state'", RecyclerView.class);
    target.rv_store = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'rv_store'", RecyclerView.class);
    target.rv_staff = Utils.findRequiredViewAsType(source, R.id.rv_staff, "field 'rv_staff'", RecyclerView.class);
    // Reset and confirm are bound only for clicks, so they have no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClick'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Looks up the same four ids again, so the array holds the very objects in the single fields,
    // ordered pay type, pay state, store, staff; initUI relies on this to set a layout manager on
    // each list.
    target.recyclerViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'recyclerViews'", RecyclerView.class), Utils.findRequiredViewAsType(source, R.id.rv_pay_state, "field 'recyclerViews'", RecyclerView.class), Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'recyclerViews'", RecyclerView.class), Utils.findRequiredViewAsType(source, R.id.rv_staff, "field 'recyclerViews'", RecyclerView.class));
    // The string arrays come from the root view's context resources; unbind does not clear them.
    Resources res = source.getContext().getResources();
    target.payTypes = res.getStringArray(R.array.filter_pay_type);
    target.payTypeValues = res.getStringArray(R.array.filter_pay_type_value);
    target.payStates = res.getStringArray(R.array.filter_pay_state);
    target.payStateValues = res.getStringArray(R.array.filter_pay_state_value);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFilterActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_record_filter = null;
    target.ed_start_time = null;
    target.ed_end_time = null;
    target.rv_pay_type = null;
    target.rv_pay_state = null;
    target.rv_store = null;
    target.rv_staff = null;
    target.recyclerViews = null;

    // Every listener that was attached is removed, and each held view reference is then dropped.
    edStartTimeView.setOnClickListener(null);
    edStartTimeView = null;
    edEndTimeView.setOnClickListener(null);
    edEndTimeView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
