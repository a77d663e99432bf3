/*
 * Runs the second step of firm verification: the legal person's ID card photos, name, card number
 * and validity date are collected, checked against the legal name stored by step 1, saved in
 * AuthCache, and followed by AuthFirmStep3Activity. Each photo tap sets picType and opens
 * ObtainPhotoDialog. The chosen file is uploaded; onUploadPicSuccess caches its file ID and starts
 * OCR for the matching side, and onOcrResult opens AuthComfirmInfoActivity with a separate request
 * code for each side. The confirm results fill the fields and show curOcrBitmap for that side, and
 * saved merchant data prefills the form.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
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

public class AuthFirmStep2Activity extends MyBaseActivity implements OcrView, UploadPicView, MerAuthInfoView {
    /**
     * Values 11 and 12. They must differ from each other and from Request_Choose and Request_Take.
     */
    private static final int REQUEST_COMFIRM_ID_FRONT = 0x0b;
    private static final int REQUEST_COMFIRM_ID_REVERSE = 0x0c;

    @Override
    public int contentView() {
        return R.layout.activity_auth_firm_step2;

    }

    @Override
    public void initDates() {

    }

    private ObtainPhotoDialog obtainPhotoDialog;
    /**
     * Set to the front or reverse type before the dialog opens; onUploadPicSuccess branches on the
     * same value to decide which file ID and OCR type apply.
     */
    private String picType;
    @BindView(R.id.img_front)
    public ImageView img_front;
    @BindView(R.id.img_reverse)
    public ImageView img_reverse;
    private UploadPicPresenter uploadPicPresenter;
    private OcrPresenter ocrPresenter;
    /**
     * One bitmap serves both sides: each upload overwrites it, and the confirm result for either
     * side shows whatever it holds at that moment.
     */
    private Bitmap curOcrBitmap;
    @BindView(R.id.ed_real_name)
    public EditText ed_real_name;
    @BindView(R.id.ed_id_card_no)
    public EditText ed_id_card_no;
    @BindView(R.id.ed_validity_date)
    public EditText ed_validity_date;
    @BindView(R.id.tv_auth_name)
    public TextView tv_auth_name;
    private MerAuthInfoPresenter merAuthInfoPresenter;

    @Override
    public void initUI() {
        eventBusRegister();
        // AuthCache.LegalName must be non-null here because its length is used below; step 1
        // stores the non-empty legal name before starting this screen.
        String userName = AuthCache.LegalName;
        tv_auth_name.setText(String.format(getResources().getString(R.string.auth_person_bank_card_title),userName));
        String titleString = tv_auth_name.getText().toString();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleString);
        // Colors userName.length() characters starting at index 2, so the format string must place
        // the name right after two leading characters; e.g. a four-character name spans indices 2
        // to 6.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED),2,2+userName.length(),SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_auth_name.setText(spannableStringBuilder);

        float screenDensity = ScreenUtils.getScreenDensity(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Two images share the width less 30dp, with a 254:167 ratio; e.g. 1080px at density 3
        // gives (1080-90)/2=495 wide and 495*167/254=325 high after integer division.
        float imgWidth = (screenWidth-30*screenDensity)/2;
        int imgHeight = (int) imgWidth*167/254;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)imgWidth,imgHeight);
        img_front.setLayoutParams(params);

        params = new LinearLayout.LayoutParams((int)imgWidth,imgHeight);
        // Only the reverse image gets a 10dp left gap, which separates it from the front image.
        params.setMargins((int)(10*screenDensity), 0, 0, 0);
        img_reverse.setLayoutParams(params);

        // Installs a VM policy built from a builder with no checks enabled, replacing the active
        // one, before the camera is started with a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Clears file IDs from an earlier visit; each is set again only when its side uploads
        // successfully.
        AuthCache.PicIdFrontId = "";
        AuthCache.PicIdReverseId = "";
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

        uploadPicPresenter = new UploadPicPresenter();
        uploadPicPresenter.attachView(this);

        ocrPresenter = new OcrPresenter();
        ocrPresenter.attachView(this);
        merAuthInfoPresenter = new MerAuthInfoPresenter();
        merAuthInfoPresenter.attachView(this);
    }

    @Override
    public void initFillView() {
        // Requests saved merchant data; merAuthInfo prefills the form with it.
        merAuthInfoPresenter.getMerAuthInfo();
    }

    @OnClick({R.id.btn_next_step,R.id.img_front,R.id.img_reverse})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                // All three texts must be non-empty and both images must pass the isImgRes check
                // before the name comparison runs.
                String realName = ed_real_name.getText().toString();
                String idCardNo = ed_id_card_no.getText().toString();
                String validityDate = ed_validity_date.getText().toString();
                if (TextUtils.isEmpty(realName)||TextUtils.isEmpty(idCardNo)||TextUtils.isEmpty(validityDate)) {
                    showToast("请填入需要的身份信息");
                    return;
                }
                if (isImgRes(img_front,R.mipmap.id_card_front)||isImgRes(img_reverse,R.mipmap.id_card_reverse)) {
                    showToast("请上传身份证正面和背面照片");
                    return;
                }
                // TextUtils.equals needs an exact match with AuthCache.LegalName, so a difference
                // in spacing or case fails; e.g. a trailing space blocks the next step.
                if (!TextUtils.equals(realName,AuthCache.LegalName)) {
                    showToast("请上传"+AuthCache.LegalName+"的身份证照片");
                    return;
                }
                // Stored only after every check passes, for use by later steps.
                AuthCache.IdCardName = realName;
                AuthCache.IdCardNo = idCardNo;
                AuthCache.IdInvalid = validityDate;

                jumpAct(AuthFirmStep3Activity.class);
                break;

            case R.id.img_front:
                // Front and reverse share the dialog and the request codes, so picType alone tells
                // the upload which side it is.
                picType = UploadPicPresenter.TYPE_ID_CARD_FRONT;
                obtainPhotoDialog.show();
                break;

            case R.id.img_reverse:
                picType = UploadPicPresenter.TYPE_ID_CARD_REVERSE;
                obtainPhotoDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Gallery and camera results start an upload for the current picType, and each side's
        // confirm result fills its own fields.
        if (requestCode == ObtainPhotoDialog.Request_Choose) {
            // A cancelled pick normally returns null data, and a URI that maps to no file path is
            // dropped without a message.
            if (data != null) {
                Uri uri = data.getData();
                String path = getRealFilePath(getContext(),uri);
                if (path != null) {
                    File file = new File(path);
                    uploadPic(file);
                }
            }
        }else if (requestCode == ObtainPhotoDialog.Request_Take) {
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(ObtainPhotoDialog.FilePath);
                uploadPic(file);
            }
        }else if (requestCode == REQUEST_COMFIRM_ID_FRONT) {
            // The front confirmation returns both name and number; the image comes from
            // curOcrBitmap, and any other result leaves fields, image and cached file ID
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (data!=null) {
                    String realName = data.getStringExtra(AuthComfirmInfoActivity.EXTRA_NAME);
                    String idCardNo = data.getStringExtra(AuthComfirmInfoActivity.EXTRA_NUM);
                    ed_real_name.setText(realName);
                    ed_id_card_no.setText(idCardNo);
                    img_front.setImageBitmap(curOcrBitmap);
                }
            }
        }else if (requestCode == REQUEST_COMFIRM_ID_REVERSE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data!=null) {
                    // The reverse side returns only the validity date in EXTRA_NUM; the signing
                    // date was already cached in onOcrResult.
                    String validityDate = data.getStringExtra(AuthComfirmInfoActivity.EXTRA_NUM);
                    ed_validity_date.setText(validityDate);
                    img_reverse.setImageBitmap(curOcrBitmap);
                }
            }
        }
    }

    private void uploadPic(File file) {
        uploadPicPresenter.uploadPic(picType,file);
    }

    /**
     * Same mapping as in AuthFirmStep1Activity: a null URI or an unknown scheme gives null, a
     * missing or file scheme gives the path, and a content URI is read from the MediaStore DATA
     * column if a row and column exist.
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
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void onOcrResult(String type, OcrAllBean ocrAllBean) {
        // Set for every OCR result, before the type check.
        AuthCache.ConfirmInfo_Bitmap = curOcrBitmap;
        if (TextUtils.equals(type,OcrPresenter.TYPE_PIC_ID_CARD_FRONT)) {
            Intent intent = new Intent(this, AuthComfirmInfoActivity.class);
            // Type 0 marks the front side and carries name and number; type 1 below marks the
            // reverse side with only a date.
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_TYPE,0);
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_NAME,ocrAllBean.getBaseJson().getName());
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_NUM,ocrAllBean.getBaseJson().getIdcardNo());
            startActivityForResult(intent,REQUEST_COMFIRM_ID_FRONT);
        }else if (TextUtils.equals(type,OcrPresenter.TYPE_PIC_ID_CARD_REVERSE)) {
            // The signing date is cached straight from OCR because the confirm screen returns only
            // the validity date.
            AuthCache.IdSignDate = ocrAllBean.getBaseJson().getSigningDate();
            Intent intent = new Intent(this, AuthComfirmInfoActivity.class);
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_TYPE,1);
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_NUM,ocrAllBean.getBaseJson().getInvalidDate());
            startActivityForResult(intent,REQUEST_COMFIRM_ID_REVERSE);
        }
    }

    @Override
    public void onUploadPicSuccess(String picType, Bitmap bitmap, UploadFileBean uploadFileBean) {
        // Stored before the type check, so it always holds the most recent upload of either side.
        curOcrBitmap = bitmap;
        // Each side caches its own file ID and requests OCR with the matching type; any other
        // picType gets neither.
        if (TextUtils.equals(picType,UploadPicPresenter.TYPE_ID_CARD_FRONT)) {
            AuthCache.PicIdFrontId = uploadFileBean.getFileID();
            ocrPresenter.ocrPic(uploadFileBean.getFileID(),OcrPresenter.TYPE_PIC_ID_CARD_FRONT);
        }else if (TextUtils.equals(picType,UploadPicPresenter.TYPE_ID_CARD_REVERSE)) {
            AuthCache.PicIdReverseId = uploadFileBean.getFileID();
            ocrPresenter.ocrPic(uploadFileBean.getFileID(),OcrPresenter.TYPE_PIC_ID_CARD_REVERSE);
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
        // Prefills the text fields and takes IdSignDate from the saved start time; each picList
        // entry is loaded into the image of its side, and any entry of another type is skipped.
        MerAuthInfo.MerInfo merInfo = merAuthInfo.getMerInfo();
        ed_real_name.setText(merInfo.getRealName());
        ed_id_card_no.setText(merInfo.getIdCardNo());
        ed_validity_date.setText(merInfo.getIdCardEndTime());
        AuthCache.IdSignDate = merInfo.getIdCardStartTime();

        List<MerAuthInfo.PicItem> picList = merInfo.getPicList();
        for (MerAuthInfo.PicItem picItem : picList) {
            if (TextUtils.equals(picItem.getPicType(),UploadPicPresenter.TYPE_ID_CARD_FRONT)) {
                Glide.with(this).load(picItem.getPicUrl()).into(img_front);
            }else if (TextUtils.equals(picItem.getPicType(),UploadPicPresenter.TYPE_ID_CARD_REVERSE)) {
                Glide.with(this).load(picItem.getPicUrl()).into(img_reverse);
            }
        }
    }
}
