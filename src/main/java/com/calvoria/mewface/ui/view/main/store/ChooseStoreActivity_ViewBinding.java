/*
 * Connects a ChooseStoreActivity to its layout through ButterKnife. It fills the activity's four
 * view fields and sends clicks on the check-all row to onViewClick. Only that row's view is kept
 * here, so unbind can remove its listener; the other references are just nulled on the activity.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;

public class ChooseStoreActivity_ViewBinding implements Unbinder {
  private ChooseStoreActivity target;

  private View viewCheckAllView;

  @UiThread
  public ChooseStoreActivity_ViewBinding(ChooseStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseStoreActivity_ViewBinding(final ChooseStoreActivity target, View source) {
    this.target = target;

    View view;
    target.tl_choose_store = Utils.findRequiredViewAsType(source, R.id.tl_choose_store, "field 'tl_choose_store'", TitleLayout.class);
    target.ed_choose_store = Utils.findRequiredViewAsType(source, R.id.ed_choose_store, "field 'ed_choose_store'", EditText.class);
    target.img_checked_all = Utils.findRequiredViewAsType(source, R.id.img_checked_all, "field 'img_checked_all'", ImageView.class);
    target.rv_store = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'rv_store'", RecyclerView.class);
    // view_check_all has no field on the activity and is bound only for clicks; a missing id fails
    // the binding with this description.
    view = Utils.findRequiredView(source, R.id.view_check_all, "method 'onViewClick'");
    viewCheckAllView = view;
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
    ChooseStoreActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear the listener twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_choose_store = null;
    target.ed_choose_store = null;
    target.img_checked_all = null;
    target.rv_store = null;

    viewCheckAllView.setOnClickListener(null);
    viewCheckAllView = null;
  }
}
