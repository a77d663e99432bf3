/*
 * Looks up banks through one signed getBankInfo request, used in three ways: with parentID "0" and
 * every filter blank, with parentID "0" and a bank name, or with all five filters supplied by the
 * caller. Each method builds a sorted parameter map and appends a signature over it. It then runs
 * the request on a new thread and handles the reply on the Android main thread. A wait dialog
 * opens in onStart and closes when the reply arrives. A reply with code 1 goes to a view callback,
 * and any other code shows the reply's message as a toast.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BankListBean;
import com.calvoria.mewface.ui.iview.BankInfoView;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 获取银行信息
 */
public class GetBankInfoPresenter extends BasePresenter<BankInfoView> {

    //获取总行
    public void getAllCenterBank() {
        // All three methods put the same five keys, using blank strings rather than leaving
        // entries out, so every request from this class signs and sends the same key set.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("parentID", "0");
        params.put("parentClearNo", "");
        params.put("bankName", "");
        params.put("provinceName", "");
        params.put("cityName", "");
        // getSignStr runs before signStr is put, so the signature covers only the five entries
        // above. A TreeMap iterates in key order, so getSignStr reads them in the same order on
        // every call.
        params.put("signStr", NetUtil.getSignStr(params));

        // subscribeOn moves the network call to a fresh thread, and observeOn delivers onNext on
        // the main thread, where the view may touch its widgets.
        NetUtil.getService().getBankInfo(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BankListBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // In RxJava 1, onStart runs on the thread that calls subscribe, before the
                        // request is sent, so the dialog shows as soon as this method is called.
                        getMvpView().showWaitDialog("正在查询银行id...");
                    }

                    @Override
                    public void onNext(BankListBean bankListBean) {
                        // The dialog is closed before the code is checked, so it goes away on both
                        // success and error replies.
                        getMvpView().cancleWait();
                        // Only code 1 counts as success, and in that case the whole bean is passed
                        // on unchanged.
                        if (bankListBean.getCode() == 1) {
                            getMvpView().onGetAllCenterBank(bankListBean);
                        } else {
                            getMvpView().showToast(bankListBean.getMsgbox());
                        }
                    }
                });
    }

    //根据银行名称查询id、clearNo
    public void getBankId(String bankName) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("parentID", "0");
        params.put("parentClearNo", "");
        // Only the name differs from getAllCenterBank; parentID stays "0" and the other filters
        // stay blank.
        params.put("bankName", bankName);
        params.put("provinceName", "");
        params.put("cityName", "");
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().getBankInfo(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BankListBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        getMvpView().showWaitDialog("正在查询银行id...");
                    }

                    @Override
                    public void onNext(BankListBean bankListBean) {
                        getMvpView().cancleWait();
                        if (bankListBean.getCode() == 1) {
                            List<BankListBean.BankItem> bankList = bankListBean.getBankList();
                            // Only the first match is used: with items A and B, the view receives
                            // A's id and clearNo. A null or empty list calls no view method at
                            // all, so the only visible effect is the closed dialog.
                            if (bankList != null && bankList.size() > 0) {
                                // bankName is passed back with the result so the view gets the
                                // name it asked about together with its id.
                                getMvpView().onQryBankId(bankName, bankList.get(0).getId(),
                                        bankList.get(0).getClearNo());
                            }
                        } else {
                            getMvpView().showToast(bankListBean.getMsgbox());
                        }
                    }
                });
    }

    //根据总行查询支行
    public void getBankInfo(String parentId, String parentClearNo, String bankName, String province, String city) {
        SortedMap<String, String> params = new TreeMap<>();
        // Each argument is put exactly as given. A TreeMap accepts null values, so a null argument
        // is signed and sent as a null entry.
        params.put("parentID", parentId);
        params.put("parentClearNo", parentClearNo);
        params.put("bankName", bankName);
        params.put("provinceName", province);
        params.put("cityName", city);
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().getBankInfo(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BankListBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        getMvpView().showWaitDialog("正在获取银行列表...");
                    }

                    @Override
                    public void onNext(BankListBean bankListBean) {
                        getMvpView().cancleWait();
                        if (bankListBean.getCode() == 1) {
                            getMvpView().onQryBankList(bankListBean);
                        } else {
                            getMvpView().showToast(bankListBean.getMsgbox());
                        }
                    }
                });
    }
}
