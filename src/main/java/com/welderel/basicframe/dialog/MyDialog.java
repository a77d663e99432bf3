/*
 * Base dialog that subclasses extend to build their own content. Each constructor calls the
 * overridable init hook, where a subclass inflates its layout and calls setContentView. The
 * remaining helpers look up views by id, position the window, and size it as a percentage of the
 * screen through setWeight.
 */
package com.welderel.basicframe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
        init(context);
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected MyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Runs inside the super constructor, before subclass field initializers. A field set here
     * survives only if the subclass declares it without an initializer; otherwise the initializer
     * overwrites it afterwards.
     */
    public void init(Context context) {}

    public void setText(int viewId, String msg) {
        // viewId must exist in the content set by init, or findViewById returns null and setText
        // throws.
        TextView tv = findViewById(viewId);
        tv.setText(msg);
    }

    public void setImageByResouce(int viewId, int drawId) {
        ImageView img = findViewById(viewId);
        img.setImageResource(drawId);
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
    }

    public void setWidthWeight(int weight) {
        // Height weight 0 leaves the height as WRAP_CONTENT.
        setWeight(weight, 0);
    }

    public void setHeightWeight(int weight) {
        setWeight(0, weight);
    }

    /**
     * 设置宽高窗口大小
     * 
     * @param weightW
     *            宽占总宽的百分比
     * @param weightH
     *            高占总高的百分比
     */
    public void setWeight(int weightW, int weightH) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Percent of display width, truncated by integer division: on a 1080-pixel-wide screen, 90
        // gives 972. A weight of 0 means wrap content.
        int mWidth = weightW == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width * weightW / 100;// 宽度所占百分比
        // 此处进行判断,如果为100%就设为LayoutParams.FILL_PARENT
        mWidth = weightW == 100 ? WindowManager.LayoutParams.FILL_PARENT : mWidth;
        int mHeight = weightH == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height
                * weightH / 100;// 高度所占百分比
        mHeight = weightH == 100 ? WindowManager.LayoutParams.FILL_PARENT : mHeight; // 此处进行判断，如果为100%就设为LayoutParams.FILL_PARENT
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.width = mWidth;
        p.height = mHeight;
        // setLayout applies both sizes directly to the dialog window.
        this.getWindow().setLayout(mWidth, mHeight);
    }

}
