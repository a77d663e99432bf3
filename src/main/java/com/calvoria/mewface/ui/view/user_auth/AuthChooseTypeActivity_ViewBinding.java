/*
 * Wires the chooser's five clickable views to its onViewClick handler and removes that wiring on
 * unbind. The two-argument constructor finds each view under the source view by id, keeps it in a
 * field, and gives it a debouncing listener that forwards the clicked view, so onViewClick can
 * switch on its id. unbind must be called at most once.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class AuthChooseTypeActivity_ViewBinding implements Unbinder {
    private AuthChooseTypeActivity target;

    /**
     * Held only so unbind can detach the listeners installed here.
     */
    private View imgGoBackView;
    private View imgAuthPersonView;
    private View imgAuthFirmView;
    private View tvAuthPersonView;
    private View tvAuthFirmView;

    @UiThread
    public AuthChooseTypeActivity_ViewBinding(AuthChooseTypeActivity target) {
        // Uses the activity window's decor view as root, so each id is searched in the whole
        // content tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthChooseTypeActivity_ViewBinding(final AuthChooseTypeActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the description names the bound method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.img_go_back, "method 'onViewClick'");
        imgGoBackView = view;
        // Debouncing suppresses rapid repeated clicks, so a double tap does not start two step
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_auth_person, "method 'onViewClick'");
        imgAuthPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_auth_firm, "method 'onViewClick'");
        imgAuthFirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auth_person, "method 'onViewClick'");
        tvAuthPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auth_firm, "method 'onViewClick'");
        tvAuthFirmView = view;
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
        // Nulling target first makes a second unbind throw instead of touching already cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener stops later clicks from reaching the activity after unbinding.
        imgGoBackView.setOnClickListener(null);
        imgGoBackView = null;
        imgAuthPersonView.setOnClickListener(null);
        imgAuthPersonView = null;
        imgAuthFirmView.setOnClickListener(null);
        imgAuthFirmView = null;
        tvAuthPersonView.setOnClickListener(null);
        tvAuthPersonView = null;
        tvAuthFirmView.setOnClickListener(null);
        tvAuthFirmView = null;
    }
}
