/*
 * Fetches one staff member's details by id. On code 1 it hands the bean to the view; on any other
 * code it shows the server's message as a toast.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.StaffDetailBean;
import com.calvoria.mewface.ui.iview.StaffDetailView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 员工详情Presenter
 */

public class StaffDetailPresenter extends BasePresenter<StaffDetailView> {

    public void getStaffDetail(String id) {
        SortedMap<String, String> map = new TreeMap<>();
        map.put("id", id);
        // signStr is computed over a map holding only id, then added under its own key.
        map.put("signStr", NetUtil.getSignStr(map));

        NetUtil.getService().staffDetail(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StaffDetailBean>(){
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在获取员工详情...");
                    }

                    @Override
                    public void onNext(StaffDetailBean bean) {
                        // Dismissing first means the dialog opened in onStart closes whichever
                        // branch runs. The request runs on a new thread, and this callback runs on
                        // the main thread.
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().staffDetail(bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }
}
