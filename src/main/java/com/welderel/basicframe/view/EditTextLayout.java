/*
 * A plain text input row that inflates layout_edit_text and looks up the shared icon and text
 * field, so the base class helpers apply to it.
 */
package com.welderel.basicframe.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.welderel.basicframe.R;

public class EditTextLayout extends EditBaseLayout {

    public EditTextLayout(Context context) {
        super(context);
        init();
    }

    public EditTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public int initView() {
        return R.layout.layout_edit_text;
    }

    private void init() {
        // These lookups run after the base constructor has inflated the layout, so the ids are
        // already present.
        img_icon = findViewById(R.id.img_icon);
        editText = findViewById(R.id.ed_text);
    }
}
