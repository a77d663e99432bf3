package com.calvoria.mewface.net.bean;

/**
 * Common part of every response: code (1 success; 2 paying on the pay paths; other failed) and
 * msgbox, the text to show.
 */
public class BaseBean {
    private int code;
    private String msgbox;

    public int getCode() {
        return code;
    }

    public String getMsgbox() {
        return msgbox;
    }
}
