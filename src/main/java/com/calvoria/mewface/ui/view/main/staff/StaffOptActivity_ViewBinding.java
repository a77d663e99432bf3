/*
 * Connects a StaffOptActivity to its layout through ButterKnife. The constructor looks up each
 * view by id and stores six of them in the activity's fields. It routes clicks from five views to
 * the activity's single onViewClick, which must tell them apart by view id. The view references
 * kept here exist so that unbind can detach those listeners later. Binding must run on the UI
 * thread after the activity's content is inflated, and unbind may run only once.
 */
package com.calvoria.mewface.ui.view.main.staff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;

public class StaffOptActivity_ViewBinding implements Unbinder {
  private StaffOptActivity target;

  private View tvRoleView;

  private View edChooseStoreView;

  private View btnAddView;

  private View imgChooseRoleView;

  private View imgChooseStoreView;

  @UiThread
  public StaffOptActivity_ViewBinding(StaffOptActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // must already be set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffOptActivity_ViewBinding(final StaffOptActivity target, View source) {
    this.target = target;

    View view;
    target.tl_staff_opt = Utils.findRequiredViewAsType(source, R.id.tl_staff_opt, "field 'tl_staff_opt'", TitleLayout.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_phone_no = Utils.findRequiredViewAsType(source, R.id.ed_phone_no, "field 'ed_phone_no'", EditText.class);
    // findRequiredView fails with an exception carrying this description when the id is missing,
    // so a layout without tv_role cannot bind silently.
    view = Utils.findRequiredView(source, R.id.tv_role, "field 'tv_role' and method 'onViewClick'");
    target.tv_role = Utils.castView(view, R.id.tv_role, "field 'tv_role'", TextView.class);
    tvRoleView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_choose_store, "field 'ed_choose_store' and method 'onViewClick'");
    target.ed_choose_store = Utils.castView(view, R.id.ed_choose_store, "field 'ed_choose_store'", EditText.class);
    edChooseStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onViewClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // img_choose_role and img_choose_store get no activity field; only the view is held here, so
    // its listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.img_choose_role, "method 'onViewClick'");
    imgChooseRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_store, "method 'onViewClick'");
    imgChooseStoreView = view;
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
    StaffOptActivity target = this.target;
    // Clearing target before anything else makes a second unbind call throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_staff_opt = null;
    target.ed_name = null;
    target.ed_phone_no = null;
    target.tv_role = null;
    target.ed_choose_store = null;
    target.btn_add = null;

    // Listeners are removed as well as the fields nulled, so the views no longer hold anonymous
    // listeners that reference the activity.
    tvRoleView.setOnClickListener(null);
    tvRoleView = null;
    edChooseStoreView.setOnClickListener(null);
    edChooseStoreView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    imgChooseRoleView.setOnClickListener(null);
    imgChooseRoleView = null;
    imgChooseStoreView.setOnClickListener(null);
    imgChooseStoreView = null;
  }
}
