package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.ui.iview.RealNameAuthView;

import java.util.SortedMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 实名认证
 */
public class RealNamePresenter extends BasePresenter<RealNameAuthView> {

    /**
     * The caller's map is sent exactly as given. Unlike the other presenters, this one builds no
     * map and adds no signStr, so any signature must already be in the map.
     */
    public void realNameAuth(SortedMap<String, String> params) {
        NetUtil.getService().userRealNameAuth(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The wait dialog opens here and is closed in onNext whatever code comes
                        // back.
                        getMvpView().showWaitDialog("正在实名认证...");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        getMvpView().cancleWait();
                        if (baseBean.getCode() == 1) {
                            // Success passes no data to the view; only the fact that code was 1 is
                            // reported.
                            getMvpView().onAuthSuccess();
                        } else {
                            getMvpView().showToast(baseBean.getMsgbox());
                        }
                    }
                });
    }
}
