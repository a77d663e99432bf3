/*
 * A bottom-anchored Dialog that shows a swappable on-screen keyboard view and keeps the typed text
 * in a YTKeyboardInputManage buffer. The constructor runs its setup in a fixed order: it creates
 * the buffer, maps the public KeyboardType to a view type, inflates the panel, builds the
 * keyboard, and then wires the cancel button. Every key press goes through one action listener,
 * which edits the buffer, applies the money decimal-point rules and reports the text and its
 * length to the input listener. show and dismiss are routed to showKeyboard and hideKeyboard so
 * the state listener hears about each show and hide.
 */
package com.welderel.basicframe.safekeyboard;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welderel.basicframe.R;
import com.welderel.basicframe.logs.Logs;

/**
 * 安全键盘 Dialog
 */
public class YTSafeKeyboard extends Dialog {

	private static final String TAG = "YTSafeKeyboard";

	/**
	 * 默认最大长度
	 */
	public static final int DEFUALT_MAX_LEN = 18;
	/**
	 * Kept so the keyboard view can be rebuilt later through the factory, for example after a
	 * layout switch or a setter call.
	 */
	private Context context;

	/**
	 * 软键盘的键盘输入类型
	 *
	 */
	public enum KeyboardType {
		/**
		 * Mapped one-to-one onto YTKeyboardView.KeyboardViewType in initKeyboradViewType.
		 * CHARACTER becomes ABC and is also the only type that makes the title bar visible at
		 * creation.
		 */
		CHARACTER, NUMBER, MONEY, IDCARD
	};

	/**
	 * 软件盘的收起状态
	 *
	 */
	public enum KeyboardHideState {
		/**
		 * OK is reported only from the keyboard's OK key. Every other close reports CANCEL: the
		 * title cancel button, an outside touch, dismiss() and hideKeyboard().
		 */
		OK, CANCEL
	};

	public enum KeyboardCryptoType {
		ITERATION, ONE_BY_ONE
	}

	/**
	 * 键盘类型
	 */
	protected YTKeyboardView.KeyboardViewType mKeyboardViewType;
	/**
	 * 是否是模态对话框
	 */
	protected boolean mIsModalMode;
	/**
	 * 是否加密
	 */
	protected boolean mIsEncrypt;
	/**
	 * 是否显示放大按钮
	 */
	protected boolean mIsShowEnlargeView;
	/**
	 * 是否随机排序
	 */
	protected boolean mIsKeyRandom;
	/**
	 * 是否高亮显示
	 */
	protected boolean mIsKeyHighlight;
	/**
	 * Both listeners may be null, and every callback site checks for that first.
	 */
	protected KeyboardStateListener mKeyboardStateListener;
	protected KeyboardInputListener mKeyboardInputListener;

	/**
	 * Holds the typed text. Its maxInputLen field is read directly by the key handler.
	 */
	private YTKeyboardInputManage mKeyboardInput;
	/**
	 * Replaced each time initKeyboardContent succeeds and null until the first success.
	 * showKeyboard does nothing while it is null.
	 */
	private YTKeyboardView mKeyboardView;

	/**
	 * Money-mode state: whether a "." is in the buffer and the index where it sits, with -1
	 * meaning none. This lets deleting the point allow a new one.
	 */
	private boolean isInputPoint = false;
	private int pointIndex = -1;

	private FrameLayout keyboardTitle;
	private FrameLayout keyboardContent;
	private View keyboardPanel;
	private TextView btnCancelInTitle;

	/**
	 * Touches outside the dialog that land inside this field's screen bounds leave the keyboard
	 * open. When it is null, any outside touch closes the keyboard.
	 */
	protected EditText etAttach;

