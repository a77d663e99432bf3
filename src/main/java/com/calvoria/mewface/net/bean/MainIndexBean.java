package com.calvoria.mewface.net.bean;

/**
 * Home page figures of today, as strings: amount and number of transactions.
 */
public class MainIndexBean extends BaseBean {
    private String currDayAmount;
    private String currDayNumber;

    public String getCurrDayAmount() {
        return currDayAmount;
    }

    public String getCurrDayNumber() {
        return currDayNumber;
    }
}
