/*
 * Login result callback, which also receives the username and password.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.LoginBean;

public interface LoginView extends BaseIView {

    void onLogin(LoginBean loginBean,String username,String password);

}
