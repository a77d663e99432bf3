/*
 * Letter keyboard whose letter keys take no clicks themselves; one touch listener on the whole
 * panel handles them. On down, the listener hit-tests the raw touch point against each letter
 * button's screen bounds, highlights the hit key and shows the enlarge bubble. On move it follows
 * the finger from key to key. On up it sends the text of the last key hit to the action listener.
 * Function keys (shift, delete, switch keyboards, space, OK) use an ordinary click listener. Shift
 * rewrites the case of each key's current label, so a shuffled layout survives case changes.
 */
package com.welderel.basicframe.safekeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.welderel.basicframe.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class YTKeyboardABC extends YTKeyboardView {
	private Button btnAbcBoardUpperLowSwitch;//大小写切换
	private Button btnAbcBoardDel; //删除
	private Button btnAbcBoardChangeNumber; //切换数字键盘
	private Button btnAbcBoardSpace; //空格
	private Button btnAbcBoardChangeSign; //切换标点符号
	private Button btnAbcBoardOk; //确定
	
	private boolean isUpperCase; //大写
	/**
	 * Index i here must match index i in keyAbcLower and keyAbcUpper; orderSort relies on this to
	 * label key_board_abc_a as "a".
	 */
	private int [] keyAbcIds = {
		R.id.key_board_abc_a,R.id.key_board_abc_b,R.id.key_board_abc_c,R.id.key_board_abc_d,R.id.key_board_abc_e,R.id.key_board_abc_f,
		R.id.key_board_abc_g,R.id.key_board_abc_h,R.id.key_board_abc_i,R.id.key_board_abc_j,R.id.key_board_abc_k,R.id.key_board_abc_l,
		R.id.key_board_abc_m,R.id.key_board_abc_n,R.id.key_board_abc_o,R.id.key_board_abc_p,R.id.key_board_abc_q,R.id.key_board_abc_r,
		R.id.key_board_abc_s,R.id.key_board_abc_t,R.id.key_board_abc_u,R.id.key_board_abc_v,R.id.key_board_abc_w,R.id.key_board_abc_x,
		R.id.key_board_abc_y,R.id.key_board_abc_z
	};
	/**
	 * Filled by orderSort or randomSort during commonInit; hitTouchBtn and changeKey iterate it
	 * and expect every slot set.
	 */
	private Button[] btnAbcs = new Button[keyAbcIds.length];
	private String[] keyAbcLower = {
		"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"
	};
	private String[] keyAbcUpper = {
		"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"
	};
	
	//键盘点击事件监听
	private View.OnClickListener keyboardOperateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Button btn = (Button) v;
			int id = btn.getId();
			// Shift is handled before the listener null check, so case toggling works even with no
			// action listener attached.
			if (id == R.id.btnAbcBoardUpperLowSwitch) {
				changeKey();
			} 
			else {
				if(mKeyboardViewActionListener==null){
					return;
				}
				if (id == R.id.btnAbcBoardDel) {
					mKeyboardViewActionListener.onOperate(OperateCode.DELETE);
				}
				else if (id == R.id.btnAbcBoardChangeNumber) {
					mKeyboardViewActionListener.onChangeKeyboard(KeyboardViewType.NUMBER_ABC);
				}
				else if (id == R.id.tvSpaceName) {
					mKeyboardViewActionListener.onKeyInput(" ");
				}
				else if (id == R.id.btnAbcBoardChangeSign) {
					mKeyboardViewActionListener.onChangeKeyboard(KeyboardViewType.SIGN_ABC);
				}
				else if (id == R.id.btnAbcBoardOk) {
					mKeyboardViewActionListener.onOperate(OperateCode.OK);
				}
			}
		}
	};
	
	public YTKeyboardABC(Context context, boolean autoShowEnlargeView,
			boolean keyRandom, boolean keyHighlight) {
		super(context, autoShowEnlargeView, keyRandom, keyHighlight);
		commonInit();
	}
	
	private void commonInit() {
		isUpperCase = false;
		contentView = LayoutInflater.from(context).inflate(R.layout.keyboard_abc, null);
		// Touches on the non-clickable letter keys fall through to this panel listener, while the
		// clickable function keys consume their own touches.
		contentView.setOnTouchListener(panelViewTouchListener);
		btnAbcBoardUpperLowSwitch = contentView.findViewById(R.id.btnAbcBoardUpperLowSwitch);
		btnAbcBoardDel = contentView.findViewById(R.id.btnAbcBoardDel);
		btnAbcBoardChangeNumber = contentView.findViewById(R.id.btnAbcBoardChangeNumber);
		btnAbcBoardSpace = contentView.findViewById(R.id.tvSpaceName);
		btnAbcBoardChangeSign = contentView.findViewById(R.id.btnAbcBoardChangeSign);
		btnAbcBoardOk = contentView.findViewById(R.id.btnAbcBoardOk);
		
		btnAbcBoardUpperLowSwitch.setOnClickListener(keyboardOperateListener);
		btnAbcBoardDel.setOnClickListener(keyboardOperateListener);
		btnAbcBoardDel.setOnLongClickListener(KeyboardDeleteLongClickListener);//删除键长按删除
		btnAbcBoardChangeNumber.setOnClickListener(keyboardOperateListener);
		btnAbcBoardSpace.setOnClickListener(keyboardOperateListener);
		btnAbcBoardChangeSign.setOnClickListener(keyboardOperateListener);
		btnAbcBoardOk.setOnClickListener(keyboardOperateListener);
		
		if (mIsKeyRandom) {
			randomSort();  //随机显示
		} else {
			orderSort();   //顺序显示
		}
	}
	@Override
	protected void orderSort() {
		for(int i=0;i<btnAbcs.length;i++){
			btnAbcs[i] = contentView.findViewById(keyAbcIds[i]);
			setTouchBackground(btnAbcs[i], false);
			if(isUpperCase){
				btnAbcs[i].setText(""+keyAbcUpper[i]);
			}else{
				btnAbcs[i].setText(""+keyAbcLower[i]);
			}
			if(btnAbcs[i]!=null){
				// Making letter keys non-clickable is what routes their touches to
				// panelViewTouchListener instead of a click handler.
				btnAbcs[i].setClickable(false);
			}
		}
		setKeyUpperLowSwitchBg();
	}

	@Override
	@SuppressLint("TrulyRandom")
	protected void randomSort() {
		SecureRandom sRand = new SecureRandom();
		List<Integer> keyAbcList = new ArrayList<Integer>();
		// Draws random indexes and keeps only unseen ones until all 26 are collected, which yields
		// a permutation. If the list starts [3, 0, …], the button with key_board_abc_a's id shows
		// "d" and the next one shows "a".
		while(keyAbcList.size()<btnAbcs.length){
			int r = sRand.nextInt(btnAbcs.length);
			if(!keyAbcList.contains(r)){
				keyAbcList.add(r);
			}
		}

		for (int i = 0; i < keyAbcIds.length; i++) {
			btnAbcs[i] = contentView.findViewById(keyAbcIds[i]);
			setTouchBackground(btnAbcs[i], false);
			if(isUpperCase){
				btnAbcs[i].setText(""+keyAbcUpper[keyAbcList.get(i)]);
			}else{
				btnAbcs[i].setText(""+keyAbcLower[keyAbcList.get(i)]);
			}
			if(btnAbcs[i]!=null){
				btnAbcs[i].setClickable(false);
			}
		}
		setKeyUpperLowSwitchBg();
	}
	private void changeKey() {
		if(isUpperCase){
			isUpperCase=false;
			for(int i=0;i<btnAbcs.length;i++){
				// Converting the existing label instead of re-reading the letter arrays keeps the
				// current (possibly shuffled) positions, e.g. "q" becomes "Q" in place.
				btnAbcs[i].setText(btnAbcs[i].getText().toString().toLowerCase());
			}
		}else{
			isUpperCase=true;
			for(int i=0;i<btnAbcs.length;i++){
				btnAbcs[i].setText(btnAbcs[i].getText().toString().toUpperCase());
			}
		}
		setKeyUpperLowSwitchBg();
	}
	private void setTouchBackground (Button v, boolean isFocused) {
		if (v == null) {
			return;
		}
		// The blue highlight is used only when highlighting is enabled; otherwise a touched key
		// keeps the normal background and black text.
		if (mIsKeyHighlight && isFocused) {
			v.setBackgroundResource(R.drawable.blue_bg);
			v.setTextColor(Color.WHITE);
		} else {
			v.setTextColor(Color.BLACK);
			v.setBackgroundResource(R.drawable.key_qwerty_bg);
		}
	}
	private void setKeyUpperLowSwitchBg(){
	  	  if(isUpperCase){
			  btnAbcBoardUpperLowSwitch.setSelected(true);
	  	  }
	  	  else{
	  		btnAbcBoardUpperLowSwitch.setSelected(false);
	  	  }
	}
	
	@Override
	protected void setInputKeyBackgroundSelector(Button btn) {
	}
	
	//操作按键的 touch 监听
	private Button mHitBtn = null;
	private View.OnTouchListener panelViewTouchListener = new View.OnTouchListener() {
		@Override public boolean onTouch(View v, MotionEvent e) {
			switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Raw screen coordinates are used because hitTouchBtn compares against
					// getLocationOnScreen bounds.
					mHitBtn = hitTouchBtn(e.getRawX(), e.getRawY());
					if (mHitBtn != null) { 
						//目标 button 加深颜色
						setTouchBackground(mHitBtn, true);
						if(enlargeViewController != null) {
							enlargeViewController.addEnlargeView(mHitBtn);
						}
					}
					break;
					
				case MotionEvent.ACTION_UP:
					if(enlargeViewController != null) {
						enlargeViewController.removeEnlargeView();
					}
					// The key typed is the one under the finger at release, after any moves.
					// Lifting outside every letter key leaves mHitBtn null and types nothing.
					if(mKeyboardViewActionListener != null && mHitBtn != null) { //输入
						mKeyboardViewActionListener.onKeyInput(mHitBtn.getText().toString());
						
					}
					// setTouchBackground returns early on null, so this is fine when no key was
					// hit.
					setTouchBackground(mHitBtn, false); 
					mHitBtn = null;
					break;

				// A cancelled gesture types nothing, but drops the preview and highlight like UP.
				case MotionEvent.ACTION_CANCEL:
					if(enlargeViewController != null) {
						enlargeViewController.removeEnlargeView();
					}
					setTouchBackground(mHitBtn, false);
					mHitBtn = null;
					break;
	
				case MotionEvent.ACTION_MOVE:
					Button tmp = hitTouchBtn(e.getRawX(), e.getRawY());
					// Acts only when the finger crosses onto a different key or off all keys.
					// Moving onto empty space sets mHitBtn to null, and addEnlargeView(null) then
					// shows nothing.
					if (tmp != mHitBtn) {
						setTouchBackground(mHitBtn, false);    //上一个普通颜色
						mHitBtn = tmp;
						setTouchBackground(mHitBtn, true); //设为选中颜色
						if(enlargeViewController != null) {
							enlargeViewController.removeEnlargeView();
							// Removal must come first because addEnlargeView ignores the call
							// while a bubble is still attached.
							enlargeViewController.addEnlargeView(tmp);
						}
					}
					break;
			}
			// Consuming every event keeps the MOVE and UP events of the gesture coming to this
			// listener after DOWN.
			return true;
		}
	};

	/**
	 * 判断触屏点是否落在可以地键上
	 * @param x 触屏 X 坐标
	 * @param y 触屏 Y 坐标
	 * @return 假如落在允许输入的字母键上返回对应的 Button ,否则返回 null 
	 */
	private Button hitTouchBtn(float x, float y) {
		// Bounds are strict, so a point exactly on a key's edge misses it. If several keys contain
		// the point, the last one in btnAbcs is returned.
		Button hitBtn = null;
		for(Button btn:btnAbcs){
			int[] location = new int[2];   
		    btn.getLocationOnScreen(location); //获取在整个屏幕内的绝对坐标
		    if (x > location[0] && x < location[0] + btn.getWidth()
					&& y > location[1] && y < location[1] + btn.getHeight()) {
				hitBtn = btn;
			}
		}
		return hitBtn;
	}
	
}
