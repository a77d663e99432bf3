/*
 * Asks the server to recognise an uploaded image, identified by fileID, as one of the document
 * kinds listed in the TYPE_ constants. The request is signed and sent on a new thread. On the main
 * thread, a code 1 reply goes to onOcrResult together with the requested type, and any other code
 * is shown as a toast.
 */
package com.calvoria.mewface.presenter.presenter;

import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.OcrAllBean;
import com.calvoria.mewface.ui.iview.OcrView;

import java.util.SortedMap;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 图片识别
 */
public class OcrPresenter extends BasePresenter<OcrView> {

    /**
     * These constants are the values for the imgType argument of ocrPic; the chosen value is sent
     * in the request and passed back with the result.
     */
    public static final String TYPE_PIC_ID_CARD_FRONT = "1";//身份证正面
    public static final String TYPE_PIC_LICENSE = "2";//营业执照
    public static final String TYPE_PIC_BANK_CARD = "3";//银行卡
    public static final String TYPE_PIC_ID_CARD_REVERSE = "4";//身份证反面
    public static final String TYPE_PAYMENT_ENTRUST = "5";//委托付款

    /**
     * imgType is final so the subscriber can hand it back to onOcrResult, which lets a view that
     * sends several images match each result to its kind.
     */
    public void ocrPic(String fileID, final String imgType) {
        SortedMap<String, String> params = new TreeMap<>();
        // absolutePath is always sent blank; only fileID identifies the image.
        params.put("absolutePath", "");
        params.put("fileID", fileID);
        params.put("imgType", imgType);
        // The signature covers absolutePath, fileID and imgType, the three entries put before it.
        params.put("signStr", NetUtil.getSignStr(params));

        NetUtil.getService().ocrPic(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OcrAllBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        getMvpView().showWaitDialog("正在识别图片...");
                    }

                    @Override
                    public void onNext(OcrAllBean bean) {
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().onOcrResult(imgType, bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }
}
