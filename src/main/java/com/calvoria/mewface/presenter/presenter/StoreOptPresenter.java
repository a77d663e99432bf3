/*
 * Sends a caller-built store map to either the modify or the add store endpoint and reports the
 * outcome to the view. Unlike the other request methods in this package, it adds nothing to the
 * map: no merchant id and no signStr. Every field the request carries, including any signature,
 * therefore comes from the caller.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.StoreOptBean;
import com.calvoria.mewface.ui.iview.StoreOptView;

import java.util.SortedMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加、修改门店Presenter
 */

public class StoreOptPresenter extends BasePresenter<StoreOptView> {

    public void modifyStore(SortedMap<String, String> map) {
        NetUtil.getService().modifyStore(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StoreOptBean>() {
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在修改门店...");
                    }

                    @Override
                    public void onNext(StoreOptBean bean) {
                        // Both methods follow the same pattern: close the wait dialog, then send
                        // code 1 to the success callback and show any other code's msgbox as a
                        // toast.
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().onModifyStoreSuccess(bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }

    public void addStore(SortedMap<String, String> map) {
        NetUtil.getService().addStore(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StoreOptBean>() {
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在添加门店...");
                    }

                    @Override
                    public void onNext(StoreOptBean bean) {
                        // On success the result goes to onAddStoreSuccess; otherwise the flow
                        // matches modifyStore.
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().onAddStoreSuccess(bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }
}
