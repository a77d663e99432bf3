/*
 * Connects InputAddressActivity's annotated view fields and its search-area click handler to views
 * in a layout, and undoes that connection on unbind. The one-argument constructor binds against
 * the activity's window decor view. unbind clears the fields and the listener and may run only
 * once.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;

public class InputAddressActivity_ViewBinding implements Unbinder {
  private InputAddressActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewSearch;

  @UiThread
  public InputAddressActivity_ViewBinding(InputAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAddressActivity_ViewBinding(final InputAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these views fails at bind time.
    target.tl_input_address = Utils.findRequiredViewAsType(source, R.id.tl_input_address, "field 'tl_input_address'", TitleLayout.class);
    target.mapview_input_address = Utils.findRequiredViewAsType(source, R.id.mapview_input_address, "field 'mapview_input_address'", MapView.class);
    target.ed_search_text = Utils.findRequiredViewAsType(source, R.id.ed_search_text, "field 'ed_search_text'", EditText.class);
    target.rv_search_result = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_search, "method 'onViewClick'");
    viewSearch = view;
    // The debouncing listener drops rapid repeated taps before calling onViewClick.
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
    InputAddressActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_input_address = null;
    target.mapview_input_address = null;
    target.ed_search_text = null;
    target.rv_search_result = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
