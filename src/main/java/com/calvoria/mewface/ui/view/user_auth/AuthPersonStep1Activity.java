/*
 * Runs the first step of personal identity entry: the user fills in a name, ID number and validity
 * date and supplies front and back photos of an ID card. Tapping a photo area records which side
 * is wanted in picType and opens a camera-or-gallery dialog; the chosen image is uploaded, its
 * returned file id is stored in AuthCache, OCR is requested on it, and the OCR text is shown in a
 * confirmation screen whose result fills the form and the photo. Server data fetched at start
 * prefills the form, the next-step button checks input and saves it to AuthCache before moving to
 * step 2, and an AuthSucc event closes the screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the three presenter callback interfaces; each presenter is attached to this instance
 * in initUI.
 */
public class AuthPersonStep1Activity extends MyBaseActivity implements UploadPicView, OcrView, MerAuthInfoView {

    @BindView(R.id.ed_real_name)
    public EditText ed_real_name;
    @BindView(R.id.ed_id_card_no)
    public EditText ed_id_card_no;
    @BindView(R.id.ed_validity_date)
    public EditText ed_validity_date;
    @BindView(R.id.img_front)
    public ImageView img_front;
    @BindView(R.id.img_reverse)
    public ImageView img_reverse;

    private MerAuthInfoPresenter merAuthInfoPresenter;
    private UploadPicPresenter uploadPicPresenter;
    private OcrPresenter ocrPresenter;
    /**
     * Request codes for the OCR confirmation screen, one per card side; onActivityResult picks
     * which fields to fill by the code that comes back.
     */
    private static final int REQUEST_COMFIRM_ID_FRONT = 11;
    private static final int REQUEST_COMFIRM_ID_REVERSE = 12;
    private String picType; //上传的图片 标志  22为身份证正面 23为身份证反面
    private ObtainPhotoDialog obtainPhotoDialog; // 拍照或相册对话框
    /**
     * Bitmap from the latest successful upload, shared by the upload callback, the OCR callback
     * that hands it to AuthCache, and the confirmation result that puts it into a photo view.
     */
    private Bitmap curOcrBitmap;

    @Override
    public int contentView() {
        return R.layout.activity_auth_person_step1;
    }

