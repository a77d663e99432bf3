package com.calvoria.mewface.net.bean;

/**
 * Register response on top of BaseBean's code and msgbox. Every field is a plain string as received.
 */
public class RegisterBean extends BaseBean {
    private String checkState;
    private String onlyID;
    private String merchantID;
    private String userID;

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getOnlyID() {
        return onlyID;
    }

    public void setOnlyID(String onlyID) {
        this.onlyID = onlyID;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
