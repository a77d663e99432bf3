/*
 * Runs the second step of a personal merchant verification. It collects bank account details, a
 * bank card photo and a payment entrust photo, then submits them together with identity data
 * already held in AuthCache. Taps go through onViewClick, which either opens the photo dialog or
 * asks a presenter for data; presenter callbacks then build pickers or start the next screen. The
 * fields bankId, bankClearId, subBankId, cityId, cityName, provinceName and the two picture IDs
 * carry the user's choices between these callbacks until submit. A bank card photo goes upload,
 * OCR, confirmation screen and back into the form, while the entrust photo stops after upload;
 * initFillView prefills the form from earlier submitted info.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Spannable;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.welderel.basicframe.dialog.ObtainPhotoDialog;
import com.welderel.basicframe.utils.IntentUtil;
import com.welderel.basicframe.utils.ScreenUtils;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.AuthCache;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.global.EventBusMsgType;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BankListBean;
import com.calvoria.mewface.net.bean.MerAuthInfo;
import com.calvoria.mewface.net.bean.OcrAllBean;
import com.calvoria.mewface.net.bean.RegionBean;
import com.calvoria.mewface.net.bean.UploadFileBean;
import com.calvoria.mewface.presenter.presenter.GetBankInfoPresenter;
import com.calvoria.mewface.presenter.presenter.GetRegionPresenter;
import com.calvoria.mewface.presenter.presenter.MerAuthInfoPresenter;
import com.calvoria.mewface.presenter.presenter.OcrPresenter;
import com.calvoria.mewface.presenter.presenter.RealNamePresenter;
import com.calvoria.mewface.presenter.presenter.UploadPicPresenter;
import com.calvoria.mewface.ui.iview.BankInfoView;
import com.calvoria.mewface.ui.iview.MerAuthInfoView;
import com.calvoria.mewface.ui.iview.OcrView;
import com.calvoria.mewface.ui.iview.RealNameAuthView;
import com.calvoria.mewface.ui.iview.RegionView;
import com.calvoria.mewface.ui.iview.UploadPicView;
import com.calvoria.mewface.ui.view.main.store.StoreOptActivity;

import java.io.File;
import java.util.Arrays;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements six presenter view interfaces; each presenter is attached to this activity in initUI,
 * so the presenter callbacks below arrive here.
 */
public class AuthPersonStep2Activity extends MyBaseActivity implements BankInfoView,UploadPicView,OcrView,RegionView,RealNameAuthView,MerAuthInfoView {

    @BindView(R.id.tv_auth_name) public TextView tv_auth_name;
    @BindView(R.id.ed_card_name) public EditText ed_card_name;
    @BindView(R.id.ed_card_no) public EditText ed_card_no;
    @BindView(R.id.ed_mobile_no) public EditText ed_mobile_no;
    @BindView(R.id.img_bank_card) public ImageView img_bank_card;
    @BindView(R.id.img_entrust) public ImageView img_entrust;
    @BindView(R.id.ed_sub_bank) public EditText ed_sub_bank;
    @BindView(R.id.ed_city) public EditText ed_city;

    private ObtainPhotoDialog obtainPhotoDialog;
    private GetBankInfoPresenter getBankInfoPresenter;
    private UploadPicPresenter uploadPicPresenter;
    private OcrPresenter ocrPresenter;
    private RealNamePresenter realNamePresenter;
    private GetRegionPresenter getRegionPresenter;
    private MerAuthInfoPresenter merAuthInfoPresenter;
    /**
     * Upload category, set by the image tap just before the photo dialog opens and read only when
     * the picked or captured file is uploaded, so it decides which slot the result fills.
     */
    private String uploadPicType;
    /**
     * Bank name read by OCR; kept until the confirmation screen returns, then written into the
     * bank field and resolved to bankId.
     */
    private String ocrBankName;
    /**
     * Choices gathered across picker and presenter callbacks and read at submit time. The two
     * picture IDs start as empty strings, so picIDList still has four comma-separated slots when a
     * photo was never uploaded.
     */
    private String bankId,bankClearId,subBankId,bankPicId="",entrustPicId="",cityId,cityName,provinceName;
    private String[] allCenterBanks;
    private OptionsPickerView centerBankDialog;
    private OptionsPickerView regionDialog;
    /**
     * Bitmap of the latest successful upload; for the bank card it is shown only after the
     * confirmation screen returns.
     */
    private Bitmap curOcrBitmap;
    /**
     * Request code for the OCR confirmation screen, matched in onActivityResult next to the photo
     * dialog's two request codes.
     */
    private final static int REQUEST_COMFIRM_BANK = 11;

