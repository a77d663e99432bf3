/*
 * Connects a MainFragment to its inflated layout. The constructor looks up four views by id,
 * stores them in the fragment's public fields and gives the three shortcut labels click listeners
 * that forward to onViewClick. unbind reverses this once, nulling the fragment fields and
 * detaching the listeners, and throws if called again.
 */
package com.calvoria.mewface.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * The label views are kept here only so unbind can remove their listeners; the fragment itself
   * holds no field for them.
   */
  private View tvCollectionView;

  private View tvRecordView;

  private View tvReportView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout and these fields must stay in step.
    target.rv_main_operate_desk = Utils.findRequiredViewAsType(source, R.id.rv_main_operate_desk, "field 'rv_main_operate_desk'", RecyclerView.class);
    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
    target.tv_total_fee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tv_total_fee'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection, "method 'onViewClick'");
    tvCollectionView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being dispatched, which keeps a quick double tap from running onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClick'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClick'");
    tvReportView = view;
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
    MainFragment target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind fails at this check
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main_operate_desk = null;
    target.tv_store_name = null;
    target.tv_total_fee = null;
    target.tv_total_count = null;

    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;
  }
}
