/*
 * Converts Drawables to Bitmaps and Bitmaps to Base64 text.
 */
package com.welderel.basicframe.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap转换工具
 */
public class BitmapUtil {

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // A BitmapDrawable that already has a bitmap is returned as is, so the result shares its
        // pixels with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a ColorDrawable, reports -1. max with 1 turns
        // that into 1x1, because createBitmap rejects sizes below 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * JPEG压缩后转Base64(无换行)，bitmap为null时返回""
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 100 is the highest JPEG quality. JPEG keeps no alpha, so transparent areas lose their
        // transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
