/*
 * Holds the fields of a login reply on top of those of BaseBean: five String values with plain
 * getters and setters and no checks, so each of them reads null until its setter runs.
 */
package com.calvoria.mewface.net.bean;

public class LoginBean extends BaseBean {
    /**
     * registeType and checkState are kept as raw text; nothing in this class compares or converts
     * them.
     */
    private String  registeType;
    private String  checkState;
    private String  onlyID;
    private String  merchantID;
    private String  userID;

    public String getRegisteType() {
        return registeType;
    }

    public void setRegisteType(String registeType) {
        this.registeType = registeType;
    }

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
