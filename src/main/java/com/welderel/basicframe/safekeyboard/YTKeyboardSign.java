/*
 * Builds the symbol keyboard from a layout with two panels of symbol keys, up/down buttons that
 * switch between the panels, a delete button and a button that switches to letters. The base
 * constructor must run first to set context and the random and highlight flags. commonInit then
 * inflates contentView, wires the control buttons, shows panel one, and fills the 32 symbol keys
 * in fixed or shuffled order. Symbol presses go through the base keyboardInputListener. Delete,
 * long-press delete and the switch button reach the same action listener as operate codes or a
 * keyboard type.
 */
package com.welderel.basicframe.safekeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welderel.basicframe.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class YTKeyboardSign extends YTKeyboardView {
	/**
	 * Button ids of the 32 symbol keys; in orderSort index i is paired with keySignStringId[i], so
	 * both arrays must keep the same length or the label lookup goes out of bounds.
	 */
	private int[] keySignIds = new int[] {
		R.id.key_pad_sign_1,R.id.key_pad_sign_2,R.id.key_pad_sign_3,
		R.id.key_pad_sign_4,R.id.key_pad_sign_5,R.id.key_pad_sign_6,
		R.id.key_pad_sign_7,R.id.key_pad_sign_8,R.id.key_pad_sign_9,
		R.id.key_pad_sign_10,R.id.key_pad_sign_11,R.id.key_pad_sign_12,
		R.id.key_pad_sign_13,R.id.key_pad_sign_14,R.id.key_pad_sign_15,
		R.id.key_pad_sign_16,R.id.key_pad_sign_17,R.id.key_pad_sign_18,
		R.id.key_pad_sign_19,R.id.key_pad_sign_20,R.id.key_pad_sign_21,
		R.id.key_pad_sign_22,R.id.key_pad_sign_23,R.id.key_pad_sign_24,
		R.id.key_pad_sign_25,R.id.key_pad_sign_26,R.id.key_pad_sign_27,
		R.id.key_pad_sign_28,R.id.key_pad_sign_29,R.id.key_pad_sign_30,
		R.id.key_pad_sign_31,R.id.key_pad_sign_32
	} ;
	/**
	 * Stays full of nulls until orderSort or randomSort looks the buttons up in contentView.
	 */
	private Button[] btnSigns = new Button[keySignIds.length];
	/**
	 * Label resources, one for each key id, in the order orderSort shows them.
	 */
	private int[] keySignStringId  = new int[] {
		R.string.char_60,R.string.char_62,R.string.char_123,
		R.string.char_125,R.string.char_40,R.string.char_41,
		R.string.char_91,R.string.char_93,R.string.char_36,
		R.string.char_61,R.string.char_92,R.string.char_124,
		R.string.char_38,R.string.char_37,R.string.char_94,
		R.string.char_96,R.string.char_44,R.string.char_46,
		R.string.char_63,R.string.char_33,R.string.char_58,
		R.string.char_59,R.string.char_64,R.string.char_126,
		R.string.char_95,R.string.char_45,R.string.char_34,
		R.string.char_39,R.string.char_47,R.string.char_35,
		R.string.char_42,R.string.char_43,
	};
	private LinearLayout llayoutSignBoardOne;
	private LinearLayout llayoutSignBoardTwo;
	private Button btnSignBoardUp;
	private Button btnSignBoardDown;
	private Button btnSignBoardDel;
	private Button btnSignBoardChangeAbc;
	
	/**
	 * Dispatches on view id for the four control buttons and casts the view to Button, so it must
	 * only be attached to Buttons.
	 */
	private View.OnClickListener keyboardOperateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Button btn = (Button) v;
			int id = btn.getId();
			// Up brings panel one back. Both panels are animated before their visibility flips,
			// and the up button is made selected and unclickable so the panel already shown cannot
			// be chosen again; this matches the state initSignKey sets.
			if(id == R.id.btnSignBoardUp) {
				Animation slideInRightAnim = AnimationUtils.loadAnimation(context,R.anim.dialog_exit);
				Animation slideOutRightAnim = AnimationUtils.loadAnimation(context,R.anim.dialog_exit_2);
				llayoutSignBoardOne.startAnimation(slideInRightAnim);
				llayoutSignBoardTwo.startAnimation(slideOutRightAnim);
				llayoutSignBoardOne.setVisibility(View.VISIBLE);
				llayoutSignBoardTwo.setVisibility(View.GONE);
				btnSignBoardUp.setSelected(true);
				btnSignBoardUp.setClickable(false);
				btnSignBoardDown.setSelected(false);
				btnSignBoardDown.setClickable(true);
			} else if (id == R.id.btnSignBoardDown) {				
				// Down is the mirror case: panel two is shown, and down becomes selected and
				// unclickable while up is re-enabled.
				Animation slideInRightAnim = AnimationUtils.loadAnimation(context,R.anim.dialog_enter);
				Animation slideOutRightAnim = AnimationUtils.loadAnimation(context,R.anim.dialog_enter_2);
				llayoutSignBoardOne.startAnimation(slideInRightAnim);
				llayoutSignBoardTwo.startAnimation(slideOutRightAnim);
				llayoutSignBoardOne.setVisibility(View.GONE);
				llayoutSignBoardTwo.setVisibility(View.VISIBLE);
				btnSignBoardUp.setSelected(false);
				btnSignBoardUp.setClickable(true);
				btnSignBoardDown.setSelected(true);
				btnSignBoardDown.setClickable(false);
			} else if (id == R.id.btnSignBoardDel) {
				// The listener is optional; with none set, the press does nothing.
				if (mKeyboardViewActionListener != null) {					
					mKeyboardViewActionListener.onOperate(OperateCode.DELETE);
				}
			} else if (id == R.id.btnSignBoardChangeAbc) {
				if (mKeyboardViewActionListener != null) {
					// Only asks for the letter keyboard; the listener decides what actually
					// replaces this view.
					mKeyboardViewActionListener.onChangeKeyboard(KeyboardViewType.ABC);
				}
			}
		}
	};
	
	/**
	 * The super call must come first, because commonInit reads context and mIsKeyRandom, which the
	 * base constructor sets.
	 */
	public YTKeyboardSign(Context context, boolean autoShowEnlargeView, boolean keyRandom, boolean keyHighlight) {
		super(context, autoShowEnlargeView, keyRandom,keyHighlight);
		commonInit();
	}
	
	private void commonInit() {
		// Inflated without a parent; callers get it through getView and attach it themselves.
		contentView = LayoutInflater.from(context).inflate(R.layout.keyboard_sign, null);
		llayoutSignBoardOne = contentView.findViewById(R.id.linearLayoutSignBoardOne);
		llayoutSignBoardTwo = contentView.findViewById(R.id.linearLayoutSignBoardTwo);
		btnSignBoardUp = contentView.findViewById(R.id.btnSignBoardUp);		
		btnSignBoardDown = contentView.findViewById(R.id.btnSignBoardDown);
		btnSignBoardDel = contentView.findViewById(R.id.btnSignBoardDel);
		btnSignBoardChangeAbc = contentView.findViewById(R.id.btnSignBoardChangeAbc);
		
		btnSignBoardUp.setOnClickListener(keyboardOperateListener);
		btnSignBoardDown.setOnClickListener(keyboardOperateListener);
		btnSignBoardDel.setOnClickListener(keyboardOperateListener);
		// A long press on delete sends CLEAN through the base listener, which returns true so the
		// long press is consumed.
		btnSignBoardDel.setOnLongClickListener(KeyboardDeleteLongClickListener);		
		btnSignBoardChangeAbc.setOnClickListener(keyboardOperateListener);		
		
		initSignKey();
		
		// Both sort paths also find the symbol buttons and attach keyboardInputListener; skipping
		// them leaves the keys without labels or input.
		if(mIsKeyRandom) {
			randomSort();
		} else {
			orderSort();
		}
	}
	
	/**
	 * 顺序排列
	 */
	@Override
	protected void orderSort() {
		// Fixed order: key_pad_sign_1 shows keySignStringId[0], key_pad_sign_2 shows
		// keySignStringId[1], and so on up to 32.
		for (int i = 0; i < btnSigns.length; i++) {
			btnSigns[i] = contentView.findViewById(keySignIds[i]);
			setInputKeyBackgroundSelector(btnSigns[i]);
			btnSigns[i].setText(context.getResources().getString(keySignStringId[i]));
			if (btnSigns[i] != null) {
				btnSigns[i].setOnClickListener(keyboardInputListener);
			}
		}
	}
	
	/**
	 * 乱序排序
	 */
	@Override
	@SuppressLint("TrulyRandom")
	protected void randomSort() {
		// Rejection sampling: indices in [0, 32) are drawn and only unseen ones are kept until all
		// 32 are collected, so list is a permutation; near the end most draws are repeats and get
		// discarded.
		SecureRandom random = new SecureRandom();
		List<Integer> list = new ArrayList<Integer>();  
		while (list.size() < btnSigns.length) {
			int nextInt = random.nextInt(btnSigns.length);
			if (!list.contains(nextInt)) {
				list.add(nextInt);
			}
		}
		// Key position i shows label list.get(i); if list begins [5, 0, ...], the first key shows
		// keySignStringId[5] and the second shows keySignStringId[0], with each label used once.
		for (int i = 0; i < keySignIds.length; i++) {
			btnSigns[i] = contentView.findViewById(keySignIds[i]);
			setInputKeyBackgroundSelector(btnSigns[i]);
			btnSigns[i].setText(context.getResources().getString(keySignStringId[list.get(i)]));
			if (btnSigns[i] != null) {
				btnSigns[i].setOnClickListener(keyboardInputListener);
			}
		}
	}
	
	/**
	 * 为输入按键设定背景色
	 * @param btn
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void setInputKeyBackgroundSelector(Button btn) {
		// The flag comes from the constructor, so the choice is the same for every key of this
		// instance.
		if(mIsKeyHighlight) {
			btn.setBackgroundResource(R.drawable.key_sign_bg_highlight_selector);
		} else {
			btn.setBackgroundResource(R.drawable.key_sign_bg_selector);
		}
	}

	/**
	 * 初始化符号按键
	 */
	private void initSignKey() {
		// Starting state: panel one is visible and the up button is selected and unclickable.
		llayoutSignBoardOne.setVisibility(View.VISIBLE);
		llayoutSignBoardTwo.setVisibility(View.GONE);
		btnSignBoardUp.setSelected(true);
		btnSignBoardUp.setClickable(false);
		btnSignBoardDown.setSelected(false);
		btnSignBoardDown.setClickable(true);
	}
}
