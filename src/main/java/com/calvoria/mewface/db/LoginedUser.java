package com.calvoria.mewface.db;

import org.litepal.crud.LitePalSupport;

/**
 * An account that has logged in on this device, kept by LitePal.
 */
public class LoginedUser extends LitePalSupport {

    private String userName;
    private String userPwd;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
