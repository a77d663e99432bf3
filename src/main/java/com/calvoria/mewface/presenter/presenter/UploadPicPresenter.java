/*
 * Compresses a picture with Luban into the app's cache directory, uploads it as base64 along with
 * signed metadata, and tells the view the outcome. uploadPic checks the storage permission and
 * starts compression. When compression succeeds, the listener calls upload, which decodes the
 * compressed file to a bitmap, derives the picture type with getPicType and posts the request. On
 * code 1, the decoded bitmap is handed back to the view together with the server's bean.
 */
package com.calvoria.mewface.presenter.presenter;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.utils.BitmapUtil;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.UploadFileBean;
import com.calvoria.mewface.ui.iview.UploadPicView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传图片Presenter
 */

public class UploadPicPresenter extends BasePresenter<UploadPicView>{

    /**
     * These three category codes match the leading digit of the scene codes below: 21 to 25 fall
     * under 2, and 31 to 36 under 3. getPicType relies on this for every scene except 35.
     */
    public static final String TYPE_PIC_AGENT = "1"; // 经销商图片
    public static final String TYPE_PIC_COMMERCIAL = "2"; // 商户图片
    public static final String TYPE_PIC_STORE = "3"; // 门店图片

    public static final String TYPE_AGENT_ENTRY  = "1"; // 经销商入口
    public static final String TYPE_LICENSE  = "21"; // 营业执照
    public static final String TYPE_ID_CARD_FRONT  = "22"; // 身份证正面
    public static final String TYPE_ID_CARD_REVERSE  = "23"; // 身份证反面
    public static final String TYPE_BANK_CARD_FRONT  = "24"; // 银行卡正面
    public static final String TYPE_BANK_CARD_REVERSE  = "25"; // 银行卡反面

    public static final String TYPE_STORE_HEAD_PIC = "31"; // 门店照片（头图）
    public static final String TYPE_CASH_PIC  = "32"; // 收银台照片
    public static final String TYPE_ADDRESS_OUTSIDE  = "34"; // 门店外观正面照
    public static final String TYPE_STORE_INSIDE = "33"; // 门店内景照

    public static final String TYPE_BANK_OPEN_ACCOUNT_PROVE = "35"; // 开户证明
    public static final String TYPE_PAYMENT_ENTRUST =  "36";//委托付款

    public static final String TYPE_OHTER = "99"; //其它


    /**
     * 上传图片
     *
     * @param belongToType 图片归属类型
     * @param file         要压缩的图片文件
     */
    public void uploadPic(String belongToType, File file) {
        // Without the permission, the method shows a toast and returns before any compression or
        // upload starts.
        if (!EasyPermissions.hasPermissions(getMvpView().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getMvpView().showToast("无法使用该功能，请授予该应用存储卡读写权限！");
            return;
        }
        // Compressed output goes to a LuBan folder under the cache directory, created on first
        // use.
        String path = getMvpView().getContext().getCacheDir() + File.separator + "LuBan";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        Logs.v("qmjlog", "压缩存放文件：" + path);
        // Luban leaves files of 80 KB or smaller uncompressed.
        Luban.with(getMvpView().getContext())
                .load(file)
                .ignoreBy(80)
                .setTargetDir(path)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Logs.v("qmjlog", "luban onSuccess");
                        // The file passed on here is Luban's output file, not the original.
                        upload(belongToType, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showToast("文件压缩失败：" + e.getMessage());
                    }
                }).launch();
    }

    /**
     * 上传压缩后的图片
     *
     * @param belongToType 图片归属类型
     */
    private void upload(String belongToType, File file) {
        // bitmap stays null if the file cannot be opened or read, and decodeStream also returns
        // null for data it cannot decode.
        Bitmap bitmap = null;
        try (FileInputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SortedMap<String, String> map = new TreeMap<>();
        map.put("picType", getPicType(belongToType));
        map.put("belongToType", belongToType);
        map.put("relatID", GlobalCache.MerchantID);
        // getSignStr sees only picType, belongToType and relatID. picFile is put afterwards, so
        // the base64 image is not in the map when the signature is computed.
        map.put("signStr", NetUtil.getSignStr(map));
        map.put("picFile", BitmapUtil.bitmapToBase64(bitmap));
        // The anonymous subscriber can only capture an effectively final variable, and bitmap is
        // reassigned inside the try, so this copy is what onNext hands to the view.
        Bitmap finalBitmap = bitmap;
        NetUtil.getService().uploadTemporaryPic(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UploadFileBean>() {
                    @Override
                    public void onStart() {
                        getMvpView().showWaitDialog("正在上传图片...");
                    }

                    @Override
                    public void onNext(UploadFileBean bean) {
                        getMvpView().cancleWait();
                        if (bean.getCode() == 1) {
                            getMvpView().onUploadPicSuccess(belongToType, finalBitmap, bean);
                        } else {
                            getMvpView().showToast(bean.getMsgbox());
                        }
                    }
                });
    }

    /**
     * 根据图片使用场景选择上传时的图片类型：开户证明为商户图片，其余取场景编号的首位。
     *
     * @param belongToType 图片使用场景。
     * @return 上传图片时需要传递的图片类型。
     **/
    private String getPicType(String belongToType) {
        // Examples: 35 returns 2, 21 gives 2, 33 gives 3, 1 gives 1 and 99 gives 9. A null
        // belongToType makes the switch throw NullPointerException, and an empty one makes
        // charAt(0) throw StringIndexOutOfBoundsException.
        switch (belongToType) {
            case UploadPicPresenter.TYPE_BANK_OPEN_ACCOUNT_PROVE:
                return UploadPicPresenter.TYPE_PIC_COMMERCIAL;
            default:
                return String.valueOf(belongToType.charAt(0));
        }
    }
}
