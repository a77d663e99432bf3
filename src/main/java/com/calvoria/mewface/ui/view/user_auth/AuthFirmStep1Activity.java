/*
 * Runs the first step of firm verification: the user gives a business-license photo, the unit
 * name, the license number and the legal-person name, and the step stores them in AuthCache before
 * opening AuthFirmStep2Activity. A tap on the license image opens ObtainPhotoDialog. The camera or
 * gallery result is uploaded through UploadPicPresenter; onUploadPicSuccess keeps the bitmap and
 * file ID and asks OcrPresenter to read the photo. onOcrResult then opens AuthComfirmInfoActivity,
 * whose result fills the fields and shows the photo. ocrBitmap, licenseUnitName and legalName
 * carry data between these callbacks, so each relies on the one before it, and existing merchant
 * data is requested in initFillView and prefilled by merAuthInfo.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welderel.basicframe.dialog.ObtainPhotoDialog;
import com.welderel.basicframe.utils.IntentUtil;
import com.welderel.basicframe.utils.ScreenUtils;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.AuthCache;
import com.calvoria.mewface.global.EventBusMsgType;
import com.calvoria.mewface.net.bean.MerAuthInfo;
import com.calvoria.mewface.net.bean.OcrAllBean;
import com.calvoria.mewface.net.bean.UploadFileBean;
import com.calvoria.mewface.presenter.presenter.MerAuthInfoPresenter;
import com.calvoria.mewface.presenter.presenter.OcrPresenter;
import com.calvoria.mewface.presenter.presenter.UploadPicPresenter;
import com.calvoria.mewface.ui.iview.MerAuthInfoView;
import com.calvoria.mewface.ui.iview.OcrView;
import com.calvoria.mewface.ui.iview.UploadPicView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthFirmStep1Activity extends MyBaseActivity implements UploadPicView, OcrView, MerAuthInfoView {
    /**
     * Value 11. It must differ from Request_Choose (gallery) and Request_Take (camera), because all
     * three results share the dispatch in onActivityResult.
     */
    private static final int REQUEST_COMFIRM_LICENSE = 0x000b;

    @Override
    public int contentView() {
        return R.layout.activity_auth_firm_step1;
    }

    @Override
    public void initDates() {

    }

    @BindView(R.id.img_license)
    public ImageView img_license;
    @BindView(R.id.ed_license_name)
    public TextView ed_license_name;
    @BindView(R.id.ed_license_no)
    public TextView ed_license_no;
    @BindView(R.id.ed_boss_name)
    public TextView ed_boss_name;
    private ObtainPhotoDialog obtainPhotoDialog;
    /**
     * Upload category passed to UploadPicPresenter; set in onViewClick before the dialog opens and
     * read again when onActivityResult uploads the file, so it must still hold TYPE_LICENSE at
     * that point.
     */
    private String picType;
    private UploadPicPresenter uploadPicPresenter;
    private OcrPresenter ocrPresenter;
    /**
     * Bitmap from the latest successful upload; onOcrResult copies it into
     * AuthCache.ConfirmInfo_Bitmap and the confirm result shows it in img_license.
     */
    private Bitmap ocrBitmap;
    /**
     * Unit and legal names read by OCR are held here until the confirm screen returns, because its
     * result Intent carries only the license number.
     */
    private String licenseUnitName;
    private String legalName;
    private MerAuthInfoPresenter merAuthInfoPresenter;

    @Override
    public void initUI() {
        // Registers with EventBus so authResult can receive EventBusMsgType messages on the main
        // thread.
        eventBusRegister();
        // Installs a VM policy built from a builder with no checks enabled, replacing the active
        // one, before the camera is started with a file path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        float screenDensity = ScreenUtils.getScreenDensity(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Width is the screen width less 20dp and height keeps a 344:181 ratio; e.g. 1080px at
        // density 3 gives 1080-60=1020 wide and 1020*181/344=536 high after integer division.
        float licenseWidth = screenWidth-20*screenDensity;
        int l_w = (int) (licenseWidth/1.0f);
        int l_h = l_w*181/344;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(l_w,l_h);
        // 10dp on each side, which matches the 20dp taken off the width.
        params.setMargins((int)(10*screenDensity), (int) (10*screenDensity), (int) (10*screenDensity), (int) (10*screenDensity));
        img_license.setLayoutParams(params);

        // Clears any license file ID left in the shared AuthCache by an earlier visit;
        // onUploadPicSuccess sets it again and a declined confirmation clears it.
        AuthCache.PicLicenseId = "";
        obtainPhotoDialog = ObtainPhotoDialog.getDefaultDialog(this);
        obtainPhotoDialog.setTakeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes any earlier photo at the shared path, so the file read after RESULT_OK
                // is the one the camera has just written.
                File file = new File(ObtainPhotoDialog.FilePath);
                if (file.exists()) file.delete();
                startActivityForResult(IntentUtil.getCameraPhotoIntent(ObtainPhotoDialog.FilePath), ObtainPhotoDialog.Request_Take);
                obtainPhotoDialog.dismiss();
            }
        });
        obtainPhotoDialog.setChooseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(IntentUtil.pickPhotoIntent(), ObtainPhotoDialog.Request_Choose);
                obtainPhotoDialog.dismiss();
            }
        });

        // initFillView calls merAuthInfoPresenter, so it must run after these presenters are
        // created and attached.
        uploadPicPresenter = new UploadPicPresenter();
        uploadPicPresenter.attachView(this);
        ocrPresenter = new OcrPresenter();
        ocrPresenter.attachView(this);
        merAuthInfoPresenter = new MerAuthInfoPresenter();
        merAuthInfoPresenter.attachView(this);
    }

    @Override
    public void initFillView() {
        merAuthInfoPresenter.getMerAuthInfo();
    }

    @OnClick({R.id.btn_next_step,R.id.img_license})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                // All three texts must be non-empty and the photo check must pass before anything
                // is stored; LegalName saved below is the name step 2 requires on the ID card.
                String bossName = ed_boss_name.getText().toString();
                String licenseNo = ed_license_no.getText().toString();
                String licenseName = ed_license_name.getText().toString();
                if (TextUtils.isEmpty(bossName)||TextUtils.isEmpty(licenseNo)||TextUtils.isEmpty(licenseName)) {
                    showToast("请输入营业执照单位名称、营业执照注册号及法人姓名");
                    return;
                }
                if (isImgRes(img_license,R.mipmap.img_license)) {
                    showToast("请上传营业执照照片");
                    return;
                }
                AuthCache.LicenseNo = licenseNo;
                AuthCache.LicenseName = licenseName;
                AuthCache.LegalName = bossName;
                jumpAct(AuthFirmStep2Activity.class);
                break;

            case R.id.img_license:
                // Records the wanted photo kind before the dialog opens, because the later upload
                // uses whatever picType holds then.
                picType = UploadPicPresenter.TYPE_LICENSE;
                obtainPhotoDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Dispatches on request code: gallery and camera results start an upload, and the confirm
        // screen's result fills the form.
        if (requestCode == ObtainPhotoDialog.Request_Choose) {
            // Only data is checked here: a cancelled pick normally returns null data, and a URI
            // that maps to no file path is dropped without a message.
            if (data != null) {
                Uri uri = data.getData();
                String path = getRealFilePath(getContext(),uri);
                if (path != null) {
                    File file = new File(path);
                    uploadPic(file);
                }
            }
        }else if (requestCode == ObtainPhotoDialog.Request_Take) {
            // The camera result carries no file data; the photo is read from the fixed path the
            // take listener gave the camera.
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(ObtainPhotoDialog.FilePath);
                uploadPic(file);
            }
        }else if (requestCode == REQUEST_COMFIRM_LICENSE) {
            // The license number comes from the confirm result, while the unit and legal names
            // come from the OCR values kept in onOcrResult and the image from ocrBitmap.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String licenseNo = data.getStringExtra(AuthComfirmInfoActivity.EXTRA_NUM);
                ed_license_name.setText(licenseUnitName);
                ed_license_no.setText(licenseNo);
                ed_boss_name.setText(legalName);
                img_license.setImageBitmap(ocrBitmap);
            }else {
                // A cancelled or empty confirmation removes the uploaded file ID, so AuthCache
                // holds no license file for the unconfirmed photo.
                AuthCache.PicLicenseId = "";
            }
        }
    }

    private void uploadPic(File file) {
        uploadPicPresenter.uploadPic(picType,file);
    }

    /**
     * Maps a picked URI to a file path: a null URI gives null, a missing or file scheme gives the
     * URI's path, a content URI is looked up through its MediaStore DATA column, and any other
     * scheme gives null. For a content URI, a null or empty cursor or a missing column also gives
     * null.
     */
    public static String  getRealFilePath( final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                // Closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void onUploadPicSuccess(String picType, Bitmap bitmap, UploadFileBean uploadFileBean) {
        // Stored before the type check, so any successful upload replaces the bitmap later shown
        // as the license.
        ocrBitmap = bitmap;
        if (TextUtils.equals(picType,UploadPicPresenter.TYPE_LICENSE)) {
            AuthCache.PicLicenseId = uploadFileBean.getFileID();
            // The same file ID is cached and sent to OCR; the flow continues in onOcrResult.
            ocrPresenter.ocrPic(uploadFileBean.getFileID(),OcrPresenter.TYPE_PIC_LICENSE);
        }
    }

    @Override
    public void onOcrResult(String type, OcrAllBean ocrAllBean) {
        // Set for every OCR result, before the type check.
        AuthCache.ConfirmInfo_Bitmap = ocrBitmap;
        if (TextUtils.equals(type,OcrPresenter.TYPE_PIC_LICENSE)) {
            licenseUnitName = ocrAllBean.getBaseJson().getUnitName();
            legalName = ocrAllBean.getBaseJson().getLegalName();
            Intent intent = new Intent(this,AuthComfirmInfoActivity.class);
            // Type 2 marks the license case; AuthFirmStep2Activity uses 0 and 1 for the two ID
            // card sides.
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_TYPE,2);
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_NUM,ocrAllBean.getBaseJson().getbLicenseNo());
            startActivityForResult(intent,REQUEST_COMFIRM_LICENSE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authResult(EventBusMsgType authStatus) {
        // Any other message value leaves the screen open.
        if (authStatus == EventBusMsgType.AuthSucc) {
            finish();
        }
    }

    @Override
    public void merAuthInfo(MerAuthInfo merAuthInfo) {
        // Prefills from saved data; every license entry in picList is loaded into img_license, and
        // since each Glide load into a view replaces the earlier one, the last match is shown.
        MerAuthInfo.MerInfo merInfo = merAuthInfo.getMerInfo();
        ed_license_name.setText(merInfo.getBLicenseName());
        ed_license_no.setText(merInfo.getBLicenseNumber());
        ed_boss_name.setText(merInfo.getLegalName());

        List<MerAuthInfo.PicItem> picList = merInfo.getPicList();
        for (MerAuthInfo.PicItem picItem : picList) {
            if (TextUtils.equals(picItem.getPicType(),UploadPicPresenter.TYPE_LICENSE)) {
                Glide.with(this).load(picItem.getPicUrl()).into(img_license);
            }
        }
    }
}
