/*
 * Connects the activity's fields to its layout views and routes clicks to onViewClick. The
 * constructor looks up each view by ID under the given root, casts it to the field's type, and
 * gives the six clickable views a debouncing listener that passes the clicked view to onViewClick.
 * unbind undoes this by clearing the fields and removing the listeners.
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

public class AuthPersonStep2Activity_ViewBinding implements Unbinder {
  private AuthPersonStep2Activity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View edCardNameView;

  private View edCityView;

  private View edSubBankView;

  private View imgBankCardView;

  private View imgEntrustView;

  private View btnCompleteView;

  @UiThread
  public AuthPersonStep2Activity_ViewBinding(AuthPersonStep2Activity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthPersonStep2Activity_ViewBinding(final AuthPersonStep2Activity target, View source) {
    this.target = target;

    View view;
    // The findRequired and cast helpers throw an IllegalStateException naming the field when the
    // ID is missing or the view has another type, so a layout change fails at bind time.
    target.tv_auth_name = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tv_auth_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_card_name, "field 'ed_card_name' and method 'onViewClick'");
    target.ed_card_name = Utils.castView(view, R.id.ed_card_name, "field 'ed_card_name'", EditText.class);
    edCardNameView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ed_card_no = Utils.findRequiredViewAsType(source, R.id.ed_card_no, "field 'ed_card_no'", EditText.class);
    target.ed_mobile_no = Utils.findRequiredViewAsType(source, R.id.ed_mobile_no, "field 'ed_mobile_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_bank_card, "field 'img_bank_card' and method 'onViewClick'");
    target.img_bank_card = Utils.castView(view, R.id.img_bank_card, "field 'img_bank_card'", ImageView.class);
    imgBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_entrust, "field 'img_entrust' and method 'onViewClick'");
    target.img_entrust = Utils.castView(view, R.id.img_entrust, "field 'img_entrust'", ImageView.class);
    imgEntrustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_sub_bank, "field 'ed_sub_bank' and method 'onViewClick'");
    target.ed_sub_bank = Utils.castView(view, R.id.ed_sub_bank, "field 'ed_sub_bank'", EditText.class);
    edSubBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_city, "field 'ed_city' and method 'onViewClick'");
    target.ed_city = Utils.castView(view, R.id.ed_city, "field 'ed_city'", EditText.class);
    edCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The complete button is bound only for its click; the activity keeps no field for it.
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
    AuthPersonStep2Activity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops referring to its views.
    target.tv_auth_name = null;
    target.ed_card_name = null;
    target.ed_card_no = null;
    target.ed_mobile_no = null;
    target.img_bank_card = null;
    target.img_entrust = null;
    target.ed_sub_bank = null;
    target.ed_city = null;

    // The listeners hold the activity through target, so they are removed from each view before
    // the references are dropped.
    edCardNameView.setOnClickListener(null);
    edCardNameView = null;
    imgBankCardView.setOnClickListener(null);
    imgBankCardView = null;
    imgEntrustView.setOnClickListener(null);
    imgEntrustView = null;
    edSubBankView.setOnClickListener(null);
    edSubBankView = null;
    edCityView.setOnClickListener(null);
    edCityView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
