/*
 * Holds the typed text and a separate count of entries, and caps the count at maxInputLen. append
 * and delete change both together. setInputText replaces the content either with the second
 * segment of a CHAR_SPLIT-separated string, taking the length from the caller, or by replaying a
 * plain string one character at a time through append.
 */
package com.welderel.basicframe.safekeyboard;

/**
 * 安全键盘输入控制管理类
 */
final class YTKeyboardInputManage  {
	private static final String TAG = "YTKeyboardInputManage";
	final static char CHAR_SPLIT = 0X1D;//0X1D加密字符串
	public int maxInputLen = 999;
	private int mCurrentInputLen;
	private StringBuffer mInputStringBuffer;

	public YTKeyboardInputManage(int maxInputLen) {
		this.maxInputLen = maxInputLen;
		mInputStringBuffer = new StringBuffer();
		mCurrentInputLen = 0;
	}
	
	public void clear() {
		mInputStringBuffer = new StringBuffer();
		mCurrentInputLen = 0;
	}
	
	/**
	 *  重设输入密码的最大长度
	 * @param length 新的密码最大长度
	 */
	void setMaxInputLen(int length) {
		// Lowering the limit below what is already typed is silently ignored, so the current count
		// never exceeds maxInputLen.
		if(length < mCurrentInputLen) //小于当前实际输入长度重设失败
			return;
		else
			maxInputLen = length;
	}
	/**
	 * 加密设置输入密码
	 * @param buffer 加密的密码
	 * @param length_passwd 密码真实长度
	 * @param length_max 密码最大长度
	 */
	void setInputText(String buffer, int length_passwd, int length_max) {
		if(length_passwd > length_max) return;
		// The maximum is set before delegating because the plain-string path appends through
		// append, which enforces maxInputLen.
		maxInputLen = length_max;
        setInputText(buffer, length_passwd);
	}
	/**
	 * 重新设置当前的输入字符串  
	 * 1. 含 CHAR_SPLIT 时，取分隔后的第二段作为输入内容
	 * 2. 否则为正常字符串
	 * @param buffer 要存入的字符串，不能长于定义的最大长度
	 */
	void setInputText(String buffer, int length_passwd) {
        String [] text = buffer.split(CHAR_SPLIT+"");
        if(text.length >= 2){
        	mInputStringBuffer = new StringBuffer(text[1]);
            // In this branch the count comes from the caller, not from the segment's length, and
            // no maximum check is applied.
            mCurrentInputLen = length_passwd;
        } else {
            // A plain string must be exactly length_passwd characters long; otherwise the current
            // input is left unchanged.
            if( buffer.length() != length_passwd)
            	return;
            mInputStringBuffer = new StringBuffer();
            this.mCurrentInputLen = 0;
            for(int i = 0; i < length_passwd; i++){
                append(""+buffer.charAt(i));
            }
        }
    }
	
	/*
	 * 获取当前输入的密码，isEncrypt 参数不影响结果
	 */
	String getInputText(boolean isEncrypt) {
		return mInputStringBuffer.toString();
	}
	
	/* 获取输入长度 */
	int getLength() {
		return mCurrentInputLen;
	}
	
	void append(String arg) {
		// At the limit the call does nothing. Otherwise each call adds one to the count whatever
		// arg's length is, so append("ab") counts as one entry.
		if (mCurrentInputLen >= maxInputLen) {
			return;
		}
		mInputStringBuffer = new StringBuffer(mInputStringBuffer.toString());
		mInputStringBuffer.append(arg);
		mCurrentInputLen++;
	}
	
	void setIsEncrypt(boolean isEncyrpt) {
	}
	
	String isDecimal(String passwd) {
		if(passwd.contains(".")) {
			if(passwd.substring(passwd.indexOf(".")+1).length() >=3 ) {
				// Keeps at most two digits after the first ".", e.g. "12.345" becomes "12.34", and
				// the count is reduced by one.
				passwd = passwd.substring(0, passwd.indexOf(".") + 3);
				mCurrentInputLen--;
			}
		}
		return passwd;
	}
	void delete() {
		if (mCurrentInputLen <= 0) {
			return;
		}
		// Removes the last character of the buffer and one from the count; with a count of zero it
		// does nothing.
		mInputStringBuffer = mInputStringBuffer.deleteCharAt(mInputStringBuffer.length() - 1);
		mCurrentInputLen--;
	}
}
