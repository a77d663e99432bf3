/*
 * Base class for an input row that inflates its layout into itself during construction. The layout
 * id comes from the subclass's initView. Subclasses then fill img_icon and editText through
 * findViewById in their own constructors. All helpers act on those two child views.
 */
package com.welderel.basicframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class EditBaseLayout extends LinearLayout {

    public ImageView img_icon;
    public EditText editText;

    private View view;

    public EditBaseLayout(Context context) {
        super(context);
        inflater(context);
    }

    public EditBaseLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflater(context);
    }

    public EditBaseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater(context);
    }

    /**
     * Called from the constructor, so initView runs before the subclass's fields are initialised
     * and must not depend on them.
     */
    private void inflater(Context context) {
        // Inflating with this as the root attaches the layout to this view, and inflate then
        // returns this same view.
        view = LayoutInflater.from(context).inflate(initView(), this);
    }

    public abstract int initView();

    public void setIcon(int id) {
        // The helpers skip null views, so a layout without one of these ids just ignores the call;
        // getText then returns an empty string.
        if (img_icon != null)
            img_icon.setImageResource(id);
    }

    public void setIcon(Bitmap bitmap) {
        if (img_icon != null)
            img_icon.setImageBitmap(bitmap);
    }

    public void setHint(int id) {
        if (editText != null)
            editText.setHint(id);
    }

    public void setHint(String hint) {
        if (editText != null)
            editText.setHint(hint);
    }

    public String getText() {
        if (editText != null)
            return editText.getText().toString();
        return "";
    }

    public void setText(String text) {
        if (editText != null)
            editText.setText(text);
    }

    public View getView() {
        return view;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled and focusable states go to the text field, not to this layout.
        editText.setEnabled(enabled);
    }

    @Override
    public void setFocusable(boolean focusable) {
        editText.setFocusable(focusable);
    }
}
