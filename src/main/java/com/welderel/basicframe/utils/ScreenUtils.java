/*
 * Reads display metrics and renders views into ARGB_8888 bitmaps.
 */
package com.welderel.basicframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {

    /**
     * density is the dp-to-px scale. For example, 2.0 means 1dp is 2px.
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度(px)，取不到时为0
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform's own status_bar_height dimen by name. An id of 0 means it was not
        // found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 把View当前的内容画到Bitmap上。宽高为0时按1算，createBitmap不接受0。
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1),
                Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Draws the view at its current size. A view that has not been laid out has width 0 and
        // gives a blank 1x1 bitmap.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 截取滚动视图的全部内容，高度为所有子View高度之和
     */
    public static Bitmap getScrollViewBitmap(NestedScrollView scrollView) {
        // The heights of the children are added up because the scroll view's own height is only
        // the visible window, not the whole content.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1),
                Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is filled with white first because a new ARGB_8888 bitmap starts transparent.
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            View child = scrollView.getChildAt(i);
            canvas.save();
            // Each child is drawn by itself, not through the scroll view, so the current scroll
            // position does not shift the image. Children stack by height from 0, and getLeft
            // keeps their horizontal offset.
            canvas.translate(child.getLeft(), top);
            child.draw(canvas);
            canvas.restore();
            top += child.getHeight();
        }
        return bitmap;
    }
}
