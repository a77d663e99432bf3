package com.calvoria.mewface.net.bean;

/**
 * Answer to the find-password code check: the userID the new password is set for.
 */
public class VerifyForgetPwdCodeBean extends BaseBean {
    private String userID;

    public String getUserID() {
        return userID;
    }
}
