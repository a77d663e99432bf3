/*
 * View that receives a MerAuthInfo result.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.MerAuthInfo;

public interface MerAuthInfoView extends BaseIView {

    void merAuthInfo(MerAuthInfo authInfo);

}
