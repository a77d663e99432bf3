package com.calvoria.mewface.db;

import com.calvoria.mewface.util.RSAUtil;

import org.litepal.crud.LitePalSupport;

/**
 * An account that has logged in on this device, kept by LitePal. The password is stored encrypted
 * (RSAUtil.sealLoginPwd); the accessors take and give it in plain text.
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
        return RSAUtil.openLoginPwd(userPwd);
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = RSAUtil.sealLoginPwd(userPwd);
    }
}
