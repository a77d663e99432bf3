/*
 * Numeric keyboard whose keyboard type decides which single extra function key is visible: clear,
 * switch to letters, decimal point or "X". The delete key is always shown. The ten digit buttons
 * are labelled in order or from a random permutation. They get the inherited
 * keyboardInputListener. The function keys share a local click listener that forwards operations,
 * keyboard switches or literal text to the action listener.
 */
package com.welderel.basicframe.safekeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welderel.basicframe.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class YTKeyboardNumber extends YTKeyboardView {
	private Button btnNumBoardClear; //清除
	private Button btnNumBoardPoint; //小数点
	private Button btnNumBoardChangeAbc; //切换字母键盘
	private Button btnNumBoardDel; //删除
	private Button btnNumX; //身份证X

	/**
	 * Ordered so that index i is digit i; orderSort labels each button with its index.
	 */
	private int[] keyNumIds = {
			R.id.key_board_num_zero, R.id.key_board_num_one,
			R.id.key_board_num_two, R.id.key_board_num_three,
			R.id.key_board_num_four, R.id.key_board_num_five,
			R.id.key_board_num_six, R.id.key_board_num_seven,
			R.id.key_board_num_eight, R.id.key_board_num_nine };
	private Button[] btnNums = new Button[keyNumIds.length];
	
	private KeyboardViewType mKeyboardViewType;
	
	public YTKeyboardNumber(Context context, boolean autoShowEnlargeView,boolean keyRandom, boolean keyHighlight) {
		// Without an explicit type the keyboard is built as NUMBER_ABC.
		this(context, autoShowEnlargeView, keyRandom, keyHighlight, KeyboardViewType.NUMBER_ABC);
	}
	
	//键盘点击事件监听
	private View.OnClickListener keyboardOperateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no action listener attached, function keys do nothing.
			if(mKeyboardViewActionListener==null){
				return;
			}
			Button btn = (Button) v;
			int id = btn.getId();
			if (id == R.id.btnNumBoardClean) {
				mKeyboardViewActionListener.onOperate(OperateCode.CLEAN);
			}
			else if (id == R.id.btnNumBoardChangeAbc) {
				mKeyboardViewActionListener.onChangeKeyboard(KeyboardViewType.ABC);
			}
			else if (id == R.id.btnNumBoardPoint) {
				// The decimal point text comes from a string resource rather than a literal.
				mKeyboardViewActionListener.onKeyInput(context.getResources().getString(R.string.char_46));
			}
			else if (id == R.id.btnNumX) {
				mKeyboardViewActionListener.onKeyInput("X");
			}
			else if (id == R.id.btnNumBoardDel) {
				mKeyboardViewActionListener.onOperate(OperateCode.DELETE);
			}
		}
	};
	
	public YTKeyboardNumber(Context context, boolean autoShowEnlargeView,boolean keyRandom, boolean keyHighlight, KeyboardViewType keyboardViewType) {
		super(context, autoShowEnlargeView, keyRandom, keyHighlight);
		// The type must be stored before commonInit, because initType reads it there.
		this.mKeyboardViewType = keyboardViewType;
		commonInit();
	}
	

	private void commonInit() {
		contentView = LayoutInflater.from(context).inflate(R.layout.keyboard_number, null);
		
		btnNumBoardChangeAbc = contentView.findViewById(R.id.btnNumBoardChangeAbc);
		btnNumBoardClear = contentView.findViewById(R.id.btnNumBoardClean);
		btnNumBoardPoint = contentView.findViewById(R.id.btnNumBoardPoint);
		btnNumX = contentView.findViewById(R.id.btnNumX);
		btnNumBoardDel = contentView.findViewById(R.id.btnNumBoardDel);
		
		btnNumBoardChangeAbc.setOnClickListener(keyboardOperateListener);
		btnNumBoardClear.setOnClickListener(keyboardOperateListener);
		btnNumBoardPoint.setOnClickListener(keyboardOperateListener);
		btnNumX.setOnClickListener(keyboardOperateListener);
		btnNumBoardDel.setOnClickListener(keyboardOperateListener);
		btnNumBoardDel.setOnLongClickListener(KeyboardDeleteLongClickListener);//删除键长按删除
		
		// initType runs before the digits are laid out; it only touches function keys, so the
		// order with the sort step does not matter for the digits.
		initType();//根据键盘类别设置按键显示
		
		if (mIsKeyRandom) {
			randomSort();  //随机显示
		} else {
			orderSort();   //顺序显示
		}
	}
	//根据键盘类别显示对应的功能键
	private void initType(){
		// Everything is hidden first, so a type not matched below (such as SIGN_ABC) leaves all
		// four function keys hidden, with delete and the digits still shown.
		btnNumBoardClear.setVisibility(View.GONE);
		btnNumBoardChangeAbc.setVisibility(View.GONE);
		btnNumBoardPoint.setVisibility(View.GONE);
		btnNumX.setVisibility(View.GONE);
		// NUMBER_ABC shows only the switch-to-letters key.
		if (mKeyboardViewType == KeyboardViewType.NUMBER_ABC) {
			btnNumBoardClear.setVisibility(View.GONE);
			btnNumBoardChangeAbc.setVisibility(View.VISIBLE);
			btnNumBoardPoint.setVisibility(View.GONE);
			btnNumX.setVisibility(View.GONE);
		}
		else if (mKeyboardViewType == KeyboardViewType.NUMBER) {
			btnNumBoardClear.setVisibility(View.VISIBLE);
			btnNumBoardChangeAbc.setVisibility(View.GONE);
			btnNumBoardPoint.setVisibility(View.GONE);
			btnNumX.setVisibility(View.GONE);
		}
		else if (mKeyboardViewType == KeyboardViewType.MONEY) {
			btnNumBoardClear.setVisibility(View.GONE);
			btnNumBoardChangeAbc.setVisibility(View.GONE);
			btnNumBoardPoint.setVisibility(View.VISIBLE);
			btnNumX.setVisibility(View.GONE);
		}
		else if (mKeyboardViewType == KeyboardViewType.IDCARD) {
			btnNumBoardClear.setVisibility(View.GONE);
			btnNumBoardChangeAbc.setVisibility(View.GONE);
			btnNumBoardPoint.setVisibility(View.GONE);
			btnNumX.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void orderSort() {
		for(int i=0;i<btnNums.length;i++){
			btnNums[i] = contentView.findViewById(keyNumIds[i]);
			setInputKeyBackgroundSelector(btnNums[i]);
			// In fixed order the button at index i shows the digit i, e.g. key_board_num_seven
			// shows "7".
			btnNums[i].setText(""+i);
			if(btnNums[i]!=null){
				btnNums[i].setOnClickListener(keyboardInputListener);
			}
		}
	}

	@Override
	@SuppressLint("TrulyRandom")
	public void randomSort() {
		SecureRandom sRand = new SecureRandom();
		List<Integer> keyNumList = new ArrayList<Integer>();
		// Same rejection sampling as the letter keyboard: draw indexes 0 to 9 until all ten
		// distinct values are collected.
		while(keyNumList.size()<btnNums.length){
			int r = sRand.nextInt(btnNums.length);
			if(!keyNumList.contains(r)){
				keyNumList.add(r);
			}
		}
		
		for (int i = 0; i < keyNumIds.length; i++) {
			btnNums[i] = contentView.findViewById(keyNumIds[i]);
			setInputKeyBackgroundSelector(btnNums[i]);
			btnNums[i].setFocusable(true);
			// The label is the permutation value, e.g. a list starting [7, 2, …] makes the
			// key_board_num_zero button show "7" and key_board_num_one show "2".
			btnNums[i].setText(""+keyNumList.get(i));
			if(btnNums[i]!=null){
				// Digit buttons use the inherited input listener, not keyboardOperateListener, so
				// the function-key dispatch above never sees them.
				btnNums[i].setOnClickListener(keyboardInputListener);
			}
		}
	}

	@Override
	protected void setInputKeyBackgroundSelector(Button btn) {
	}
}
