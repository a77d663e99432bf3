/*
 * View with one callback, which takes no arguments.
 */
package com.calvoria.mewface.ui.iview;

public interface RealNameAuthView extends BaseIView {

    // 认证成功
    public void onAuthSuccess();

}
