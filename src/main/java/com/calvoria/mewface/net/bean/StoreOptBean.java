package com.calvoria.mewface.net.bean;

/**
 * Add or modify store response: nothing beyond BaseBean's code and msgbox.
 */
public class StoreOptBean extends BaseBean {
}
