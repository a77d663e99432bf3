/*
 * Adds or edits a staff member through the same optStaff endpoint, with the two methods building
 * nearly identical signed maps. The only request difference is the id field: addStaff sends an
 * empty id, while modifyStaff sends the given id. Each method shows a plain wait dialog and closes
 * it when a response arrives. It then reports code 1 to its own view callback, addStaffResult or
 * modifyStaffResult, or shows the server's message otherwise.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.ui.iview.StaffOptView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新增、修改员工Presenter
 */

public class StaffOptPresenter extends BasePresenter<StaffOptView>{

    public void addStaff(String roleType, String storeId, String staffMobile, String staffName) {
        SortedMap<String, String> map = new TreeMap<>();
        map.put("merchantID", GlobalCache.MerchantID);
        map.put("roleType", roleType);
        map.put("storeID", storeId);
        // The id key is present even when adding, set to an empty string, so both methods sign the
        // same set of keys and only this value differs.
        map.put("id", "");
        map.put("staffMobile", staffMobile);
        map.put("staffName", staffName);
        map.put("signStr", NetUtil.getSignStr(map));

        NetUtil.getService().optStaff(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(){
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().addStaffResult(bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }

    /**
     * The puts here come in a different order from addStaff, but the TreeMap sorts them, so with
     * an empty id this builds exactly the map addStaff sends.
     */
    public void modifyStaff(String roleType, String storeId, String staffMobile, String staffName, String id) {
        SortedMap<String, String> map = new TreeMap<>();
        map.put("merchantID", GlobalCache.MerchantID);
        map.put("roleType", roleType);
        map.put("id", id);
        map.put("storeID", storeId);
        map.put("staffMobile", staffMobile);
        map.put("staffName", staffName);
        map.put("signStr", NetUtil.getSignStr(map));

        NetUtil.getService().optStaff(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(){
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().modifyStaffResult(bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }
}
