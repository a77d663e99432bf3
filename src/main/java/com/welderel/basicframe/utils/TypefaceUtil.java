package com.welderel.basicframe.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 字体工具
 * No font is registered, so every type, -1 included, gives null and the caller keeps its default
 * typeface.
 */
public class TypefaceUtil {

    private static TypefaceUtil instance;

    public static synchronized TypefaceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceUtil();
        }
        return instance;
    }

    public Typeface getTypeface(int type) {
        return null;
    }
}
