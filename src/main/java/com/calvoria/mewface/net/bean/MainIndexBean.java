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

    public void setCurrDayAmount(String currDayAmount) {
        this.currDayAmount = currDayAmount;
    }

    public String getCurrDayNumber() {
        return currDayNumber;
    }

    public void setCurrDayNumber(String currDayNumber) {
        this.currDayNumber = currDayNumber;
    }
}
