/*
 * A text view that reads a typeface attribute from XML and applies the matching font from
 * TypefaceUtil.
 */
package com.welderel.basicframe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welderel.basicframe.R;
import com.welderel.basicframe.utils.TypefaceUtil;

public class TypefaceTextView extends AppCompatTextView {
    public TypefaceTextView(Context context) {
        super(context);
        setTypeface(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(context, attrs);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(context, attrs);
    }

    private void setTypeface(Context context, AttributeSet attrs) {
        // Views created in code have no attributes, so they keep the default font.
        if (attrs == null) return;
        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.TypefaceTextView);
        // A missing attribute yields -1, which is still passed to getTypeface; the font changes
        // only when that call returns non-null.
        int typefaceType = array.getInt(
                R.styleable.TypefaceTextView_typeface, -1);
        Typeface typeface = TypefaceUtil.getInstance(context).getTypeface(typefaceType);
        if (typeface != null) {
            setTypeface(typeface);
        }
        // Recycling happens on every path that obtains the TypedArray, because only the attrs ==
        // null case returns early.
        array.recycle();
    }
}