	/**
	 * 按键监听采集器
	 */
	private YTKeyboardView.KeyboardViewAcitonListener mKeyboardViewAcitonListener = new YTKeyboardView.KeyboardViewAcitonListener() {
		@Override
		public void onOperate(YTKeyboardView.OperateCode code) {
			if (code == YTKeyboardView.OperateCode.DELETE) {// 删除
				// The flag is reset only when the character about to be deleted is the point.
				// Example: "12." has length 3 and pointIndex 2, and 2 == 3-1, so it resets. For
				// "12.5", 2 != 3, so the flag stays.
				if (mKeyboardViewType == YTKeyboardView.KeyboardViewType.MONEY && isInputPoint) {
					if (pointIndex == mKeyboardInput.getLength() - 1) {
						isInputPoint = false;
						pointIndex = -1;
					}
				}
				mKeyboardInput.delete();
				if (mKeyboardInputListener != null) {
					mKeyboardInputListener.afterKeyInput(YTSafeKeyboard.this,
							mKeyboardInput.getInputText(mIsEncrypt),
							mKeyboardInput.getLength());
				}
			} else if (code == YTKeyboardView.OperateCode.CLEAN) {// 清空

				// Clearing removes any point, so the point state is reset along with the buffer.
				if (mKeyboardViewType == YTKeyboardView.KeyboardViewType.MONEY) {
					isInputPoint = false;
					pointIndex = -1;
				}

				mKeyboardInput.clear();
				if (mKeyboardInputListener != null) {
					mKeyboardInputListener.afterKeyInput(YTSafeKeyboard.this,
							mKeyboardInput.getInputText(mIsEncrypt),
							mKeyboardInput.getLength());
				}
			} else if (code == YTKeyboardView.OperateCode.OK) {// 确定
				hideKeyboard(KeyboardHideState.OK);
			}

		}

		@Override
		public void onKeyInput(String input) {

			// In MONEY mode a "." never reaches the general length cap: it is either appended or
			// ignored, and the method returns.
			if (mKeyboardViewType == YTKeyboardView.KeyboardViewType.MONEY) {
				Logs.d("keyboard","mKeybogardInput lenth before input:  "+mKeyboardInput.getLength());
				// At exactly 10 characters, the rules flip. With a point already present, any
				// non-point key is appended without the maxInputLen check. Without a point, only
				// "." is accepted. Example: "1234567890" takes "." and becomes "1234567890.", but
				// a digit is dropped.
				if (mKeyboardInput.getLength() ==10) {
					if (isInputPoint){
						if (!input.equals(".")){
							if (mKeyboardInput.getLength()!= 0 && isInputPoint){
								mKeyboardInput.append(input);
								isInputPoint = true;

								if (mKeyboardInputListener != null) {
									mKeyboardInputListener.afterKeyInput(YTSafeKeyboard.this,
											mKeyboardInput.getInputText(mIsEncrypt),
											mKeyboardInput.getLength());
								}
							}
							return;
						}
						return;

					}else {
						if (!input.equals(".")){
							return;
						}
						if (input.equals(".")) {
							if (mKeyboardInput.getLength() != 0) {
								if (!isInputPoint) {
									mKeyboardInput.append(input);
									isInputPoint = true;
									// Records the index of the point just appended, so the delete
									// branch can tell when that point is removed.
									pointIndex = mKeyboardInput.getLength() - 1;

									if (mKeyboardInputListener != null) {
										mKeyboardInputListener.afterKeyInput(YTSafeKeyboard.this,
												mKeyboardInput.getInputText(mIsEncrypt),
												mKeyboardInput.getLength());
									}
								}
							}
							return;
						}
					}



				}else {
					// At any length other than 10, "." is accepted only when the buffer is not
					// empty and holds no point yet. Example: "." on an empty buffer or a second
					// "." is ignored. Digits fall through to the general cap.
					if (input.equals(".")) {
						if (mKeyboardInput.getLength() != 0) {
							if (!isInputPoint) {
								mKeyboardInput.append(input);
								isInputPoint = true;
								pointIndex = mKeyboardInput.getLength() - 1;

								if (mKeyboardInputListener != null) {
									mKeyboardInputListener.afterKeyInput(YTSafeKeyboard.this,
											mKeyboardInput.getInputText(mIsEncrypt),
											mKeyboardInput.getLength());
								}
							}
						}
						return;
					}
				}

				Logs.d("keyboard","mKeybogardInput lenth after input:  "+mKeyboardInput.getLength());
			}

			// This cap applies to every keyboard type, for example the default 18. A key pressed
			// at the limit is dropped without notifying the listener.
			if (mKeyboardInput.getLength() >= mKeyboardInput.maxInputLen) {//输入的内容的长度达到限制的长度
				return;
			}
			mKeyboardInput.append(input);
			if (mKeyboardInputListener != null) {
				mKeyboardInputListener.afterKeyInput(YTSafeKeyboard.this,
						mKeyboardInput.getInputText(mIsEncrypt),
						mKeyboardInput.getLength());
			}
		}

		@Override
		public void onChangeKeyboard(YTKeyboardView.KeyboardViewType type) {
			// Switches layout inside the same dialog. The buffer and the money point state carry
			// over, because only the view is rebuilt.
			mKeyboardViewType = type;
			initKeyboardContent();
		}

	};

