/*
 * Keeps one view reference that attachView sets and detachView clears, and supplies
 * BaseSubscriber, whose onError reports failures through that view.
 */
package com.calvoria.mewface.presenter.presenter;

import com.welderel.basicframe.logs.Logs;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.presenter.ipresenter.BaseIPresenter;
import com.calvoria.mewface.ui.iview.BaseIView;

import rx.Subscriber;

/**
 * Description: 基础Presenter
 */

public class BasePresenter<T extends BaseIView> implements BaseIPresenter<T> {
    private T mView;

    @Override
    public void attachView(T mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public boolean isAttached() {
        return mView != null;
    }

    @Override
    public T getMvpView() {
        return mView;
    }

    /**
     * Inner, not static, so onError can reach the presenter's getMvpView(), which it calls
     * unchecked, so the view must stay attached until a request ends; its own T hides the
     * presenter's T. onCompleted does nothing, so subclasses close the wait dialog in onNext.
     */
    public abstract class BaseSubscriber<T extends BaseBean> extends Subscriber<T> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Logs.v("qmjlog",getClass().getSimpleName()+"-onError="+e.getMessage());
            getMvpView().showToast(e.getMessage());
            getMvpView().cancleWait();
        }
    }
}
