package com.welderel.basicframe.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * 字体工具
 * Holds the typefaces by type number. No font is registered, so every type, -1 included, gives
 * null and the caller keeps its default typeface.
 */
public class TypefaceUtil {

    private static TypefaceUtil instance;

    private final SparseArray<Typeface> typefaces = new SparseArray<>();

    public static synchronized TypefaceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceUtil();
        }
        return instance;
    }

    public Typeface getTypeface(int type) {
        return typefaces.get(type);
    }
}