    @Override
    public void initUI() {
        // Registering here is what lets authResult receive the AuthSucc event.
        eventBusRegister();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Both uploaded file ids are reset on each entry so ids from an earlier visit do not
        // survive; only onUploadPicSuccess sets them again, and the server prefill in merAuthInfo
        // does not.
        AuthCache.PicIdFrontId = "";
        AuthCache.PicIdReverseId = "";
        //  拍照或相册选择的对话框
        obtainPhotoDialog = ObtainPhotoDialog.getDefaultDialog(this);
        obtainPhotoDialog.setTakeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any earlier capture at the fixed path is deleted first so an old photo is not
                // left where the camera writes.
                File file = new File(ObtainPhotoDialog.FilePath);
                if (file.exists()) {
                    file.delete();
                }
                // Request_Take and Request_Choose must match the branches in onActivityResult and stay
                // distinct from 11 and 12.
                startActivityForResult(IntentUtil.getCameraPhotoIntent(ObtainPhotoDialog.FilePath), ObtainPhotoDialog.Request_Take);
                obtainPhotoDialog.dismiss();
            }
        });
        obtainPhotoDialog.setChooseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(IntentUtil.pickPhotoIntent(), ObtainPhotoDialog.Request_Choose);
                obtainPhotoDialog.dismiss();
            }
        });

        // Each presenter reports back through this activity's view interface, so all three must be
        // attached before initFillView or any upload or OCR call uses them.
        uploadPicPresenter = new UploadPicPresenter();
        uploadPicPresenter.attachView(this);

        ocrPresenter = new OcrPresenter();
        ocrPresenter.attachView(this);

        merAuthInfoPresenter = new MerAuthInfoPresenter();
        merAuthInfoPresenter.attachView(this);

        // Two images share the screen width less 30 units scaled by density, and height keeps a
        // 254:167 ratio; with a width of 1080 and density 3, width is (1080 - 90) / 2 = 495 and
        // height is 495 * 167 / 254 = 325, multiplying before the integer division.
        int width = (int) ((ScreenUtils.getScreenWidth(this) - ScreenUtils.getScreenDensity(this) * 30) / 2);
        int height = width * 167/254;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        img_front.setLayoutParams(lp);

        // A separate params object is used for the back image so the 10-unit left margin, 30 at
        // density 3, applies only to it.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, height);
        lp1.setMargins((int)(ScreenUtils.getScreenDensity(this) * 10), 0,0,0);
        img_reverse.setLayoutParams(lp1);
    }

    @Override
    public void initFillView() {
        merAuthInfoPresenter.getMerAuthInfo();
    }

    @Override
    public void initDates() {

    }

    @OnClick({R.id.img_front, R.id.img_reverse, R.id.btn_next_step})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_front: //上传身份证正面
                // picType is read later by uploadPic, so it must be set before the dialog opens;
                // the dialog flow itself does not carry which side is being uploaded.
                picType = UploadPicPresenter.TYPE_ID_CARD_FRONT;
                obtainPhotoDialog.show();
                break;
            case R.id.img_reverse: //上传身份证反面
                picType = UploadPicPresenter.TYPE_ID_CARD_REVERSE;
                obtainPhotoDialog.show();
                break;
            case R.id.btn_next_step: //下一步

                String realName = ed_real_name.getText().toString();
                String idCardNo = ed_id_card_no.getText().toString();
                String validityDate = ed_validity_date.getText().toString();
                // The text fields are checked before the photos, and the first failing check shows
                // a toast and stops.
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCardNo) || TextUtils.isEmpty(validityDate)) {
                    showToast("请填入需要的身份信息");
                    return;
                }
                // The photos count as missing while isImgRes matches the placeholder mipmaps in
                // the image views.
                if (isImgRes(img_front, R.mipmap.id_card_front) || isImgRes(img_reverse, R.mipmap.id_card_reverse)) {
                    showToast("请上传身份证正面和背面照片");
                    return;
                }
                // Only the text values are saved here; the photo file ids were already put into
                // AuthCache by onUploadPicSuccess.
                AuthCache.IdCardName = realName;
                AuthCache.IdCardNo = idCardNo;
                AuthCache.IdInvalid = validityDate;
                jumpAct(AuthPersonStep2Activity.class);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        String picPath;
        // The gallery branch checks only that data is present, not resultCode, and a uri that
        // cannot be resolved to a path leads to no upload.
        if (requestCode == ObtainPhotoDialog.Request_Choose) { // 相册
            if (data != null) {
                picPath = getRealFilePath(getContext(), data.getData());
                if (picPath != null) {
                    File photoFile = new File(picPath);
                    uploadPic(photoFile);
                }
            }
        } else if (requestCode == ObtainPhotoDialog.Request_Take) { // 拍照
            // The camera wrote to the fixed FilePath, so no intent data is needed; only RESULT_OK
            // triggers the upload.
            if (resultCode == Activity.RESULT_OK) {
                File photoFile = new File(ObtainPhotoDialog.FilePath);
                uploadPic(photoFile);
            }
        } else if (requestCode == REQUEST_COMFIRM_ID_FRONT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String name = data.getStringExtra(AuthComfirmInfoActivity.EXTRA_NAME);
                String num = data.getStringExtra(AuthComfirmInfoActivity.EXTRA_NUM);
                ed_real_name.setText(name);
                ed_id_card_no.setText(num);
                img_front.setImageBitmap(curOcrBitmap);
            }
        } else if (requestCode == REQUEST_COMFIRM_ID_REVERSE) {
            // For the reverse side the confirmation screen returns the expiry date under
            // EXTRA_NUM, matching how onOcrResult sent it.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String num = data.getStringExtra(AuthComfirmInfoActivity.EXTRA_NUM);
                ed_validity_date.setText(num);
                img_reverse.setImageBitmap(curOcrBitmap);
            }
        }
    }


    private void uploadPic(File file) {
        // Uses the current picType, so a result arriving after another photo area was tapped is
        // uploaded under that newer type.
        uploadPicPresenter.uploadPic(picType, file);
    }


    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The cursor is closed whether or not a row was found, but only when the query
            // returned one.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    @Override
    public void onUploadPicSuccess(String type, Bitmap bitmap, UploadFileBean uploadFileBean) {

        // The bitmap is stored before the type check, so it is replaced even for a type neither
        // branch handles.
        curOcrBitmap = bitmap;
        if (TextUtils.equals(type, UploadPicPresenter.TYPE_ID_CARD_FRONT)) {
            // The file id is kept for later steps and also names the image to OCR; the OCR type
            // must pair with the upload type so onOcrResult opens the matching confirmation.
            AuthCache.PicIdFrontId = uploadFileBean.getFileID();
            ocrPresenter.ocrPic(uploadFileBean.getFileID(), OcrPresenter.TYPE_PIC_ID_CARD_FRONT);
        } else if (TextUtils.equals(type, UploadPicPresenter.TYPE_ID_CARD_REVERSE)) {
            AuthCache.PicIdReverseId = uploadFileBean.getFileID();
            ocrPresenter.ocrPic(uploadFileBean.getFileID(), OcrPresenter.TYPE_PIC_ID_CARD_REVERSE);
        }

    }

    @Override
    public void onOcrResult(String type, OcrAllBean ocrAllBean) {

        // The bitmap is handed over through AuthCache rather than as an intent extra.
        AuthCache.ConfirmInfo_Bitmap = curOcrBitmap;

        if (TextUtils.equals(type, OcrPresenter.TYPE_PIC_ID_CARD_FRONT)) {
            Intent in = new Intent(this, AuthComfirmInfoActivity.class);
            // EXTRA_TYPE 0 marks the front side and sends name and ID number; 1 marks the reverse
            // and sends only the expiry date as EXTRA_NUM.
            in.putExtra(AuthComfirmInfoActivity.EXTRA_TYPE, 0);
            in.putExtra(AuthComfirmInfoActivity.EXTRA_NAME, ocrAllBean.getBaseJson().getName());
            in.putExtra(AuthComfirmInfoActivity.EXTRA_NUM, ocrAllBean.getBaseJson().getIdcardNo());
            startActivityForResult(in, REQUEST_COMFIRM_ID_FRONT);
        } else if (TextUtils.equals(type, OcrPresenter.TYPE_PIC_ID_CARD_REVERSE)) {
            // The signing date from OCR goes straight into AuthCache without being shown for
            // confirmation, overwriting any value set by merAuthInfo.
            AuthCache.IdSignDate = ocrAllBean.getBaseJson().getSigningDate();
            Intent in = new Intent(this, AuthComfirmInfoActivity.class);
            in.putExtra(AuthComfirmInfoActivity.EXTRA_TYPE, 1);
            in.putExtra(AuthComfirmInfoActivity.EXTRA_NUM, ocrAllBean.getBaseJson().getInvalidDate());
            startActivityForResult(in, REQUEST_COMFIRM_ID_REVERSE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authResult(EventBusMsgType msg) { //认证成功之后 要关闭此认证页面
        // Other message types are ignored; the subscription runs on the main thread, so finish is
        // called from there.
        if (msg == EventBusMsgType.AuthSucc) {
            finish();
        }
    }


    @Override
    public void merAuthInfo(MerAuthInfo merAuthInfo) {
        // Prefills the form from the server record: the text fields and IdSignDate are
        // overwritten, while AuthCache's file ids stay empty.
        MerAuthInfo.MerInfo merInfo = merAuthInfo.getMerInfo();
        ed_real_name.setText(merInfo.getRealName());
        ed_id_card_no.setText(merInfo.getIdCardNo());
        ed_validity_date.setText(merInfo.getIdCardEndTime());
        AuthCache.IdSignDate = merInfo.getIdCardStartTime();

        // Each picture item is matched by its type to one of the two photo views; items of any
        // other type are skipped.
        for (final MerAuthInfo.PicItem picItem : merInfo.getPicList()) {
            if (TextUtils.equals(picItem.getPicType(), UploadPicPresenter.TYPE_ID_CARD_FRONT)) {
                Glide.with(this).load(picItem.getPicUrl()).into(img_front);
            } else if (TextUtils.equals(picItem.getPicType(), UploadPicPresenter.TYPE_ID_CARD_REVERSE)) {
                Glide.with(this).load(picItem.getPicUrl()).into(img_reverse);
            }
        }
    }
}
