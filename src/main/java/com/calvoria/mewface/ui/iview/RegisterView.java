/*
 * View that receives the registration result bean on success.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.RegisterBean;

public interface RegisterView extends BaseIView {

    void onRegisterSuccess(RegisterBean registerBean);

}
