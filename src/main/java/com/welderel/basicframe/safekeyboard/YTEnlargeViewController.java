/*
 * Shows a floating preview bubble above a pressed keyboard key. addEnlargeView sizes and places
 * one reused ImageView next to the button's on-screen position. It paints a dark rounded rectangle
 * into a new bitmap, centers the key's label on it, and attaches the view through WindowManager.
 * removeEnlargeView detaches it again. Whether the view has a parent is the only "shown" state, so
 * a second add is ignored until a remove has happened.
 */
package com.welderel.basicframe.safekeyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.utils.ScreenUtils;

public class YTEnlargeViewController {

	protected Context context;
	/**
	 * Single ImageView reused for every preview; its parent is non-null only while it is attached
	 * to the window manager.
	 */
	protected WindowManager mWindowManager;
	protected ImageView mViewEnlarge;
	protected WindowManager.LayoutParams mViewEnlargeParams;
	
	/**
	 * Shared by the background rectangle and the label, so drawInputKey resets every text property
	 * it relies on each time.
	 */
	Paint mPaint = new Paint();
	public YTEnlargeViewController(Context context) {
		this.context = context;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mViewEnlarge = new ImageView(context);
		mViewEnlargeParams = new WindowManager.LayoutParams();
		mViewEnlargeParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The overlay takes no focus and no touches, so gestures keep reaching the keyboard panel
		// underneath it.
		mViewEnlargeParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mViewEnlargeParams.format = PixelFormat.TRANSLUCENT;//支持透明
	}
	
	private void drawInputKey(String key, Canvas canvas, RectF rect) {
		mPaint.setTypeface(null);
		mPaint.setAntiAlias(true);
		mPaint.setShader(null);
		mPaint.setFakeBoldText(true);
		mPaint.setTextSize(80);
		mPaint.setColor(Color.WHITE);
		mPaint.setUnderlineText(false);
		
		//计算居中位置
		float textWidth = mPaint.measureText(key);
		// Horizontal centering, e.g. a rect from 0 to 90 and a text width of 40 gives x = 45 - 20
		// = 25.
		float xValue = (rect.left + rect.right)/2 - textWidth/2;
		float totalHeight = mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent;
		float descent = mPaint.getFontMetrics().descent;
		// The baseline sits at the vertical middle plus half the font height minus the descent.
		// For example, a rect from 0 to 135 with ascent -74 and descent 20 gives 67.5 + 47 - 20 =
		// 94.5, which centers the glyph box.
		float yValue = (rect.top + rect.bottom) / 2 + totalHeight/2 - descent;
		
		canvas.drawText(key, xValue, yValue, mPaint);
		
	}
	
	boolean isShow() {
		if (mViewEnlarge.getParent() == null) {
			return false;
		}
		return true;
	}
	void addEnlargeViewWithAutoRemove(Button key) {
		addEnlargeView(key);
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, normally the UI thread.
		new Handler().postDelayed(new Runnable(){
		    public void run() {
		    	removeEnlargeView();
		    }
		}, 300);
	}
	
	void addEnlargeView(Button button) {
		if(button == null) return;
		// An already-attached bubble is neither moved nor redrawn, so callers remove it before
		// showing a different key.
		if(mViewEnlarge.getParent() != null) return;
		
		int keyWidth = button.getHeight();
		int keyHeight = (int) (1.5 * button.getHeight());
		// The bubble is as wide as the key is tall. For a 60x90 button the bubble is 90x135 and
		// the margin is (90-60)/2 = 15, so the bubble starts 15px left of the key and stays
		// centered on it.
		int keyLForMargin = (button.getHeight() - button.getWidth())/2;
		
		int[] location = new int[2];
		button.getLocationOnScreen(location);
		
		mViewEnlargeParams.x = location[0] - keyLForMargin;
		// The status bar height is taken off the on-screen y, then the bubble is lifted by its own
		// height plus a 30px gap so it sits above the key.
		mViewEnlargeParams.y = location[1] - ScreenUtils.getStatusHeight(context) - keyHeight - 30;//间隙30
		mViewEnlargeParams.width = keyWidth; //指定宽度
		mViewEnlargeParams.height = keyHeight;
		
		RectF roundRect = new RectF(0, 0, mViewEnlargeParams.width, mViewEnlargeParams.height);
		Bitmap bitmap = Bitmap.createBitmap(keyWidth, keyHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		// Mostly opaque black background; the translucent window format lets the rounded corners
		// stay see-through.
		mPaint.setColor(0xe0000000);
		canvas.drawRoundRect(roundRect, 15, 15, mPaint);
		
		drawInputKey(button.getText().toString(), canvas, roundRect);
		
		mViewEnlarge.setImageBitmap(bitmap);
		
		if(mViewEnlarge.getParent() != null){
			Logs.d("tongxu_li", "mViewEnlarge.getParent() has");
		}
		mWindowManager.addView(mViewEnlarge, mViewEnlargeParams);
		
	}
	
	void removeEnlargeView() {
		if(mViewEnlarge.getParent() != null){
			// Immediate removal detaches the view at once, so an addEnlargeView right after it (as
			// in a touch move) sees no parent and goes ahead.
			mWindowManager.removeViewImmediate(mViewEnlarge);
		}
	}
}
