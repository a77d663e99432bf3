package com.calvoria.mewface.net.bean;

/**
 * Pay and pay-result response: code 1 paid, 2 paying, other failed; orderId names the order to query again.
 */
public class PayResultBean extends BaseBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
