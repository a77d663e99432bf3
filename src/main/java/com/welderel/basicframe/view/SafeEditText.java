/*
 * Turns an EditText into a display for a YTSafeKeyboard that stands in for the system soft
 * keyboard. The constructor reads styled attributes, builds one keyboard bound to this view and
 * registers the view as that keyboard's input and state listener. A touch-down focuses the view,
 * hides the system input method and shows the keyboard. The keyboard keeps the real text and
 * reports each change through afterKeyInput, which redraws either that text or an asterisk mask.
 * The keyboard's show and hide events are passed on to an optional EditTextKeyboardListener.
 */
package com.welderel.basicframe.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welderel.basicframe.R;
import com.welderel.basicframe.safekeyboard.YTSafeKeyboard;

/**
 * 因为键盘需要与输入框相互关联，所以需要自己维护一个输入框，建议用户不要修改里面实质性的内容，在外层套一层布局的话是没关系的
 */
@SuppressLint("AppCompatCustomView")
public class SafeEditText extends EditText implements YTSafeKeyboard.KeyboardInputListener, YTSafeKeyboard.KeyboardStateListener {
    private YTSafeKeyboard.KeyboardType mKeyboardType;
    private boolean mIsModalMode;
    /**
     * When true, which is the attribute default, the view shows only asterisks and the real text
     * is read from the keyboard.
     */
    private boolean mIsEncrypt;
    private boolean mIsShowEnlargeView;
    private boolean mIsKeyRandom;
    private boolean mIsKeyHighlight;
    private int mMaxInputLen;
    /**
     * The last string put into the view, either the plain text or its mask.
     */
    private String mShowText;

    /**
     * Holds the real input; created once in the constructor and never replaced.
     */
    private YTSafeKeyboard mKeyboard;

    public SafeEditText(Context context) {
        this(context, null);
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view made in code (attrs null) reads the same defaults as one inflated without these
        // attributes, so it too gets a keyboard and touch listener.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SafeEditText);
        mKeyboardType = YTSafeKeyboard.KeyboardType.CHARACTER;
        // Attribute values outside 0 to 3 match no case, so the CHARACTER default set just above
        // is kept.
        switch (typedArray.getInt(R.styleable.SafeEditText_keyboardType, 0)) {
            case 0:
                mKeyboardType = YTSafeKeyboard.KeyboardType.CHARACTER;
                break;
            case 1:
                mKeyboardType = YTSafeKeyboard.KeyboardType.NUMBER;
                break;
            case 2:
                mKeyboardType = YTSafeKeyboard.KeyboardType.MONEY;
                break;
            case 3:
                mKeyboardType = YTSafeKeyboard.KeyboardType.IDCARD;
                break;
        }
        mIsModalMode = typedArray.getBoolean(R.styleable.SafeEditText_isModal, false);
        mIsEncrypt = typedArray.getBoolean(R.styleable.SafeEditText_isEncrypt, true);
        mIsShowEnlargeView = typedArray.getBoolean(R.styleable.SafeEditText_isShowEnlargeView, false);
        mIsKeyRandom = typedArray.getBoolean(R.styleable.SafeEditText_isKeyRandom, true);
        mIsKeyHighlight = typedArray.getBoolean(R.styleable.SafeEditText_isKeyHighlight, true);
        mMaxInputLen = typedArray.getInt(R.styleable.SafeEditText_maxInputLen, YTSafeKeyboard.DEFUALT_MAX_LEN);
        // The array is recycled only after every attribute has been read, because it must not be
        // read once recycled.
        typedArray.recycle();

        // This view is passed as the keyboard's attached view before the two listeners are
        // registered.
        mKeyboard = new YTSafeKeyboard(getContext(), mKeyboardType, mIsModalMode, mIsEncrypt, mIsShowEnlargeView, mIsKeyRandom, mIsKeyHighlight, mMaxInputLen, this);
        mKeyboard.setKeyboardInputListener(this);
        mKeyboard.setKeyboardStateListener(this);
        configAttachEditView();
    }

    private void configAttachEditView() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN opens the keyboard, but returning true consumes every event, so
                // EditText's own touch handling, such as cursor placement and selection, does not
                // run.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestFocus();
                    setCursorVisible(true);
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The system keyboard is hidden so that it does not appear over the safe
                    // keyboard.
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    mKeyboard.showKeyboard();
                }
                return true;
            }
        });
    }

    /**
     * 开放给外部获取完整真实的输入内容
     */
    public String getRealText() {
        // The displayed text may be a mask, so the real text is taken from the keyboard.
        return mKeyboard.getInputText();
    }

    /**
     * 外部主动设置关联输入内容
     *
     * @param inputText 完整真实的输入内容
     * @param inputLen  完整真实的输入内容长度
     */
    public void setInputText(String inputText, int inputLen) {
        // The keyboard is updated before the display so that getRealText matches the new content.
        setKeyboardText(inputText, inputLen);
        setShowText(inputText, inputLen);
    }

    /**
     * 设置显示文本
     *
     * @param text 完整真实的输入内容
     */
    private void setShowText(String text, int inputLen) {
        // The mask length comes from inputLen, not from the text; for example, "1234" with 4 shows
        // "****", and 0 shows an empty field.
        if (!mIsEncrypt) {
            mShowText = text;
        } else {
            String masked = "";
            for (int i = 0; i < inputLen; i++) {
                masked = masked + "*";
            }
            mShowText = masked;
        }
        setText(mShowText);
        // Puts the cursor after the last character so that the view behaves as if the text were
        // appended.
        Selection.setSelection(getText(), getText().length());
    }

    /**
     * 设置键盘输入内容
     *
     * @param inputText 完整真实的输入内容
     * @param inputLen  输入长度
     */
    private void setKeyboardText(String inputText, int inputLen) {
        mKeyboard.setInputText(inputText, inputLen);
    }

    @Override
    public void afterKeyInput(YTSafeKeyboard keyboard, String inputText, int inputLen) {
        // Called by the keyboard after each key, so the display follows every change.
        setShowText(inputText, inputLen);
    }

    /**
     * 键盘状态的监听
     */
    @Override
    public void onShowKeyboard(YTSafeKeyboard keyBoard) {
        // Events are dropped while no listener has been set.
        if (keyboardListener != null) {
            keyboardListener.onShowKeyboard(SafeEditText.this);
        }
    }

    @Override
    public void onHideKeyboard(YTSafeKeyboard keyBoard, YTSafeKeyboard.KeyboardHideState state) {
        if (keyboardListener != null) {
            keyboardListener.onHideKeyboard(SafeEditText.this, state);
        }
    }

    public interface EditTextKeyboardListener {
        void onShowKeyboard(View safeEditText);

        void onHideKeyboard(View safeEditText, YTSafeKeyboard.KeyboardHideState keyboardHideState);
    }

    private EditTextKeyboardListener keyboardListener;

    /**
     * Holds one listener at a time; a later call replaces it, and null stops forwarding.
     */
    public void setKeyboardStateListener(EditTextKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}
