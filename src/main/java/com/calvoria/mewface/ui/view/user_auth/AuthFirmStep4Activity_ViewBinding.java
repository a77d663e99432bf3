/*
 * Looks up the views of AuthFirmStep4Activity's layout by id, assigns them to the activity's
 * fields, and routes clicks on seven of them to the activity's onViewClick through debouncing
 * listeners. The two-argument constructor does every lookup against a given root view, while the
 * one-argument form uses the activity window's decor view as that root. The seven clicked views
 * are also kept in this object's own fields so that unbind can later detach their listeners and
 * clear all references, which it allows only once per instance.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class AuthFirmStep4Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private AuthFirmStep4Activity target;

  /**
   * Each of these holds a view whose click listener was set here, so unbind can remove it,
   * including btn_complete, which has no field on the activity.
   */
  private View cardNameView;
  private View subBankView;
  private View cityView;
  private View bankCardView;
  private View openAccountProveView;
  private View entrustView;
  private View btnCompleteView;

  @UiThread
  public AuthFirmStep4Activity_ViewBinding(AuthFirmStep4Activity target) {
    // With the decor view as root the layout must already be in the window, because every required
    // lookup below throws when its id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthFirmStep4Activity_ViewBinding(final AuthFirmStep4Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // quoted string names the member in that error message.
    target.ed_account_name = Utils.findRequiredViewAsType(source, R.id.ed_account_name, "field 'ed_account_name'", EditText.class);
    View view;
    // For a view that is both a field and a click source, it is fetched once untyped, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ed_card_name, "field 'ed_card_name' and method 'onViewClick'");
    target.ed_card_name = Utils.castView(view, R.id.ed_card_name, "field 'ed_card_name'", EditText.class);
    cardNameView = view;
    // The debouncing listener drops a click that follows another too quickly, and forwards every
    // accepted click to the same onViewClick method of the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ed_account_no = Utils.findRequiredViewAsType(source, R.id.ed_account_no, "field 'ed_account_no'", EditText.class);
    target.ed_comfirm_account_no = Utils.findRequiredViewAsType(source, R.id.ed_comfirm_account_no, "field 'ed_comfirm_account_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_sub_bank, "field 'ed_sub_bank' and method 'onViewClick'");
    target.ed_sub_bank = Utils.castView(view, R.id.ed_sub_bank, "field 'ed_sub_bank'", EditText.class);
    subBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_city, "field 'ed_city' and method 'onViewClick'");
    target.ed_city = Utils.castView(view, R.id.ed_city, "field 'ed_city'", EditText.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ed_mobile_no = Utils.findRequiredViewAsType(source, R.id.ed_mobile_no, "field 'ed_mobile_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_bank_card, "field 'img_bank_card' and method 'onViewClick'");
    target.img_bank_card = Utils.castView(view, R.id.img_bank_card, "field 'img_bank_card'", ImageView.class);
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_open_account_prove, "field 'img_open_account_prove' and method 'onViewClick'");
    target.img_open_account_prove = Utils.castView(view, R.id.img_open_account_prove, "field 'img_open_account_prove'", ImageView.class);
    openAccountProveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_entrust, "field 'img_entrust' and method 'onViewClick'");
    target.img_entrust = Utils.castView(view, R.id.img_entrust, "field 'img_entrust'", ImageView.class);
    entrustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_private_tip = Utils.findRequiredViewAsType(source, R.id.tv_private_tip, "field 'tv_private_tip'", TextView.class);
    target.tv_public_tip = Utils.findRequiredViewAsType(source, R.id.tv_public_tip, "field 'tv_public_tip'", TextView.class);
    // btn_complete is only a click source: no activity field is assigned, so btnCompleteView is
    // the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClick'");
    btnCompleteView = view;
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
    AuthFirmStep4Activity target = this.target;
    // Reading target into a local and nulling the field first makes a second call fail here
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and the stored views drops this binding's references to the
    // view tree.
    target.ed_account_name = null;
    target.ed_card_name = null;
    target.ed_account_no = null;
    target.ed_comfirm_account_no = null;
    target.ed_sub_bank = null;
    target.ed_city = null;
    target.ed_mobile_no = null;
    target.img_bank_card = null;
    target.img_open_account_prove = null;
    target.img_entrust = null;
    target.tv_private_tip = null;
    target.tv_public_tip = null;

    // Removing each listener stops later clicks from reaching the activity through this binding.
    cardNameView.setOnClickListener(null);
    cardNameView = null;
    subBankView.setOnClickListener(null);
    subBankView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    openAccountProveView.setOnClickListener(null);
    openAccountProveView = null;
    entrustView.setOnClickListener(null);
    entrustView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
