/*
 * Contract for presenters that attach a view, detach it and report whether one is attached.
 */
package com.calvoria.mewface.presenter.ipresenter;

import com.calvoria.mewface.ui.iview.BaseIView;

/**
 * Description: 基础接口
 */

public interface BaseIPresenter<T extends BaseIView> {
    void attachView(T view);
    void detachView();
    T getMvpView();
    boolean isAttached();
}
