/*
 * Searches a store's staff, optionally filtered by role. Three public entry points differ only in
 * the roleType they pass to one private request builder. The merchant id comes from GlobalCache,
 * and the request is signed and sent off the main thread. The result list or the server's message
 * is delivered to the view on the main thread.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.StaffListBean;
import com.calvoria.mewface.ui.iview.StaffListView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索员工Presenter
 */

public class StaffListPresenter extends BasePresenter<StaffListView>{

    public void getManagerStaff(String storeId, String searchVal) {
        getStaffList(storeId, "1", searchVal);
    }

    public void getCashierStaff(String storeId, String searchVal) {
        getStaffList(storeId, "2", searchVal);
    }

    public void getAllStaff(String storeId, String searchVal) {
        // An empty roleType is still put in the map, so it is sent and signed as a key rather than
        // left out.
        getStaffList(storeId, "", searchVal);
    }

    private void getStaffList(String storeId, String roleType, String searchVal) {
        SortedMap<String, String> map = new TreeMap<>();
        map.put("merchantID", GlobalCache.MerchantID);
        map.put("searchVal", searchVal);
        map.put("roleType", roleType);
        map.put("storeID", storeId);
        // The TreeMap keeps keys in natural string order (merchantID, roleType, searchVal,
        // storeID), regardless of the put order above.
        map.put("signStr", NetUtil.getSignStr(map));

        NetUtil.getService().getStaffList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StaffListBean>(){
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在获取员工列表...");
                    }

                    @Override
                    public void onNext(StaffListBean bean) {
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().searchStaffResult(bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }
}