	/**
	 * Non-modal, with no enlarge button, fixed key order, highlighting on and the default maximum
	 * of 18.
	 */
	public YTSafeKeyboard(Context context, KeyboardType keyboardType,
			boolean isEncrypt, EditText etAttach) {
		this(context, keyboardType, false, isEncrypt, false, false, true,
				DEFUALT_MAX_LEN, etAttach);
	}

	/**
	 * Same as the constructor above, but modal and with a caller-chosen maximum length.
	 */
	public YTSafeKeyboard(Context context, KeyboardType keyboardType,
			boolean isEncrypt, int maxLen, EditText etAttach) {
		this(context, keyboardType, true, isEncrypt, false, false, true,
				maxLen, etAttach);
	}

	public YTSafeKeyboard(Context context, KeyboardType keyboardType,
			boolean isModalMode, boolean isEncrypt, boolean isShowEnlargeView,
			boolean isKeyRandom, boolean isKeyHighlight, int maxLen,
			EditText etAttach) {
		super(context, R.style.TransparentNoFrameDialogStyle);
		this.context = context;

		this.mIsModalMode = isModalMode;
		this.mIsEncrypt = isEncrypt;
		this.mIsShowEnlargeView = isShowEnlargeView;
		this.mIsKeyRandom = isKeyRandom;
		this.mIsKeyHighlight = isKeyHighlight;

		this.etAttach = etAttach;

		// The order matters. initKeyboardContent, reached through initView, needs
		// mKeyboardViewType set by initKeyboradViewType. initData needs btnCancelInTitle, which
		// initView looks up.
		initKeyboardInputManage(maxLen);
		initKeyboradViewType(keyboardType);
		initView(keyboardType);
		initData();
	}

