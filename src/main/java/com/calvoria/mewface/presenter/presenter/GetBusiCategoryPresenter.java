/*
 * Fetches business categories through the signed getBusinessCategory request, either the top level
 * with parentID "0" or the children of a given parent id, always with businessName blank. Both
 * methods sign the sorted map and run the request on a new thread. Each shows a wait dialog on
 * start, and on the main thread closes it and either passes a code 1 reply to the view or toasts
 * the message.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BusinessCategoryBean;
import com.calvoria.mewface.ui.iview.BusiCategoryView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 获取营业类目
 */
public class GetBusiCategoryPresenter extends BasePresenter<BusiCategoryView> {

    public void getAllCategory() {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("parentID", "0");
        params.put("businessName", "");
        // The signature is taken over parentID and businessName only, since signStr is added after
        // getSignStr returns.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().getBusinessCategory(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BusinessCategoryBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        getMvpView().showWaitDialog("正在获取营业类目...");
                    }

                    @Override
                    public void onNext(BusinessCategoryBean bean) {
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            // The top-level reply goes to allCategory, while child replies go to
                            // subCategory, so the two lists reach the view through separate
                            // callbacks.
                            getMvpView().allCategory(bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }

    //根据父类目id获取子类目
    public void getSubCategory(final int level, String parentId) {
        // level is never sent to the server. The anonymous subscriber holds it and hands it back
        // with the reply, so each answer arrives tagged with the depth the caller asked for.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("parentID", parentId);
        params.put("businessName", "");
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().getBusinessCategory(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BusinessCategoryBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        getMvpView().showWaitDialog("正在获取营业类目...");
                    }

                    @Override
                    public void onNext(BusinessCategoryBean bean) {
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            // On success the view gets the same level that was passed in, together
                            // with the bean.
                            getMvpView().subCategory(level, bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }
}
