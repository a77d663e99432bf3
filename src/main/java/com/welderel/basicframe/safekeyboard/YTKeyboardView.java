/*
 * Holds the shared state of a keyboard view: context, the inflated contentView, an optional action
 * listener, an optional enlarge-preview controller and the random and highlight flags. Subclasses
 * inflate contentView, attach keyboardInputListener to their input keys and fill them through
 * randomSort or orderSort. Key text, operate codes and keyboard switches all reach the caller
 * through one KeyboardViewAcitonListener.
 */
package com.welderel.basicframe.safekeyboard;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public abstract class YTKeyboardView {	
	/**
	 * 总显示View
	 */
	protected View contentView ;
	
	/**
	 * 上下文
	 */
	protected Context context;
	
	/**
	 * Set through setOnKeyboardActionListener and may be null; every callback checks it before
	 * use.
	 */
	protected KeyboardViewAcitonListener mKeyboardViewActionListener;
	
	/**
	 * Non-null only when the constructor got autoShowEnlargeView true.
	 */
	protected YTEnlargeViewController enlargeViewController;
	
	protected boolean mIsKeyRandom;
	
	protected boolean mIsKeyHighlight;
	
	/**
	 * 键盘输入监听器
	 */
	protected View.OnClickListener keyboardInputListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends the button's current text, so shuffled labels are input as shown. Any earlier
			// preview is removed first so only one shows at a time.
			Button btn = (Button) v;
			if (enlargeViewController != null) {
				enlargeViewController.removeEnlargeView();
				enlargeViewController.addEnlargeViewWithAutoRemove(btn);
			}
			if (mKeyboardViewActionListener != null) {				
				mKeyboardViewActionListener.onKeyInput(btn.getText().toString());
			}
		}
	};
	
	protected View.OnLongClickListener KeyboardDeleteLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (mKeyboardViewActionListener != null) {				
				mKeyboardViewActionListener.onOperate(OperateCode.CLEAN);
			}
			// Returning true consumes the long press.
			return true;
		}
	};
	
	public enum KeyboardViewType {
		/**
		 * 数字(0-9)
		 */
		NUMBER,
		/**
		 * 金额数字(0-9.)
		 */
		MONEY,
		IDCARD,
		/**
		 * 字母
		 */
		ABC,
		NUMBER_ABC,
		/**
		 * 符号
		 */
		SIGN_ABC,
	}
	
	public enum OperateCode {
		/**
		 * 确定
		 */
		OK,
		/**
		 * 取消
		 */
		CANCEL,
		/**
		 * 删除(单个)
		 */
		DELETE,
		/***
		 * 清空
		 */
		CLEAN,
	}
	
	public interface KeyboardViewAcitonListener {
		/**
		 * 按键输入监听
		 * @param text
		 */
		void onKeyInput(String text);
		
		/**
		 * 辅助操作按键监听
		 * @param code
		 */
		void onOperate(OperateCode code);
		
		/**
		 * 切换键盘监听
		 * @param keyboardViewType
		 */
		void onChangeKeyboard(KeyboardViewType keyboardViewType);
	}

	protected abstract void randomSort();

	protected abstract void orderSort();

	/**
	 * 为输入按键设定背景色
	 * @param btn
	 */
	@SuppressWarnings("deprecation")
	protected abstract void setInputKeyBackgroundSelector(Button btn);
	
	public View getView() {
		return this.contentView;
	}
	
	public void setOnKeyboardActionListener(KeyboardViewAcitonListener listener) {
		this.mKeyboardViewActionListener = listener;
	}
	
	/**
	 * Leaves context null and both flags false; a subclass using this must set them before
	 * inflating.
	 */
	public YTKeyboardView() {
		super();
	}
	
	public YTKeyboardView(Context context, boolean autoShowEnlargeView, boolean keyRandom, boolean keyHighlight) {
		this.context = context;
		if (autoShowEnlargeView) {
			enlargeViewController = new YTEnlargeViewController(context);
		}
		this.mIsKeyRandom = keyRandom;
		this.mIsKeyHighlight = keyHighlight;
	}
}