	private void initView(KeyboardType keyboardType) {

		// Inflated without a parent. The size is supplied later by the LayoutParams passed to
		// setContentView.
		keyboardPanel = LayoutInflater.from(context).inflate(R.layout.keyboard_panel, null);
		// 绑定界面元素
		keyboardTitle = keyboardPanel.findViewById(R.id.flayout_keyboard_title);
		// For the other types, the title's visibility is left as the layout defines it.
		if (keyboardType == KeyboardType.CHARACTER) {
			keyboardTitle.setVisibility(View.VISIBLE);
		}
		keyboardContent = keyboardPanel.findViewById(R.id.flayout_keyboard_content);

		btnCancelInTitle = keyboardTitle.findViewById(R.id.btnBoardCancel);

		// 初始化View
		setContentView(keyboardPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		getWindow().setWindowAnimations(R.style.bottom_show_dialog_anim_style);
		initKeyboardWindowParams();
		initKeyboardContent();

	}

	private void initData() {

		btnCancelInTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});

	}

	private void initKeyboardInputManage(int maxLen) {
		mKeyboardInput = new YTKeyboardInputManage(maxLen);
		mKeyboardInput.setIsEncrypt(mIsEncrypt);
	}

	/**
	 * In non-modal mode the flags are replaced outright with these three. Touches outside then
	 * reach the windows behind, and ACTION_OUTSIDE is delivered to onTouchEvent. Modal mode clears
	 * only those two bits and cancels the dialog on an outside touch instead.
	 */
	private void initKeyboardWindowParams() {
		Window window = getWindow(); // 得到对话框窗口
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM; // 设置重力
		wl.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
		if (!mIsModalMode) {
			// 非模态 外部可点击 可滑动
			wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		} else {
			// 模态 点击外部时关闭
			wl.flags &= ~(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            this.setCanceledOnTouchOutside(true);
		}

		window.setAttributes(wl);
	}

	private void initKeyboradViewType(KeyboardType keyboardtype) {
		// The default branch leaves mKeyboardViewType unchanged, which is null at construction.
		switch (keyboardtype) {
		case NUMBER:
			mKeyboardViewType = YTKeyboardView.KeyboardViewType.NUMBER;
			break;
		case MONEY:
			mKeyboardViewType = YTKeyboardView.KeyboardViewType.MONEY;
			break;
		case IDCARD:
			mKeyboardViewType = YTKeyboardView.KeyboardViewType.IDCARD;
			break;
		case CHARACTER:
			mKeyboardViewType = YTKeyboardView.KeyboardViewType.ABC;
			break;
		default:
			break;
		}
	}

	private void initKeyboardContent(){
		// If the factory returns null, the previous view stays in place. If this happens on the
		// first build, showKeyboard will refuse to show.
		YTKeyboardView keyboardView = YTKeyboardViewFactory.createKeyboardView(context,
				mKeyboardViewType, mIsShowEnlargeView, mIsKeyRandom,
				mIsKeyHighlight);
		// 显示键盘
		if (keyboardView == null) {
			Logs.d(TAG, "\u6307\u5b9a\u952e\u76d8\u521d\u59cb\u5316\u5931\u8d25");
			return;
		}
		mKeyboardView = keyboardView;
		// Every new view shares the same listener, so input and point state survive a rebuild.
		mKeyboardView
				.setOnKeyboardActionListener(mKeyboardViewAcitonListener);
		// The container is emptied before the new view is added, so it holds exactly one keyboard.
		keyboardContent.removeAllViews();//清除view
		keyboardContent.addView(mKeyboardView.getView());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside events arrive only in non-modal mode, where FLAG_WATCH_OUTSIDE_TOUCH is set. The
		// bounds test includes the edges. Example: for a field at x=100 with width 200, rawX 300
		// keeps the keyboard open and rawX 301 hides it.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE){// 点击在附着输入框之外时收起键盘
			if (etAttach != null) {
				int[] location = new int[2];
				etAttach.getLocationOnScreen(location);
				if (event.getRawX() < location[0]
						|| event.getRawX() > location[0] + etAttach.getWidth() ||
						event.getRawY() < location[1] ||
						event.getRawY() > location[1]+etAttach.getHeight()){
					hideKeyboard();
				}
			}else {
				hideKeyboard();
			}

		}
		return super.onTouchEvent(event);
	}

	/**
	 * 返回是否加密状态
	 */
	public boolean isEncrypt() {
		return mIsEncrypt;
	}

	/**
	 * 清空输入
	 */
	public void clearInputText() {
		// Like the CLEAN key, this resets the decimal-point state; unlike it, it does not notify the
		// input listener.
		if (mKeyboardViewType == YTKeyboardView.KeyboardViewType.MONEY) {
			isInputPoint = false;
			pointIndex = -1;
		}
		mKeyboardInput.clear();
	}

	/**
	 * 设置为开始文本
	 *
	 * @param inputText
	 * @param inputLen
	 */
	public void setInputText(String inputText, int inputLen) {
		// Only the buffer is set here. The money point flag and index are not derived from the
		// given text.
		mKeyboardInput.setInputText(inputText, inputLen);
	}

	/**
	 * 设置为开始文本
	 *
	 * @param inputText
	 * @param inputLen
	 * @param maxLen
	 */
	public void setInputText(String inputText, int inputLen, int maxLen) {
		mKeyboardInput.setInputText(inputText, inputLen, maxLen);
	}

	/**
	 * 返回键盘输入的字符串
	 *
	 * @return
	 */
	public String getInputText() {
		// Passes false, whereas the listener callbacks pass mIsEncrypt.
		return mKeyboardInput.getInputText(false);
	}
	//设置keyboard标题的图片
	public void setKeyboardLogo(int resId) {
		// keyboardTitle is set during construction. A negative resId is ignored.
		if (keyboardTitle == null) {
			return;
		}
		ImageView ivKeyBoardLogo = keyboardTitle.findViewById(R.id.ivBoardLogo);
		if (resId >= 0) {
			ivKeyBoardLogo.setImageResource(resId);
		}
	}
	//设置keyboard标题的文本
	public void setKeyboardTitle(String title) {
		if (keyboardTitle == null) {
			return;
		}
		TextView tvKeyboardTitle = keyboardTitle.findViewById(R.id.tvBoardTitle);
		// An empty or null title leaves the current text unchanged.
		if (!TextUtils.isEmpty(title)) {
			tvKeyboardTitle.setText(title);
		}
	}
	//设置keyboard标题的文本
	public void setKeyboardTitle(int resId) {
		if (keyboardTitle == null) {
			return;
		}
		TextView tvKeyboardTitle = keyboardTitle.findViewById(R.id.tvBoardTitle);
		if (resId >= 0) {
			tvKeyboardTitle.setText(resId);
		}
	}
	//显示和隐藏标题
	public void showKeyboardHead(boolean show){
		if (keyboardTitle == null) {
			return;
		}
		if (show){
			keyboardTitle.setVisibility(View.VISIBLE);
		}else {
			keyboardTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置是否是模态对话框
	 *
	 * @param mode
	 */
	public void setModalMode(boolean mode) {
		mIsModalMode = mode;
		// Reapplies the window flags immediately, so the mode can change while the keyboard is
		// showing.
		initKeyboardWindowParams();
	}

	public void setShowEnlargeView(boolean isShowEnlargeView) {
		// Each of these setters rebuilds the keyboard view with the new option. With random keys
		// on, that produces a fresh key order.
		mIsShowEnlargeView = isShowEnlargeView;
		initKeyboardContent();
	}

	public void setKeyRandom(boolean isKeyRandom) {
		mIsKeyRandom = isKeyRandom;
		initKeyboardContent();
	}

	public void setKeyHighlight(boolean highlight) {
		mIsKeyHighlight = highlight;
		initKeyboardContent();
	}

	/**
	 * 显示键盘
	 */
	public void showKeyboard() {
		if (mKeyboardView == null) {
			return;
		}
		Logs.d(TAG, "showKeyboard");
		super.show();
		if (mKeyboardStateListener != null) {
			mKeyboardStateListener.onShowKeyboard(YTSafeKeyboard.this);
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		Logs.d(TAG, "hideKeyboard");
		hideKeyboard(KeyboardHideState.CANCEL);
	}

	public void hideKeyboard(KeyboardHideState state) {
		// Calls super.dismiss() on purpose. The overridden dismiss() calls hideKeyboard(), which
		// leads back here, so calling it would recurse endlessly.
		super.dismiss();
		if (mKeyboardStateListener != null) {
			mKeyboardStateListener.onHideKeyboard(YTSafeKeyboard.this, state);
		}
	}

	/**
	 * 重写 show, 转为显示键盘
	 */
	@Override
	public void show() {
		// Routes the standard Dialog calls through the keyboard methods so the state listener is
		// notified.
		showKeyboard();
	}

	@Override
	public void dismiss() {
		hideKeyboard();
	}

	/**
	 * 键盘状态监听器
	 */
	public interface KeyboardStateListener {
		public void onShowKeyboard(YTSafeKeyboard dialog);

		public void onHideKeyboard(YTSafeKeyboard dialog, KeyboardHideState state);
	}

	/**
	 * 设置键盘状态监听器
	 *
	 * @param stateListener
	 */
	public void setKeyboardStateListener(KeyboardStateListener stateListener) {
		mKeyboardStateListener = stateListener;
	}

	/**
	 * 键盘输入监听器
	 */
	public interface KeyboardInputListener {
		/**
		 * inputText is obtained with mIsEncrypt, so it is in encrypted form when encryption is on.
		 * inputLen is the buffer length.
		 */
		public void afterKeyInput(YTSafeKeyboard dialog, String inputText,
				int inputLen);
	}

	/**
	 * 设置键盘输入监听器
	 *
	 * @param inputListener
	 */
	public void setKeyboardInputListener(KeyboardInputListener inputListener) {
		mKeyboardInputListener = inputListener;
	}

}
