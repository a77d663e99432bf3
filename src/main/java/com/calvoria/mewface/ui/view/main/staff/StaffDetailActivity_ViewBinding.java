/*
 * Binds StaffDetailActivity's title bar, text fields and role label by id into the activity's
 * public fields, and sends taps on the confirm button to onViewClick. unbind reverses this,
 * clearing the activity's fields and the listener so the views are no longer referenced.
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

public class StaffDetailActivity_ViewBinding implements Unbinder {
  private StaffDetailActivity target;

  private View btnSureView;

  @UiThread
  public StaffDetailActivity_ViewBinding(StaffDetailActivity target) {
    // Searches from the window's decor view, which holds the layout once the activity's content is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffDetailActivity_ViewBinding(final StaffDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tl_staff_detail = Utils.findRequiredViewAsType(source, R.id.tl_staff_detail, "field 'tl_staff_detail'", TitleLayout.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_phone_no = Utils.findRequiredViewAsType(source, R.id.ed_phone_no, "field 'ed_phone_no'", EditText.class);
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
    target.ed_choose_store = Utils.findRequiredViewAsType(source, R.id.ed_choose_store, "field 'ed_choose_store'", EditText.class);
    // The confirm button is kept only here, not on the activity, because unbind needs it to remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClick'");
    btnSureView = view;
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
    // Held in a local so the activity's fields can still be nulled after this.target is cleared.
    StaffDetailActivity target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_staff_detail = null;
    target.ed_name = null;
    target.ed_phone_no = null;
    target.tv_role = null;
    target.ed_choose_store = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
