/*
 * Finds the six settlement text views by id, either under the activity's decor view or under a
 * given source view, writes them into the activity's public fields, and nulls those fields again
 * in unbind(). A missing id, or a view that is not a TextView, makes binding fail with an
 * exception that names the field. These views have no click handling, so there are no listeners to
 * remove.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class SettleInfoActivity_ViewBinding implements Unbinder {
  private SettleInfoActivity target;

  @UiThread
  public SettleInfoActivity_ViewBinding(SettleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleInfoActivity_ViewBinding(SettleInfoActivity target, View source) {
    // Kept only so unbind() can reach the activity's fields and detect a repeated call.
    this.target = target;

    target.tv_account_type = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tv_account_type'", TextView.class);
    target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    target.tv_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tv_bank_card'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_branch_name = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tv_branch_name'", TextView.class);
    target.tv_bank_mobile = Utils.findRequiredViewAsType(source, R.id.tv_bank_mobile, "field 'tv_bank_mobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, and that null marks the binding as used
    // for any second call, which throws.
    SettleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views once the binding is released.
    target.tv_account_type = null;
    target.tv_account_name = null;
    target.tv_bank_card = null;
    target.tv_bank_name = null;
    target.tv_branch_name = null;
    target.tv_bank_mobile = null;
  }
}