    @Override
    public int contentView() {
        return R.layout.activity_auth_person_step2;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initUI() {
        // Registered here so authResult receives the AuthSucc event, including the one this
        // activity posts itself.
        eventBusRegister();

        //底部弹出框
        obtainPhotoDialog = ObtainPhotoDialog.getDefaultDialog(this);
        obtainPhotoDialog.setTakeListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Removes any earlier capture at the shared path first, so the file uploaded on
                // Request_Take comes from this camera run.
                File fl = new File(ObtainPhotoDialog.FilePath);
                if(fl.exists()){
                    fl.delete();
                }
                //启动相机程序
                startActivityForResult(IntentUtil.getCameraPhotoIntent(ObtainPhotoDialog.FilePath),ObtainPhotoDialog.Request_Take);
                obtainPhotoDialog.dismiss();
            }
        });
        obtainPhotoDialog.setChooseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(IntentUtil.pickPhotoIntent(),ObtainPhotoDialog.Request_Choose);
                obtainPhotoDialog.dismiss();
            }
        });

        getBankInfoPresenter = new GetBankInfoPresenter();
        getBankInfoPresenter.attachView(this);

        uploadPicPresenter = new UploadPicPresenter();
        uploadPicPresenter.attachView(this);

        ocrPresenter = new OcrPresenter();
        ocrPresenter.attachView(this);

        getRegionPresenter = new GetRegionPresenter();
        getRegionPresenter.attachView(this);

        realNamePresenter = new RealNamePresenter();
        realNamePresenter.attachView(this);

        merAuthInfoPresenter = new MerAuthInfoPresenter();
        merAuthInfoPresenter.attachView(this);

        // Two images share one row: each is half of the screen width left after subtracting 30dp,
        // with height in a 254:167 ratio. Example: 1080px wide at density 3 gives (1080 - 90) / 2
        // = 495px wide and 495 * 167 / 254 = 325px high after integer division.
        int imgWidth = (int) ((ScreenUtils.getScreenWidth(this) - ScreenUtils.getScreenDensity(this)*30)/2);
        int imgHeight = imgWidth*167/254;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth,imgHeight);
        img_bank_card.setLayoutParams(lp);
        // A new params object is needed because the entrust image also gets a 10dp left margin
        // (30px at density 3) that the bank card image must not share.
        lp = new LinearLayout.LayoutParams(imgWidth,imgHeight);
        lp.setMargins((int) (ScreenUtils.getScreenDensity(this)*10), 0, 0, 0);
        img_entrust.setLayoutParams(lp);
    }

    @Override
    public void initDates() {

    }

    @Override
    public void initFillView() {
        String name = AuthCache.IdCardName;
        if(!TextUtils.isEmpty(name)) {
            tv_auth_name.setText(String.format(getResources().getString(R.string.auth_person_bank_card_title), name));
            String content = tv_auth_name.getText().toString();
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // Colours the characters from index 2 up to name.length() + 2 red, which marks the
            // name only if the format string puts exactly two characters before it; a
            // three-character name colours indices 2 to 4.
            style.setSpan(new ForegroundColorSpan(Color.RED), 2, name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_auth_name.setText(style);
        }
        // Fetches previously submitted details; the answer arrives in merAuthInfo and prefills the
        // form.
        merAuthInfoPresenter.getMerAuthInfo();
    }


    @OnClick({R.id.btn_complete,R.id.ed_card_name,R.id.img_bank_card,R.id.img_entrust,R.id.ed_sub_bank,R.id.ed_city})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.img_bank_card:
                // bank card photo
                uploadPicType = UploadPicPresenter.TYPE_BANK_CARD_FRONT;
                obtainPhotoDialog.show();
                break;
            case R.id.img_entrust:
                // entrust photo
                uploadPicType = UploadPicPresenter.TYPE_PAYMENT_ENTRUST;
                obtainPhotoDialog.show();
                break;
            case R.id.ed_sub_bank:
                // A branch lookup needs the head bank's id and clearing number, from the bank
                // picker or onQryBankId, and a city, from the city picker or the prefill; results
                // come back in onQryBankList.
                if(TextUtils.isEmpty(bankId) || TextUtils.isEmpty(bankClearId)){
                    showToast("请先选择开户行");
                }else if(TextUtils.isEmpty(cityName)){
                    showToast("请选择城市");
                }else{
                    getBankInfoPresenter.getBankInfo(bankId,bankClearId,"",provinceName,cityName);
                }
                break;
            case R.id.ed_city:
                // Pickers are built once, when their data first arrives; later taps reopen the
                // same picker instead of fetching again.
                if(regionDialog==null) {
                    getRegionPresenter.getRegionSheng();
                }else{
                    regionDialog.show();
                }
                break;
            case R.id.ed_card_name:
                if(centerBankDialog==null){
                    getBankInfoPresenter.getAllCenterBank();
                }else{
                    centerBankDialog.show();
                }
                break;
            case R.id.btn_complete:
                //提交认证
                String cardNo = ed_card_no.getText().toString();
                String cardName = ed_card_name.getText().toString();
                String cardCity = ed_city.getText().toString();
                String subBankName = ed_sub_bank.getText().toString();
                String mobileNo = ed_mobile_no.getText().toString();

                // Only the text fields and the bank card image are checked; the bank card is
                // rejected while isImgRes matches it against the default front image resource.
                if(TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardName) || TextUtils.isEmpty(cardCity) || TextUtils.isEmpty(subBankName)
                        || TextUtils.isEmpty(mobileNo)){
                    showToast("请输入完整信息");
                }else if(isImgRes(img_bank_card,R.mipmap.img_bank_front_default)){
                    showToast("请上传银行卡图片");
                }else{
                    // A TreeMap keeps the parameters ordered by key. signStr is computed from the
                    // map as filled up to that call, so any new parameter must be put before the
                    // signStr line.
                    SortedMap<String,String> paramsMap = new TreeMap<String,String>();
                    paramsMap.put("merchantID", GlobalCache.MerchantID);
                    paramsMap.put("merchantType","1");
                    paramsMap.put("realName",AuthCache.IdCardName);
                    paramsMap.put("idCardNo",AuthCache.IdCardNo);
                    paramsMap.put("idCardStartTime",AuthCache.IdSignDate);
                    paramsMap.put("idCardEndTime",AuthCache.IdInvalid);
                    paramsMap.put("accountType","1");
                    paramsMap.put("accountName",AuthCache.IdCardName);//清算户名
                    paramsMap.put("bankCard",cardNo);
                    paramsMap.put("bankName",cardName);
                    paramsMap.put("bankClearNo",bankClearId);
                    paramsMap.put("cityName_bank",cardCity);
                    paramsMap.put("cityID_bank",cityId);
                    paramsMap.put("branchName",subBankName);
                    paramsMap.put("branchClearNo",subBankId);
                    paramsMap.put("bankMobile",mobileNo);
                    paramsMap.put("bLicenseName","");
                    paramsMap.put("bLicenseNumber","");
                    paramsMap.put("legalName",AuthCache.IdCardName);
                    // Four comma-separated picture IDs in fixed order: ID front, ID back, bank
                    // card, entrust. Example: with no entrust upload the value ends in a comma,
                    // such as f1,f2,f3,.
                    paramsMap.put("picIDList",AuthCache.PicIdFrontId +","+AuthCache.PicIdReverseId +","+bankPicId+","+ entrustPicId);
                    paramsMap.put("signStr",NetUtil.getSignStr(paramsMap));

                    realNamePresenter.realNameAuth(paramsMap);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Gallery pick: the returned Uri is turned into a file path; if no path can be found, the
        // selection is dropped without a message.
        if(requestCode== ObtainPhotoDialog.Request_Choose){
            if(data!=null) {
                Uri uri = data.getData();
                String path = getRealFilePath(getContext(), uri);
                if(path!=null) {
                    File file = new File(path);
                    uploadPic(file);
                }
            }
        }else if(requestCode==ObtainPhotoDialog.Request_Take){
            // The camera writes to the shared file path rather than returning data, so only the
            // result code is checked.
            if(resultCode == RESULT_OK){
                File file = new File(ObtainPhotoDialog.FilePath);
                uploadPic(file);
            }
        }else if(requestCode==REQUEST_COMFIRM_BANK){
            // Back from confirmation: the card number comes from the confirmed extra, the bank
            // name from OCR, and the bank card image is shown only now; getBankId then fills
            // bankId and bankClearId in onQryBankId.
            if(data!=null) {
                String cardNo = data.getStringExtra(AuthComfirmInfoActivity.EXTRA_NUM);
                ed_card_no.setText(cardNo);
                ed_card_name.setText(ocrBankName);
                img_bank_card.setImageBitmap(curOcrBitmap);
                getBankInfoPresenter.getBankId(ocrBankName);
            }
        }
    }

    /**
     * The upload category comes from uploadPicType, which the image tap set.
     */
    private void uploadPic(File file){
        uploadPicPresenter.uploadPic(uploadPicType,file);
    }

    @Override
    public void onUploadPicSuccess(String picType,Bitmap bitmap, UploadFileBean fileBean) {
        // Set on every upload, so onOcrResult and the confirmation return both use the bitmap from
        // this upload.
        curOcrBitmap = bitmap;
        if(TextUtils.equals(picType,UploadPicPresenter.TYPE_BANK_CARD_FRONT)){
            bankPicId = fileBean.getFileID();
            // The bank card is not displayed yet; the flow continues through OCR to onOcrResult.
            ocrPresenter.ocrPic(fileBean.getFileID(),OcrPresenter.TYPE_PIC_BANK_CARD);
        }else if(TextUtils.equals(picType,UploadPicPresenter.TYPE_PAYMENT_ENTRUST)){
            img_entrust.setImageBitmap(bitmap);
            entrustPicId = fileBean.getFileID();
        }
    }

    @Override
    public void onOcrResult(String type, OcrAllBean ocrAllBean) {
        // The bitmap reaches the confirmation screen through AuthCache rather than the Intent; the
        // recognised card number goes as EXTRA_NUM with EXTRA_TYPE 3 and comes back, possibly
        // edited, in onActivityResult.
        ocrBankName = ocrAllBean.getBaseJson().getBankName();
        AuthCache.ConfirmInfo_Bitmap = curOcrBitmap;
        Intent intent = new Intent(this,AuthComfirmInfoActivity.class);
        intent.putExtra(AuthComfirmInfoActivity.EXTRA_TYPE,3);
        intent.putExtra(AuthComfirmInfoActivity.EXTRA_NUM,ocrAllBean.getBaseJson().getCardNo());
        startActivityForResult(intent,REQUEST_COMFIRM_BANK);
    }

    public static String getRealFilePath( final Context context, final Uri uri ) {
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
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void onGetRegionSheng(RegionBean regionBean) {
        // Items are built in list order, so the selected index maps straight back to the same
        // RegionItem.
        final String[] items = new String[regionBean.getRegionList().size()];
        for(int i=0;i<regionBean.getRegionList().size();i++){
            items[i] = regionBean.getRegionList().get(i).getRegionName();
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                RegionBean.RegionItem data = regionBean.getRegionList().get(options1);
                // provinceName is kept for the branch lookup; choosing a province requests its
                // cities, which arrive in onGetRegionShi.
                provinceName = data.getRegionName();
                getRegionPresenter.getRegionShi(data.getId());
            }
        };
        regionDialog = new OptionsPickerBuilder(this,listener).setDividerColor(Color.GRAY).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        regionDialog.setPicker(Arrays.asList(items));
        regionDialog.show();
    }

    @Override
    public void onGetRegionShi(RegionBean regionBean) {
        final String[] items = new String[regionBean.getRegionList().size()];
        for(int i=0;i<regionBean.getRegionList().size();i++){
            items[i] = regionBean.getRegionList().get(i).getRegionName();
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // cityId is sent on submit, while cityName feeds the branch lookup.
                cityId = regionBean.getRegionList().get(options1).getId();
                ed_city.setText(items[options1]);
                cityName = regionBean.getRegionList().get(options1).getRegionName();
            }
        };
        // A fresh city picker is built for every province choice and is not stored, so a city tap
        // always goes through the province picker first.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this,listener).setDividerColor(Color.GRAY).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        optionsPickerView.setPicker(Arrays.asList(items));
        optionsPickerView.show();
    }

    @Override
    public void onGetRegionDistrict(RegionBean regionBean) {

    }

    @Override
    public void onGetRegionId(String regionId, String regionName) {
    }

    @Override
    public void onQryBankId(String bankName, String id, String bankCode) {
        // Answer to the getBankId calls made after confirmation and after the prefill; the bank
        // code becomes the clearing number sent as bankClearNo.
        this.bankId = id;
        this.bankClearId = bankCode;
    }

    @Override
    public void onGetAllCenterBank(final BankListBean bankListBean) {
        allCenterBanks = new String[bankListBean.getBankList().size()];
        for(int i=0;i<bankListBean.getBankList().size();i++){
            allCenterBanks[i] = bankListBean.getBankList().get(i).getBankName();
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same position in bankListBean and in allCenterBanks, since
                // both are filled in list order.
                bankId = bankListBean.getBankList().get(options1).getId();
                bankClearId = bankListBean.getBankList().get(options1).getClearNo();
                ed_card_name.setText(allCenterBanks[options1]);
            }
        };
        centerBankDialog = new OptionsPickerBuilder(this,listener).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        centerBankDialog.setPicker(Arrays.asList(allCenterBanks));
        centerBankDialog.show();
    }

    @Override
    public void onQryBankList(final BankListBean bankListBean) {
        final String[] subBanks = new String[bankListBean.getBankList().size()];
        for(int i=0;i<bankListBean.getBankList().size();i++){
            subBanks[i] = bankListBean.getBankList().get(i).getBankName();
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the branch's clearing number is kept; it is submitted as branchClearNo.
                subBankId = bankListBean.getBankList().get(options1).getClearNo();
                ed_sub_bank.setText(subBanks[options1]);
            }
        };
        OptionsPickerView pickerView = new OptionsPickerBuilder(this,listener).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        pickerView.setPicker(Arrays.asList(subBanks));
        pickerView.show();
    }

    @Override
    public void onAuthSuccess() {
        showToast("认证已提交");
        // AuthSucc also reaches authResult in this activity, which finishes it; other subscribers
        // receive it too.
        EventBus.getDefault().post(EventBusMsgType.AuthSucc);
        jumpAct(StoreOptActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authResult(EventBusMsgType type){
        // Only AuthSucc is acted on; other message types are ignored.
        if(type==EventBusMsgType.AuthSucc){
            finish();
        }
    }

    @Override
    public void merAuthInfo(MerAuthInfo merAuthInfo) {
        MerAuthInfo.MerInfo merInfo = merAuthInfo.getMerInfo();
        ed_card_name.setText(merInfo.getBankName());
        ed_card_no.setText(merInfo.getBankCard());
        ed_city.setText(merInfo.getCityName_bank());
        ed_sub_bank.setText(merInfo.getBranchName());
        ed_mobile_no.setText(merInfo.getBankMobile());
        // The saved info carries no bank id, so it is looked up by name and set later in
        // onQryBankId.
        getBankInfoPresenter.getBankId(merInfo.getBankName());
        provinceName = merInfo.getProvinceName();
        cityName = merInfo.getCityName_bank();
        bankClearId = merInfo.getBankClearNo();
        cityId = merInfo.getCityID_bank();
        subBankId = merInfo.getBranchClearNo();
        // Saved pictures are loaded from their URLs into the matching image; other picture types
        // are skipped.
        for(MerAuthInfo.PicItem item:merInfo.getPicList()){
            if(TextUtils.equals(item.getPicType(),UploadPicPresenter.TYPE_BANK_CARD_FRONT)){
                Glide.with(this).load(item.getPicUrl()).into(img_bank_card);
            }else if(TextUtils.equals(item.getPicType(),UploadPicPresenter.TYPE_PAYMENT_ENTRUST)){
                Glide.with(this).load(item.getPicUrl()).into(img_entrust);
            }
        }
    }
}
