/*
 * Holds a reply with orderId, orderId_dy and code_url, all Strings stored and returned unchanged;
 * none is checked, so each reads null until set.
 */
package com.calvoria.mewface.net.bean;

public class ScanPayBean extends BaseBean {

    private String orderId;
    private String orderId_dy;
    private String code_url;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId_dy() {
        return orderId_dy;
    }

    public void setOrderId_dy(String orderId_dy) {
        this.orderId_dy = orderId_dy;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }
}
