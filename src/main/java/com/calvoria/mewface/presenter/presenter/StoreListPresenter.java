/*
 * Queries the merchant's store list, filtered by a search value and a business state. Four public
 * methods each fix the state, and one private method logs, builds, signs and sends the request.
 * Results arrive on the main thread, where code 1 hands the list to the view and any other code
 * shows the server's message.
 */
package com.calvoria.mewface.presenter.presenter;

import com.welderel.basicframe.logs.Logs;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.StoreListBean;
import com.calvoria.mewface.ui.iview.StoreListView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询门店列表Presenter
 */

public class StoreListPresenter extends BasePresenter<StoreListView>{

    public void getAllStoreList(String searchVal) {
        // An empty state is sent rather than omitted; the other three methods send 1, 2 and 3.
        getStoreList(searchVal, "");
    }

    public void getOpeningStoreList(String searchVal) {
        getStoreList(searchVal, "1");
    }

    public void getWaitStoreList(String searchVal) {
        getStoreList(searchVal, "2");
    }

    public void getClosedStoreList(String searchVal) {
        getStoreList(searchVal, "3");
    }

    private void getStoreList(String searchVal, String state){
        Logs.v("qmjlog", "getStoreList state=" + state + ",searchVal=" + searchVal);
        SortedMap<String, String> map = new TreeMap<>();
        map.put("merchantID", GlobalCache.MerchantID);
        // These keys are sent exactly as spelled here. Changing a spelling changes both the
        // request field and the input that getSignStr signs.
        map.put("serachVal", searchVal);
        map.put("bussinessState", state);
        map.put("signStr", NetUtil.getSignStr(map));

        NetUtil.getService().getStoreList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StoreListBean>() {
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在查询商店列表...");
                    }

                    @Override
                    public void onNext(StoreListBean bean) {
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().onGetStoreList(bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }


}
