/*
 * Collects the bank account details for a merchant certification step and submits them together
 * with identity and licence data held in AuthCache and GlobalCache. The user picks a head-office
 * bank, then a province and city, and finally a branch, through option pickers. Presenters fill
 * each picker and report back through the view interfaces this activity implements. Picker
 * callbacks and upload callbacks store ids in fields such as bankId, bankClearId, cityId,
 * subBankId and the picture ids, and the submit handler reads them later. Uploading a bank card
 * photo starts OCR, which opens a confirmation screen; its result fills the account number fields.
 * Saved details are loaded up front to prefill the form, and a successful submit posts an EventBus
 * message that this activity also receives in order to finish itself.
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
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthFirmStep4Activity extends MyBaseActivity implements UploadPicView, BankInfoView, OcrView, RegionView, RealNameAuthView, MerAuthInfoView {
    private UploadPicPresenter uploadPicPresenter;
    private RealNamePresenter realNamePresenter;
    private MerAuthInfoPresenter merAuthInfoPresenter;
    private ObtainPhotoDialog obtainPhotoDialog;
    private GetBankInfoPresenter getBankInfoPresenter;
    private OptionsPickerView centerBankDialog;
    /**
     * Names are kept in the same order as the fetched bank list, so one picker index selects both
     * the display name and the matching bank entry.
     */
    private String[] allCenterBanks;
    /**
     * Set by the bank picker or by onQryBankId. The branch query will not run until both this and
     * bankClearId are non-empty.
     */
    private String bankId;
    private String bankClearId;//开户行中心本代码
    private OcrPresenter ocrPresenter;
    private Bitmap curOcrBitmap;
    private GetRegionPresenter getRegionPresenter;
    private OptionsPickerView regionDialog;
    private String cityId;//市代码
    private String subBankId;//支行编号
    /**
     * Set when an image is tapped, before the photo dialog opens, and read when the chosen or
     * captured photo is uploaded. The upload is therefore filed under whichever image was tapped
     * last.
     */
    private String uploadPicType; //上传图片的类型
    /**
     * The picture ids start empty rather than null, so an image that was never uploaded adds an
     * empty segment to picIDList instead of the text "null".
     */
    private String bankPicId = "";//银行卡正面id
    private String accountProvePicId = "";//银行开户证明id
    private String entrustPicId = "";//委托代收协议id

    /**
     * Only REQUEST_COMFIRM_BANK has a branch in onActivityResult. The activity started with
     * REQUEST_OPEN_ENTURST gets no handling there.
     */
    private static final int REQUEST_COMFIRM_BANK = 11;//识别确认银卡信息activity的requestCode
    private static final int REQUEST_OPEN_ENTURST = 12;//转账开户申请书请求码
    private String cityName;//市名称
    private String provinceName;//选择的省名称
    /**
     * Overwritten in initDates from AuthCache.AuthFirmType: 0 gives "1" and 1 gives "2". Any other
     * type leaves the default "1".
     */
    private String accountType="1"; //银行账户类型（1、私户2、公户）
    /**
     * Holds the bank name recognised by OCR from the moment the result arrives until the
     * confirmation screen returns, when it is written into the bank name field.
     */
    private String ocrBankName;//ocr识别出的银行名称

    @BindView(R.id.ed_account_no)
    public EditText ed_account_no;//银行账号
    @BindView(R.id.ed_comfirm_account_no)
    public EditText ed_comfirm_account_no;//确认银行账号
    @BindView(R.id.ed_card_name)
    public EditText ed_card_name;//银行名称
    @BindView(R.id.ed_city)
    public EditText ed_city;//地区
    @BindView(R.id.ed_sub_bank)
    public EditText ed_sub_bank;//支行名称
    @BindView(R.id.ed_mobile_no)
    public EditText ed_mobile_no;//预留手机号
    @BindView(R.id.ed_account_name)
    public EditText ed_account_name;//银行账户名称
    @BindView(R.id.img_bank_card)
    public ImageView img_bank_card;//银行卡正面
    @BindView(R.id.img_open_account_prove)
    public ImageView img_open_account_prove;//银行开户证明
    @BindView(R.id.img_entrust)
    public ImageView img_entrust;//委托代收协议
    @BindView(R.id.tv_public_tip)
    public TextView tv_public_tip;
    @BindView(R.id.tv_private_tip)
    public TextView tv_private_tip;


    @OnClick({R.id.btn_complete,R.id.img_bank_card,R.id.ed_card_name,R.id.ed_city,R.id.ed_sub_bank,R.id.img_open_account_prove,R.id.img_entrust})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_complete://完成
                String bankNo=ed_account_no.getText().toString();
                String bankNo2=ed_comfirm_account_no.getText().toString();
                String bankName=ed_card_name.getText().toString();
                String city=ed_city.getText().toString();
                String subBank=ed_sub_bank.getText().toString();
                String mobileNo=ed_mobile_no.getText().toString();
                String accountName=ed_account_name.getText().toString();
                if (TextUtils.isEmpty(accountName)){
                    showToast("请输入银行账户名称");
                    return;
                }
                if (TextUtils.isEmpty(mobileNo)){
                    showToast("请输入银行预留手机号");
                    return;
                }
                // The account number, bank name, city and branch are checked together, so leaving
                // any one of them empty gives the same generic message.
                if (TextUtils.isEmpty(bankNo)||TextUtils.isEmpty(bankName)||TextUtils.isEmpty(city)||TextUtils.isEmpty(subBank)){
                    showToast("请输入完整信息");
                    return;
                }
                // Both number fields have to match exactly. For example, "6222" and "6222 " differ
                // because of the trailing space, and the submit stops here.
                if (!TextUtils.equals(bankNo,bankNo2)){
                    showToast("两次输入的银行账号不一致");
                    return;
                }
                //银行卡正面
                if (img_bank_card.getVisibility() == View.VISIBLE && isImgRes(img_bank_card, R.mipmap.img_bank_front_default)) {
                    showToast("请上传银行卡正面");
                    return;
                }
                //银行开户证明
                if (img_open_account_prove.getVisibility() == View.VISIBLE && isImgRes(img_open_account_prove, R.mipmap.img_open_account_prove)) {
                    showToast("请上传银行开户证明");
                    return;
                }
                // A TreeMap keeps the keys in sorted order, which is the order NetUtil.getSignStr
                // receives them in.
                SortedMap<String,String> params=new TreeMap<>();
                params.put("merchantID", GlobalCache.MerchantID);
                params.put("merchantType","2");
                params.put("realName",AuthCache.IdCardName);
                params.put("idCardNo",AuthCache.IdCardNo);
                params.put("idCardStartTime",AuthCache.IdSignDate);
                params.put("idCardEndTime",AuthCache.IdInvalid);
                params.put("accountType",accountType);
                params.put("accountName",accountName);
                params.put("bankCard",bankNo);
                params.put("bankName",bankName);
                params.put("bankClearNo",bankClearId);
                params.put("cityName_bank",city);
                params.put("cityID_bank",cityId);
                params.put("branchName",subBank);
                params.put("branchClearNo",subBankId);
                params.put("bankMobile",mobileNo);
                params.put("bLicenseName",AuthCache.LicenseName);
                params.put("bLicenseNumber",AuthCache.LicenseNo);
                params.put("legalName",AuthCache.IdCardName);
                // The ids are joined in a fixed order of six slots. For example, with id front
                // "a", id back "b", bank card "c", no proof, licence "d" and no entrust, the
                // result is "a,b,c,,d,".
                params.put("picIDList",AuthCache.PicIdFrontId+","+AuthCache.PicIdReverseId+","+bankPicId+","+accountProvePicId+","+AuthCache.PicLicenseId+","+entrustPicId);
                // The signature is added last, after every other parameter is in the map, so that
                // signStr is not part of its own input.
                params.put("signStr",NetUtil.getSignStr(params));
                realNamePresenter.realNameAuth(params);
                break;
            case R.id.ed_card_name://选择银行
                // The first tap fetches the bank list, and onGetAllCenterBank builds the picker
                // and shows it. Later taps reopen the cached picker without another request.
                if (centerBankDialog==null){
                    getBankInfoPresenter.getAllCenterBank();
                }else{
                    centerBankDialog.show();
                }
                break;
            case R.id.img_bank_card://银行卡正面
                uploadPicType = UploadPicPresenter.TYPE_BANK_CARD_FRONT;
                // The same photo dialog serves all three images. Only uploadPicType tells the
                // upload which image it is for.
                obtainPhotoDialog.show();
                break;
            case R.id.img_open_account_prove://银行开户证明
                uploadPicType = UploadPicPresenter.TYPE_BANK_OPEN_ACCOUNT_PROVE;
                obtainPhotoDialog.show();
                break;
            case R.id.img_entrust://委托代收协议
                uploadPicType = UploadPicPresenter.TYPE_PAYMENT_ENTRUST;
                obtainPhotoDialog.show();
                break;
            case R.id.ed_city:
                // The first tap requests the provinces, and the province picker built in
                // onGetRegionSheng is cached. Each later tap reopens that province picker, so the
                // whole province-then-city choice starts over.
                if (regionDialog==null){
                    getRegionPresenter.getRegionSheng();//先请求省
                }else{
                    regionDialog.show();
                }
                break;
            case R.id.ed_sub_bank://选择支行
                // A branch can only be looked up once a head-office bank has been chosen (both ids
                // set) and a city is known. The city name can come from the city picker or from
                // the prefilled saved details.
                if (TextUtils.isEmpty(bankId)||TextUtils.isEmpty(bankClearId)){
                    showToast("请先选择开户行");
                    return;
                }
                if(TextUtils.isEmpty(cityName)){
                    showToast("请选择城市");
                    return;
                }
                getBankInfoPresenter.getBankInfo(bankId,bankClearId,"",provinceName,cityName);
                break;
        }
    }



    @Override
    public int contentView() {
        return R.layout.activity_auth_firm_step4;
    }

    @Override
    public void initUI() {
        eventBusRegister();
        obtainPhotoDialog = ObtainPhotoDialog.getDefaultDialog(this);
        obtainPhotoDialog.setTakeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes any earlier capture at the shared file path before the camera writes
                // there. The Request_Take branch then uploads whatever is at that path only when
                // the result is RESULT_OK.
                File file = new File(ObtainPhotoDialog.FilePath);
                if (file.exists()) {
                    file.delete();
                }
                // Request_Take (camera) and Request_Choose (gallery) must match the branches in
                // onActivityResult.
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
        getBankInfoPresenter=new GetBankInfoPresenter();
        getBankInfoPresenter.attachView(this);
        uploadPicPresenter = new UploadPicPresenter();
        uploadPicPresenter.attachView(this);
        ocrPresenter=new OcrPresenter();
        ocrPresenter.attachView(this);
        getRegionPresenter=new GetRegionPresenter();
        getRegionPresenter.attachView(this);
        realNamePresenter =new RealNamePresenter();
        realNamePresenter.attachView(this);
        merAuthInfoPresenter=new MerAuthInfoPresenter();
        merAuthInfoPresenter.attachView(this);
    }

    @Override
    public void initDates() {
        // Type 0 shows the bank card and entrust images side by side and hides the opening proof.
        // Type 1 shows only the full-width opening proof.
        if (AuthCache.AuthFirmType == 0) {
            img_bank_card.setVisibility(View.VISIBLE);
            img_open_account_prove.setVisibility(View.GONE);
            img_entrust.setVisibility(View.VISIBLE);
            tv_private_tip.setVisibility(View.VISIBLE);
            tv_public_tip.setVisibility(View.GONE);
            accountType="1";
            // Two images share the screen width minus 30dp, and the height keeps a 167/254 ratio.
            // For example, at 1080px and density 3 this gives (1080-90)/2 = 495 wide and
            // 495*167/254 = 325 high.
            int width = (int) ((ScreenUtils.getScreenWidth(this) - 30 * ScreenUtils.getScreenDensity(this)) / 2);
            int height = width * 167 / 254;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            img_bank_card.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, height);
            // The 10dp left margin on the entrust image is the gap between the two images and is
            // counted inside the 30dp subtracted above.
            params2.setMargins((int) (10 * ScreenUtils.getScreenDensity(this)), 0, 0, 0);
            img_entrust.setLayoutParams(params2);
        }else if (AuthCache.AuthFirmType == 1) {
            img_bank_card.setVisibility(View.GONE);
            img_open_account_prove.setVisibility(View.VISIBLE);
            img_entrust.setVisibility(View.GONE);
            tv_private_tip.setVisibility(View.GONE);
            tv_public_tip.setVisibility(View.VISIBLE);
            accountType="2";
            // The single image spans the screen minus 20dp with a 150/254 ratio. For example, at
            // 1080px and density 3 this gives 1020 wide and 1020*150/254 = 602 high.
            int width = (int) (ScreenUtils.getScreenWidth(this) - 20 * ScreenUtils.getScreenDensity(this));
            int height = width * 150 / 254;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            img_open_account_prove.setLayoutParams(params);
        }
        // The account name starts out as the licence name, and the user can still edit it.
        ed_account_name.setText(AuthCache.LicenseName);
    }

    @Override
    public void initFillView() {
        // Asks the server for previously saved details. The reply arrives in merAuthInfo, which
        // prefills the form.
        merAuthInfoPresenter.getMerAuthInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == ObtainPhotoDialog.Request_Choose) {
            if (data != null) {
                Uri uri = data.getData();
                // A null path, such as from a content row with no data column, means nothing is
                // uploaded and no message is shown.
                String path = getRealFilePath(getContext(), uri);
                if (path != null) {
                    uploadPic(new File(path));
                }
            }
        } else if (requestCode == ObtainPhotoDialog.Request_Take) {
            if (resultCode == Activity.RESULT_OK) {
                uploadPic(new File(ObtainPhotoDialog.FilePath));
            }
        } else if (requestCode==REQUEST_COMFIRM_BANK) {
            if (data == null) {
                return;
            }
            // The confirmation screen returns the possibly edited card number. Writing it into
            // both fields lets the equality check at submit pass.
            String accountNo=data.getStringExtra(AuthComfirmInfoActivity.EXTRA_NUM);
            ed_account_no.setText(accountNo);
            ed_comfirm_account_no.setText(accountNo);
            ed_card_name.setText(ocrBankName);
            img_bank_card.setImageBitmap(curOcrBitmap);
            // The bank ids are not known from the OCR name alone. This lookup fills them in later
            // through onQryBankId, which the branch query needs.
            getBankInfoPresenter.getBankId(ocrBankName);
        }
    }

    private void uploadPic(File picFile) {
        uploadPicPresenter.uploadPic(uploadPicType, picFile);
    }

    @Override
    public void onGetAllCenterBank(final BankListBean bankListBean) {
        allCenterBanks = new String[bankListBean.getBankList().size()];
        for (int i = 0; i < bankListBean.getBankList().size(); i++) {
            allCenterBanks[i] = bankListBean.getBankList().get(i).getBankName();
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                bankId=bankListBean.getBankList().get(options1).getId();
                bankClearId=bankListBean.getBankList().get(options1).getClearNo();
                ed_card_name.setText(allCenterBanks[options1]);
            }
        };
        centerBankDialog = new OptionsPickerBuilder(this, listener)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();
        centerBankDialog.setPicker(Arrays.asList(allCenterBanks));//一级选
        centerBankDialog.show();

    }

    @Override
    public void onQryBankList(final BankListBean bankListBean) {//省市确定之后获取支行
        String[] banks = new String[bankListBean.getBankList().size()];
        for (int i = 0; i < bankListBean.getBankList().size(); i++) {
            banks[i] = bankListBean.getBankList().get(i).getBankName();
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                subBankId = bankListBean.getBankList().get(options1).getClearNo();
                ed_sub_bank.setText(banks[options1]);
            }
        };
        OptionsPickerView dialog= new OptionsPickerBuilder(this, listener)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();
        dialog.setPicker(Arrays.asList(banks));//一级选
        dialog.show();
    }


    @Override
    public void onQryBankId(String bankName, String bankId, String bankClearId) {
        this.bankId=bankId;
        this.bankClearId=bankClearId;
    }

    @Override
    public void onUploadPicSuccess(String type, Bitmap bitmap, UploadFileBean uploadFileBean) {
        // Assigned before the type check, so it holds the most recent upload of any type, not only
        // the bank card.
        curOcrBitmap = bitmap;
        if (TextUtils.equals(type, UploadPicPresenter.TYPE_BANK_CARD_FRONT)) {//银行卡正面
            img_bank_card.setImageBitmap(bitmap);
            bankPicId=uploadFileBean.getFileID();
            // Only the bank card image goes on to OCR. The other two images just record their file
            // ids for picIDList.
            ocrPresenter.ocrPic(uploadFileBean.getFileID(), OcrPresenter.TYPE_PIC_BANK_CARD);
        } else if(TextUtils.equals(type, UploadPicPresenter.TYPE_BANK_OPEN_ACCOUNT_PROVE)) {//银行开户证明
            img_open_account_prove.setImageBitmap(bitmap);
            accountProvePicId=uploadFileBean.getFileID();
        } else if(TextUtils.equals(type, UploadPicPresenter.TYPE_PAYMENT_ENTRUST)) {//委托代收协议
            img_entrust.setImageBitmap(bitmap);
            entrustPicId=uploadFileBean.getFileID();
        }
    }

    @Override
    public void onOcrResult(String type, OcrAllBean ocrAllBean) {
        // The bitmap is handed to the confirmation screen through the static AuthCache field
        // rather than the Intent. Type 3 and the recognised card number go as extras, and the
        // result comes back under REQUEST_COMFIRM_BANK.
        if (TextUtils.equals(type, OcrPresenter.TYPE_PIC_BANK_CARD)){//银行卡
            ocrBankName=ocrAllBean.getBaseJson().getBankName();
            AuthCache.ConfirmInfo_Bitmap = curOcrBitmap;
            Intent intent = new Intent(AuthFirmStep4Activity.this, AuthComfirmInfoActivity.class);
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_TYPE, 3);
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_NUM,ocrAllBean.getBaseJson().getCardNo());
            startActivityForResult(intent, REQUEST_COMFIRM_BANK);
        }else if (TextUtils.equals(type, "5")){//开户证明条形码
            AuthCache.ConfirmInfo_Bitmap = curOcrBitmap;
            Intent intent = new Intent(AuthFirmStep4Activity.this, AuthComfirmInfoActivity.class);
            intent.putExtra(AuthComfirmInfoActivity.EXTRA_TYPE, 4);
            startActivityForResult(intent, REQUEST_OPEN_ENTURST);
        }
    }

    //获取省代码
    @Override
    public void onGetRegionSheng(final RegionBean regionBean) {
        String [] shengs=new String[regionBean.getRegionList().size()];
        for (int i=0;i<regionBean.getRegionList().size();i++){
            shengs[i]=regionBean.getRegionList().get(i).getRegionName();
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                RegionBean.RegionItem regionItem=regionBean.getRegionList().get(options1);
                provinceName=regionItem.getRegionName();
                getRegionPresenter.getRegionShi(regionItem.getId());
            }
        };
        regionDialog = new OptionsPickerBuilder(this, listener)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();
        regionDialog.setPicker(Arrays.asList(shengs));//一级选
        regionDialog.show();
    }

    @Override
    public void onGetRegionDistrict(RegionBean regionBean) {

    }

    @Override
    public void onGetRegionShi(final RegionBean regionBean) {
        String [] shis=new String[regionBean.getRegionList().size()];
        for (int i=0;i<regionBean.getRegionList().size();i++){
            shis[i]=regionBean.getRegionList().get(i).getRegionName();
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cityId=regionBean.getRegionList().get(options1).getId();
                ed_city.setText(shis[options1]);
                cityName = regionBean.getRegionList().get(options1).getRegionName();
            }
        };
        OptionsPickerView cityDialog = new OptionsPickerBuilder(this, listener)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();
        cityDialog.setPicker(Arrays.asList(shis));//一级选
        cityDialog.show();
    }

    @Override
    public void onGetRegionId(String regionId, String regionName) {

    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found, once the query has returned
                // one.
                cursor.close();
            }
        }
        return data;
    }


    @Override
    public void onAuthSuccess() {
        showToast("认证已提交");
        EventBus.getDefault().post(EventBusMsgType.AuthSucc);
        jumpAct(StoreOptActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authResult(EventBusMsgType eventBusMsgType){
        if(eventBusMsgType==EventBusMsgType.AuthSucc){
            finish();
        }
    }

    @Override
    public void merAuthInfo(MerAuthInfo merAuthInfo) {
        // Fills the form from saved details and restores the ids the branch query and submit need,
        // so the user does not have to pick again. bankId itself comes later from the getBankId
        // callback.
        MerAuthInfo.MerInfo merInfo=merAuthInfo.getMerInfo();
        ed_card_name.setText(merInfo.getBankName());
        ed_account_no.setText(merInfo.getBankCard());
        ed_comfirm_account_no.setText(merInfo.getBankCard());
        ed_city.setText(merInfo.getCityName_bank());
        ed_sub_bank.setText(merInfo.getBranchName());
        ed_mobile_no.setText(merInfo.getBankMobile());
        getBankInfoPresenter.getBankId(merInfo.getBankName());

        provinceName=merInfo.getProvinceName();
        cityName=merInfo.getCityName_bank();
        bankClearId=merInfo.getBankClearNo();
        cityId=merInfo.getCityID_bank();
        subBankId=merInfo.getBranchClearNo();
        List<MerAuthInfo.PicItem> picItemList=merInfo.getPicList();
        // Each saved picture is loaded into the image of its type with Glide, and types outside
        // the three handled here are ignored.
        for(MerAuthInfo.PicItem item: picItemList){
            if(TextUtils.equals(item.getPicType(),UploadPicPresenter.TYPE_BANK_CARD_FRONT)){
                Glide.with(this).load(item.getPicUrl()).into(img_bank_card);
            }else if(TextUtils.equals(item.getPicType(),UploadPicPresenter.TYPE_BANK_OPEN_ACCOUNT_PROVE)){
                Glide.with(this).load(item.getPicUrl()).into(img_open_account_prove);
            }else if(TextUtils.equals(item.getPicType(),UploadPicPresenter.TYPE_PAYMENT_ENTRUST)){
                Glide.with(this).load(item.getPicUrl()).into(img_entrust);
            }
        }
    }
}
