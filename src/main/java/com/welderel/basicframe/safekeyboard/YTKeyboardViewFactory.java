/*
 * Picks the keyboard subclass for a type: NUMBER, MONEY, IDCARD and NUMBER_ABC all give
 * YTKeyboardNumber with the type passed on, ABC gives YTKeyboardABC, and SIGN_ABC gives
 * YTKeyboardSign.
 */
package com.welderel.basicframe.safekeyboard;

import android.content.Context;

/**
 * 键盘View组建工厂
 *
 */
final class YTKeyboardViewFactory {
	/**
	 * A null type makes the switch throw NullPointerException; a type with no case returns null.
	 */
	static YTKeyboardView createKeyboardView(Context context, YTKeyboardView.KeyboardViewType type, boolean autoShowEnlargeView, 
			boolean keyRandom, boolean keyHighlight) {
		YTKeyboardView keyboardView = null;
		switch (type) {
		case NUMBER:
			keyboardView = new YTKeyboardNumber(context, autoShowEnlargeView, keyRandom, keyHighlight, type);
			break;
		case MONEY:
			keyboardView = new YTKeyboardNumber(context, autoShowEnlargeView, keyRandom, keyHighlight, type);
			break;
		case IDCARD:
			keyboardView = new YTKeyboardNumber(context, autoShowEnlargeView, keyRandom, keyHighlight, type);
			break;
		case ABC:
			keyboardView = new YTKeyboardABC(context, autoShowEnlargeView,keyRandom, keyHighlight);
			break;
		case NUMBER_ABC:
			keyboardView = new YTKeyboardNumber(context, autoShowEnlargeView, keyRandom, keyHighlight, type);
			break;
		case SIGN_ABC:
			keyboardView = new YTKeyboardSign(context, autoShowEnlargeView, keyRandom, keyHighlight);
			break;
		default:
			break;
		}
		return keyboardView;
	}
}
