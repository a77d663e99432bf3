/*
 * Loads administrative regions level by level through one private helper, getRegion, which signs a
 * parentID and regionName pair and sends it. The public methods differ only in the arguments and
 * the subscriber they pass. The province list uses parentID "0", the city and district lists use
 * the id given by the caller, and the id lookup sends a blank parentID with a district name. Each
 * subscriber opens its own wait dialog, closes it on the reply, and routes code 1 to a view
 * callback or toasts the message.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.RegionBean;
import com.calvoria.mewface.ui.iview.RegionView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 获取行政区
 */
public class GetRegionPresenter extends BasePresenter<RegionView> {

    //获取省列表
    public void getRegionSheng() {
        // The province request sends parentID "0" with a blank name.
        getRegion("0", "", new BaseSubscriber<RegionBean>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showWaitDialog("正在获取省列表...");
            }

            @Override
            public void onNext(RegionBean regionBean) {
                getMvpView().cancleWait();
                if (regionBean.getCode() == 1) {
                    getMvpView().onGetRegionSheng(regionBean);
                } else {
                    getMvpView().showToast(regionBean.getMsgbox());
                }

            }
        });
    }

    //根据省id，获取市列表
    public void getRegionShi(String shengId) {
        // shengId is sent unchanged as parentID, and regionName stays blank.
        getRegion(shengId, "", new BaseSubscriber<RegionBean>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showWaitDialog("正在获取市列表...");
            }

            @Override
            public void onNext(RegionBean regionBean) {
                getMvpView().cancleWait();
                if (regionBean.getCode() == 1) {
                    getMvpView().onGetRegionShi(regionBean);
                } else {
                    getMvpView().showToast(regionBean.getMsgbox());
                }

            }
        });
    }

    //根据市id获取区县列表
    public void getRegionDist(String shiId) {
        // shiId is sent as parentID in the same way, one level down from getRegionShi.
        getRegion(shiId, "", new BaseSubscriber<RegionBean>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showWaitDialog("正在获取县区列表...");
            }

            @Override
            public void onNext(RegionBean regionBean) {
                getMvpView().cancleWait();
                if (regionBean.getCode() == 1) {
                    getMvpView().onGetRegionDistrict(regionBean);
                } else {
                    getMvpView().showToast(regionBean.getMsgbox());
                }

            }
        });
    }

    //根据区名查询县区id
    public void getRegionId(final String distName) {
        // Here parentID is blank and the name carries the query, which is the reverse of the other
        // three calls.
        getRegion("", distName, new BaseSubscriber<RegionBean>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showWaitDialog("正在获取区域id...");
            }

            @Override
            public void onNext(RegionBean regionBean) {
                getMvpView().cancleWait();
                if (regionBean.getCode() == 1) {
                    // The result goes to onGetRegionDistrict, the same callback getRegionDist
                    // uses, so that callback receives both kinds of reply.
                    getMvpView().onGetRegionDistrict(regionBean);
                } else {
                    getMvpView().showToast(regionBean.getMsgbox());
                }

            }
        });
    }

    /**
     * The subscriber parameter is a raw Subscriber, so nothing here checks its element type; each
     * caller in this class passes a BaseSubscriber<RegionBean>.
     */
    private void getRegion(String parentId, String regionName, Subscriber subscriber) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("parentID", parentId);
        params.put("regionName", regionName);
        // signStr is added last, so the signature covers just parentID and regionName, read in
        // TreeMap key order.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().getRegion(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
