/*
 * Binds the confirm screen's fifteen view fields and its two click targets, and releases them on
 * unbind. The two-argument constructor looks up each id under the source view and assigns it
 * straight into the activity's fields, which must stay visible to this class; the back and confirm
 * views get debouncing listeners that forward to onViewClick. unbind clears the target first, then
 * every field and listener, and throws if called twice.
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

public class AuthComfirmInfoActivity_ViewBinding implements Unbinder {
    private AuthComfirmInfoActivity target;

    private View btnSureView;
    private View imgBackView;

    @UiThread
    public AuthComfirmInfoActivity_ViewBinding(AuthComfirmInfoActivity target) {
        // The decor view covers the whole window, so ids anywhere in the activity's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthComfirmInfoActivity_ViewBinding(final AuthComfirmInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks that the found view has the given class, failing with
        // the quoted field name otherwise.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
        target.tv_num1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tv_num1'", EditText.class);
        target.tv_num2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tv_num2'", EditText.class);
        target.tv_num3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tv_num3'", EditText.class);
        target.tv_num4 = Utils.findRequiredViewAsType(source, R.id.tv_num4, "field 'tv_num4'", EditText.class);
        target.tv_num5 = Utils.findRequiredViewAsType(source, R.id.tv_num5, "field 'tv_num5'", EditText.class);
        target.tv_num6 = Utils.findRequiredViewAsType(source, R.id.tv_num6, "field 'tv_num6'", EditText.class);
        // Divider lines are bound as plain View since the screen only toggles their visibility.
        target.view_line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
        target.view_line4 = Utils.findRequiredView(source, R.id.view_line4, "field 'view_line4'");
        target.view_line5 = Utils.findRequiredView(source, R.id.view_line5, "field 'view_line5'");
        target.view_line6 = Utils.findRequiredView(source, R.id.view_line6, "field 'view_line6'");
        target.view_name_line = Utils.findRequiredView(source, R.id.view_name_line, "field 'view_name_line'");
        target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // Both clicks go to the same onViewClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClick'");
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
        imgBackView = view;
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
        // A local copy lets the activity's fields be cleared after this.target is set to null.
        AuthComfirmInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases the views; using them in the activity afterwards
        // would throw NullPointerException.
        target.tv_name = null;
        target.tv_num1 = null;
        target.tv_num2 = null;
        target.tv_num3 = null;
        target.tv_num4 = null;
        target.tv_num5 = null;
        target.tv_num6 = null;
        target.view_line3 = null;
        target.view_line4 = null;
        target.view_line5 = null;
        target.view_line6 = null;
        target.view_name_line = null;
        target.img_content = null;
        target.tv_title = null;
        target.tv_tip = null;

        // Listeners are detached so clicks after unbind no longer call into the activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
