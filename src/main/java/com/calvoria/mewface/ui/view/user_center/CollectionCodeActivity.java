/*
 * Shows a store's collection QR code and saves the framed code area as a PNG in a fixed folder on
 * external storage. initDates reads the store id and name from the launching intent, and
 * initFillView shows the name. initUI makes sure the save folder exists and draws a QR bitmap into
 * img_qrcode. Tapping save captures view_code as a bitmap, writes it, and sends a media-scan
 * broadcast for the new file; tapping back closes the screen.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welderel.basicframe.utils.FileUtil;
import com.welderel.basicframe.utils.ScreenUtils;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.util.EncodeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

public class CollectionCodeActivity extends MyBaseActivity{

    @BindView(R.id.tv_store_name) public TextView tv_store_name;
    @BindView(R.id.img_qrcode) public ImageView img_qrcode;
    @BindView(R.id.view_code) public View view_code;

    /**
     * Folder for saved images, created in initUI before any save. The toast in onViewClick spells
     * out the same path as literal text, so the two must change together.
     */
    private static final String SavePath = "/sdcard/刷脸喵";

    /**
     * Day stamp for the file name, with eight digits and no time part, so two saves on the same
     * day produce the same file name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    private String storeId, storeName;

    @Override
    public void initUI() {
        FileUtil.createDir(SavePath);
        // The QR content is a fixed string, not the store id or name; 400 by 400 is the bitmap
        // size in pixels.
        Bitmap bitmap = EncodeUtil.createQRCode("你瞅啥",400,400, null);
        img_qrcode.setImageBitmap(bitmap);
    }

    @Override
    public int contentView() {
        return R.layout.activity_collection_code;
    }

    @Override
    public void initDates() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra(ConstUtil.STORE_ID);
        storeName = intent.getStringExtra(ConstUtil.STORE_NAME);
    }

    @Override
    public void initFillView() {
        // The name is shown only when a store id was passed; otherwise the label keeps its layout
        // text.
        if(!TextUtils.isEmpty(storeId)){
            tv_store_name.setText(storeName);
        }
    }

    @OnClick({R.id.tv_save, R.id.img_back})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.tv_save:
                // The permission is only checked here, not requested, so without it nothing is
                // written.
                if(!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    showToast("没有存储卡写入权限");
                    break;
                }

                // If no store name was passed, string concatenation puts the text "null" at the
                // start of the file name.
                String fileName = storeName + "收付款二维码" + dateFormat.format(new Date()) + ".png";

                // Captures the whole view_code container, so the saved image holds whatever that
                // layout draws around the QR, not only img_qrcode's bitmap.
                Bitmap qr_bmp = ScreenUtils.getViewBitmap(view_code);

                showWaitDialog("正在保存图片...");

                FileUtil.saveBitmap(SavePath, fileName, qr_bmp);

                cancleWait();

                // The scan broadcast names the file through the same folder and file name used for
                // the write, so the saved image becomes visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(SavePath, fileName));
                intent.setData(uri);
                sendBroadcast(intent);

                showToast("图片保存路径/sdcard/刷脸喵/" + fileName);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
