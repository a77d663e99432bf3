/*
 * Screen for entering a store record: a new one, or, when a non-empty "storeId" extra is given, an
 * existing one loaded through StoreDetailPresenter and sent back as a modification. Each picture
 * slot sets picType and opens the photo dialog. The camera or gallery result is turned into a file
 * in onActivityResult and uploaded, and onUploadPicSuccess keeps the returned file id for that
 * slot. License and ID-card pictures then go to OCR, whose results fill text fields. Region and
 * category choosers are built on first use from a server response, and the submit button
 * validates, signs and sends the form, finishing with RESULT_OK on success.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welderel.basicframe.dialog.MyDialog;
import com.welderel.basicframe.dialog.ObtainPhotoDialog;
import com.welderel.basicframe.utils.IntentUtil;
import com.welderel.basicframe.utils.ScreenUtils;
import com.welderel.basicframe.view.DLLMultiChooseDialog.DLLChooseListInstance;
import com.welderel.basicframe.view.DLLMultiChooseDialog.DLLMultiChooseDialog;
import com.welderel.basicframe.view.DLLMultiChooseDialog.OnSwitchListener;
import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.BusinessCategoryBean;
import com.calvoria.mewface.net.bean.OcrAllBean;
import com.calvoria.mewface.net.bean.RegionBean;
import com.calvoria.mewface.net.bean.StoreDetailBean;
import com.calvoria.mewface.net.bean.StoreOptBean;
import com.calvoria.mewface.net.bean.UploadFileBean;
import com.calvoria.mewface.presenter.presenter.GetBusiCategoryPresenter;
import com.calvoria.mewface.presenter.presenter.GetRegionPresenter;
import com.calvoria.mewface.presenter.presenter.OcrPresenter;
import com.calvoria.mewface.presenter.presenter.StoreDetailPresenter;
import com.calvoria.mewface.presenter.presenter.StoreOptPresenter;
import com.calvoria.mewface.presenter.presenter.UploadPicPresenter;
import com.calvoria.mewface.ui.iview.BusiCategoryView;
import com.calvoria.mewface.ui.iview.OcrView;
import com.calvoria.mewface.ui.iview.RegionView;
import com.calvoria.mewface.ui.iview.StoreDetailView;
import com.calvoria.mewface.ui.iview.StoreOptView;
import com.calvoria.mewface.ui.iview.UploadPicView;
import com.calvoria.mewface.ui.view.main.device.ScanDeviceActivity;
import com.calvoria.mewface.ui.view.user_auth.InputAddressActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Implements the six presenter view interfaces, so every presenter created in initUI and
 * initFillView reports its results back to the callback methods of this activity.
 */
public class StoreOptActivity extends MyBaseActivity implements UploadPicView, OcrView, RegionView, StoreOptView, BusiCategoryView, StoreDetailView {
    @BindView(R.id.tl_add_store)
    public TitleLayout tl_add_store;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.img_store)
    public ImageView img_store;
    @BindView(R.id.img_mentou)
    public ImageView img_mentou;
    @BindView(R.id.img_cashier_desk)
    public ImageView img_cashier_desk;
    @BindView(R.id.img_address_pic)
    public ImageView img_address_pic;
    @BindView(R.id.img_business_license)
    public ImageView img_business_license;
    @BindView(R.id.img_id_card_front)
    public ImageView img_id_card_front;
    @BindView(R.id.img_id_card_reverse)
    public ImageView img_id_card_reverse;
    @BindView(R.id.ed_name)
    public EditText ed_name;
    @BindView(R.id.ed_merchat_name)
    public EditText ed_merchat_name;
    @BindView(R.id.ed_address)
    public EditText ed_address;
    @BindView(R.id.ed_contact_name)
    public EditText ed_contact_name;
    @BindView(R.id.ed_contact_phone_num)
    public EditText ed_contact_phone_num;
    @BindView(R.id.ed_category)
    public EditText ed_category;
    @BindView(R.id.ed_business_no)
    public EditText ed_business_no;
    @BindView(R.id.ed_business_name)
    public EditText ed_business_name;
    @BindView(R.id.ed_business_contact_name)
    public EditText ed_business_contact_name;
    @BindView(R.id.ed_license_valid_date)
    public EditText ed_license_valid_date;
    @BindView(R.id.ed_legal_id_no)
    public EditText ed_legal_id_no;
    @BindView(R.id.ed_id_start_date)
    public EditText ed_id_start_date;
    @BindView(R.id.ed_id_end_date)
    public EditText ed_id_end_date;
    @BindView(R.id.ed_device_sn)
    public EditText ed_device_sn;
    @BindView(R.id.view_root)
    public View view_root;
    @BindView(R.id.tv_choose_address)
    public TextView tv_choose_address;
    /**
     * The same seven picture views as the single bindings above. This array is used only in
     * initUI, to give every picture slot the same computed size.
     */
    @BindViews({R.id.img_store, R.id.img_mentou, R.id.img_cashier_desk, R.id.img_address_pic, R.id.img_business_license,
            R.id.img_id_card_front, R.id.img_id_card_reverse
    })
    public ImageView[] showImageViews;

    /**
     * Created once in initUI; its take and choose buttons start the camera or gallery for the slot
     * whose type was last stored in picType.
     */
    private ObtainPhotoDialog obtainPhotoDialog;

    /**
     * Set by an image click in onViewClick and read by uploadPic when the photo comes back.
     * Because the upload callback routes by the type it is handed, a second tap before the result
     * arrives changes which slot the coming photo fills.
     */
    private String picType;
    private UploadPicPresenter uploadPicPresenter;
    private OcrPresenter ocrPresenter;

    /**
     * Each of these seven ids starts as "" and is set only by onUploadPicSuccess. storeDetail
     * shows the stored pictures but leaves these ids untouched, so in edit mode an empty id means
     * no new upload for that slot.
     */
    private String storeHeadPicId = "";//门头照
    private String licensePicId = "";//营业执照
    private String idFrontPicId = "";//身份证正面
    private String idReversePicId = "";//身份证背面
    private String casherDeskPicId = "";//收银台照片
    private String inStorePicId = "";//店内实景图
    private String outsideAddressPicId = "";//场地外景图
    /**
     * Read from the "storeId" extra in initFillView. Empty or null means add mode; any other value
     * switches the submit path to modifyStore and the title to the edit text.
     */
    private String storeId;
    private GetRegionPresenter regionPresenter;
    private StoreOptPresenter storeOptPresenter;
    //选择地址
    private DLLMultiChooseDialog regionDialog;
    /**
     * The three columns of regionDialog: province, city and district. The city and district
     * columns start with no content and are filled by onGetRegionShi and onGetRegionDistrict.
     */
    private DLLChooseListInstance dllChooseSheng;
    private DLLChooseListInstance dllChooseShi;
    private DLLChooseListInstance dllChooseDist;
    /**
     * Hold the lists last received for each level, so the indexes reported by the dialog can be
     * mapped back to region ids. Each must match what its column currently shows.
     */
    private List<RegionBean.RegionItem> shengList;
    private List<RegionBean.RegionItem> shiList;
    private List<RegionBean.RegionItem> distList;
    /**
     * Set either from the loaded store detail or by the region chooser, which writes "" for a
     * level left unchosen. Until one of them runs they stay null and are put into the request map
     * as null.
     */
    private String provinceId;
    private String cityId;
    private String countyId;


    /**
     * These request codes must stay distinct from the photo codes Request_Choose and Request_Take
     * handled in onActivityResult.
     */
    private static final int REQUEST_ADDRESS = 1;
    /**
     * ScanDeviceActivity returns the scanned SN under ConstUtil.SCAN_SN, which onActivityResult
     * copies into ed_device_sn.
     */
    private static final int REQUEST_DEVICE_SN = 2;

    //选择行业
    private DLLMultiChooseDialog categoryDialog;
    /**
     * Second column of categoryDialog; it starts empty and is filled by subCategory.
     */
    private DLLChooseListInstance secondCategoryInstance;
    private GetBusiCategoryPresenter categoryPresenter;
    /**
     * Sent as "businessID". It comes from the store detail or from a second-level choice in the
     * category dialog.
     */
    private String categoryId;
    /**
     * firstCategorys backs the first column of categoryDialog; secondCategorys holds the last
     * sub-category list received and is indexed by onComplete.
     */
    private List<BusinessCategoryBean.BusiCateItem> firstCategorys;
    private List<BusinessCategoryBean.BusiCateItem> secondCategorys;
    //详情
    private StoreDetailPresenter detailPresenter;


    /**
     * Layout inflated for this screen by the base activity.
     */
    @Override
    public int contentView() {
        return R.layout.activity_store_opt;
    }

    @Override
    public void initDates() {

    }

    /**
     * Sizes the picture slots, wires the photo dialog to the camera and gallery, and attaches the
     * five presenters that every later click needs. The detail presenter is attached later, in
     * initFillView, and only in edit mode.
     */
    @Override
    public void initUI() {
        // Installs the VM policy built from a fresh builder, with no checks turned on; the camera
        // intent below hands the camera a plain file path.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //适配手机
        float density = ScreenUtils.getScreenDensity(this);
        int padding = (int) (density * 10);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int imgWidth = (int) (screenWidth - 20 * density);
        // Integer math, worked for a 1080 px wide screen at density 3: padding = 30, imgWidth =
        // 1080 - 60 = 1020, imgHeight = 1020 * 243 / 506 = 489 after truncation.
        int imgHeight = imgWidth * 243 / 506;
        LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        flParams.setMargins(padding, padding, padding, padding);
        // All seven views share one LayoutParams object, so a later change to flParams would
        // affect every slot.
        for (ImageView imageView : showImageViews) {
            imageView.setLayoutParams(flParams);
        }
        obtainPhotoDialog = ObtainPhotoDialog.getDefaultDialog(this);
        obtainPhotoDialog.setTakeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier capture at the shared path is removed first, so the file uploaded
                // after the camera returns is the one taken now.
                File file = new File(ObtainPhotoDialog.FilePath);
                if (file.exists()) {
                    file.delete();
                }

                Intent intent = IntentUtil.getCameraPhotoIntent(ObtainPhotoDialog.FilePath);
                // Request_Take for the camera and Request_Choose for the gallery must match the branches
                // in onActivityResult.
                startActivityForResult(intent, ObtainPhotoDialog.Request_Take);
                obtainPhotoDialog.dismiss();
            }
        });
        obtainPhotoDialog.setChooseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery result carries a Uri in its data intent, which onActivityResult
                // converts to a file path with getRealFilePath.
                startActivityForResult(IntentUtil.pickPhotoIntent(), ObtainPhotoDialog.Request_Choose);
                obtainPhotoDialog.dismiss();
            }
        });

        // Each presenter is attached to this activity before any click can reach it, because the
        // click handlers and onActivityResult call them directly.
        uploadPicPresenter = new UploadPicPresenter();
        uploadPicPresenter.attachView(this);
        ocrPresenter = new OcrPresenter();
        ocrPresenter.attachView(this);
        regionPresenter = new GetRegionPresenter();
        regionPresenter.attachView(this);
        storeOptPresenter = new StoreOptPresenter();
        storeOptPresenter.attachView(this);
        categoryPresenter = new GetBusiCategoryPresenter();
        categoryPresenter.attachView(this);
    }

    /**
     * Runs after initUI; the title change and detail request below happen only in edit mode.
     */
    @Override
    public void initFillView() {

        // A non-empty id switches to edit mode: the title is changed and the store detail is
        // requested, and its answer arrives in storeDetail.
        storeId = getIntent().getStringExtra("storeId");
        if (!TextUtils.isEmpty(storeId)) {
            tl_add_store.setTitle("修改门店");
            detailPresenter = new StoreDetailPresenter();
            detailPresenter.attachView(this);
            detailPresenter.getStoreDetail(storeId);
        }
        // The root view is made focusable, also in touch mode, so that it can hold focus.
        view_root.setFocusable(true);
        view_root.setFocusableInTouchMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One handler for every clickable control; the view id picks the action.
     */
    @OnClick({R.id.img_store, R.id.img_mentou, R.id.img_cashier_desk, R.id.img_address_pic, R.id.img_business_license,
            R.id.img_id_card_front, R.id.img_id_card_reverse, R.id.btn_next_step, R.id.img_choose_address, R.id.ed_id_start_date,
            R.id.ed_id_end_date, R.id.tv_example1, R.id.tv_example2, R.id.tv_example3, R.id.tv_example4, R.id.tv_example5,
            R.id.tv_example6, R.id.ed_category, R.id.img_scan_device, R.id.tv_choose_address, R.id.tv_store_name, R.id.tv_merchant_full_name
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            // img_store maps to the in-store type and img_mentou to the store-head type;
            // onUploadPicSuccess and storeDetail use the same pairing, so they must change
            // together.
            case R.id.img_store:
                picType = UploadPicPresenter.TYPE_STORE_INSIDE;
                obtainPhotoDialog.show();
                break;
            case R.id.img_mentou:
                picType = UploadPicPresenter.TYPE_STORE_HEAD_PIC;
                obtainPhotoDialog.show();
                break;
            case R.id.img_cashier_desk:
                picType = UploadPicPresenter.TYPE_CASH_PIC;
                obtainPhotoDialog.show();
                break;
            case R.id.img_address_pic:
                picType = UploadPicPresenter.TYPE_ADDRESS_OUTSIDE;
                obtainPhotoDialog.show();
                break;
            case R.id.img_business_license:
                picType = UploadPicPresenter.TYPE_LICENSE;
                obtainPhotoDialog.show();
                break;
            case R.id.img_id_card_front:
                picType = UploadPicPresenter.TYPE_ID_CARD_FRONT;
                obtainPhotoDialog.show();
                break;
            case R.id.img_id_card_reverse:
                picType = UploadPicPresenter.TYPE_ID_CARD_REVERSE;
                obtainPhotoDialog.show();
                break;
            case R.id.tv_store_name:
                showStoreDialog();
                break;
            case R.id.tv_merchant_full_name:
                showMerchantDialog();
                break;
            case R.id.tv_choose_address:
                // The first tap only requests the provinces; onGetRegionSheng builds and shows the
                // dialog. If that request never answers, regionDialog stays null and the next tap
                // asks again. Later taps reuse the built dialog with its last lists.
                if (regionDialog == null) {
                    regionPresenter.getRegionSheng();
                } else {
                    regionDialog.show();
                }
                break;
            case R.id.tv_example1:
                showLicenseDialog();
                break;
            case R.id.tv_example2:
                showIdCardDialog();
                break;
            case R.id.tv_example3:
                showMentouDialog();
                break;
            case R.id.tv_example4:
                showCasherDeskDialog();
                break;
            case R.id.tv_example5:
                showInStoreDialog();
                break;
            case R.id.tv_example6:
                showAddressDialog();
                break;
            case R.id.img_choose_address:
                // The typed address comes back through onActivityResult under REQUEST_ADDRESS and
                // replaces ed_address.
                jumpActForResult(InputAddressActivity.class, REQUEST_ADDRESS);
                break;
            case R.id.img_scan_device:
                // ConstUtil.OBTAIN_SN set to true is passed to the scanner; the SN comes back
                // under REQUEST_DEVICE_SN.
                Bundle bundle = new Bundle();
                bundle.putBoolean(ConstUtil.OBTAIN_SN, true);
                jumpActForResult(bundle, ScanDeviceActivity.class, REQUEST_DEVICE_SN);
                break;
            case R.id.ed_category:
                // Same lazy pattern as the region chooser: the first tap fetches the top-level
                // categories, and allCategory builds and shows the dialog.
                if (categoryDialog == null) {
                    categoryPresenter.getAllCategory();
                } else {
                    categoryDialog.show();
                }
                break;
            case R.id.ed_id_start_date:
                // Today's date is used only when the dialog is first created. Later taps reuse
                // that dialog, which opens on whatever date it last held.
                final Calendar calendar = Calendar.getInstance();
                if (idStartDateDialog == null) {
                    idStartDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                            // DatePicker months are zero-based, hence month + 1. Month index 2 and
                            // day 5 give "-03-05" after the year, always two digits each.
                            ed_id_start_date.setText(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", date));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                }
                idStartDateDialog.show();
                break;
            case R.id.ed_id_end_date:
                final Calendar calendar2 = Calendar.getInstance();
                if (idEndDateDialog == null) {
                    idEndDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                            // Same yyyy-MM-dd format as the start date field; both may also be
                            // filled from ID-card OCR or the store detail.
                            ed_id_end_date.setText(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", date));
                        }
                    }, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DATE));
                }
                idEndDateDialog.show();
                break;
            // Checks run in a fixed order and the first one that fails shows its message and
            // stops. Only emptiness is checked, so text made only of spaces passes. Region and
            // category ids are not checked and are sent as they stand.
            case R.id.btn_next_step:
                String name = ed_name.getText().toString();
                String fullName = ed_merchat_name.getText().toString();
                String address = ed_address.getText().toString();
                String contactName = ed_contact_name.getText().toString();
                String contactNum = ed_contact_phone_num.getText().toString();
                String businessNo = ed_business_no.getText().toString();
                String businessName = ed_business_name.getText().toString();
                String bsContactName = ed_business_contact_name.getText().toString();
                String licenseValidDate = ed_license_valid_date.getText().toString();
                String legalIdNo = ed_legal_id_no.getText().toString();
                String idStartDate = ed_id_start_date.getText().toString();
                String idEndDate = ed_id_end_date.getText().toString();
                String etSn = ed_device_sn.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(fullName)) {
                    showToast("请输入店铺名称和商户全称");
                    return;
                }
                if (TextUtils.isEmpty(etSn)) {
                    showToast("请输入或扫描要添加的设备SN号");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入门店详细地址");
                    return;
                }
                if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(contactNum)) {
                    showToast("请输入联系人姓名及电话");
                    return;
                }
                if (TextUtils.isEmpty(businessNo) || TextUtils.isEmpty(businessName) || TextUtils.isEmpty(bsContactName) || TextUtils.isEmpty(licenseValidDate)) {
                    showToast("请输入营业执照号、名称、有效期及法人名称");
                    return;
                }
                if (TextUtils.isEmpty(legalIdNo) || TextUtils.isEmpty(idStartDate) || TextUtils.isEmpty(idEndDate)) {
                    showToast("请输入法人身份证号及有效期");
                    return;
                }

                // A TreeMap, so the keys iterate in ascending order when the map is passed to
                // NetUtil.getSignStr and to the presenter.
                SortedMap<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("storeName", name);
                paramsMap.put("fullName", fullName);
                paramsMap.put("provinceID", provinceId);
                paramsMap.put("cityID", cityId);
                paramsMap.put("countyID", countyId);
                paramsMap.put("detailAddress", address);
                paramsMap.put("businessID", categoryId);
                paramsMap.put("contactsName", contactName);
                paramsMap.put("contactsMobile", contactNum);
                paramsMap.put("bLicenseName", businessName);
                paramsMap.put("bLicenseNumber", businessNo);
                // The license start time is a fixed value and does not come from any field on the
                // screen.
                paramsMap.put("bLicenseStartTime", "2010-01-01");
                paramsMap.put("bLicenseEndTime", licenseValidDate);
                // bsContactName, from ed_business_contact_name, is sent as the legal person's
                // name.
                paramsMap.put("legalName", bsContactName);
                paramsMap.put("legalIdCardNo", legalIdNo);
                paramsMap.put("legalStartTime", idStartDate);
                paramsMap.put("legalEndTime", idEndDate);
                paramsMap.put("equipmentSN", etSn);
                // Seven picture ids are joined in a fixed order: license, store head, cashier
                // desk, in-store, outside, ID front, ID back. An id never set stays "", so its
                // slot is left empty.
                String picIdList = licensePicId + "," + storeHeadPicId + "," + casherDeskPicId + "," + inStorePicId + "," + outsideAddressPicId + "," + idFrontPicId + "," + idReversePicId;
                paramsMap.put("picIDList", picIdList);
                // Add mode additionally requires five pictures: license, store head, cashier desk,
                // in-store and outside. The two ID-card pictures are optional. Edit mode skips
                // this picture check entirely.
                if (TextUtils.isEmpty(storeId)) {
                    if (TextUtils.isEmpty(licensePicId) || TextUtils.isEmpty(storeHeadPicId) || TextUtils.isEmpty(casherDeskPicId) || TextUtils.isEmpty(inStorePicId) ||
                            TextUtils.isEmpty(outsideAddressPicId)) {
                        showToast("请上传营业执照、门头照片、收银台照片、店内实景图及场地外景图");
                        return;
                    }
                    // Add mode sends the cached merchant id, while edit mode sends storeID
                    // instead.
                    paramsMap.put("merchantID", GlobalCache.MerchantID);
                    // The signature is computed after every other key is in the map, so a key put
                    // after this line would not be seen by getSignStr.
                    paramsMap.put("signStr", NetUtil.getSignStr(paramsMap));
                    storeOptPresenter.addStore(paramsMap);
                } else {
                    paramsMap.put("storeID", storeId);
                    paramsMap.put("signStr", NetUtil.getSignStr(paramsMap));
                    // On success onModifyStoreSuccess or onAddStoreSuccess closes the screen;
                    // nothing here disables the button while a request is pending.
                    storeOptPresenter.modifyStore(paramsMap);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Routes by request code. The address and SN results need RESULT_OK and data, the gallery
     * result needs only data, and the camera result needs only RESULT_OK, since the camera writes
     * to the shared file path and returns no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            if (data != null) {
                // The address comes back under a fixed extra key, spelled out here as a literal
                // string.
                String address = data.getStringExtra("com.calvoria.mewface.ui.view.user_auth.InputAddressActivity.KEY_ADDRESS");
                ed_address.setText(address);
            }

        } else if (requestCode == ObtainPhotoDialog.Request_Choose) {
            if (data != null) {
                Uri uri = data.getData();
                String path = getRealFilePath(getContext(), uri);
                // the picked item may not resolve to a local file path
                if (path != null) {
                    uploadPic(new File(path));
                }
            }

        } else if (requestCode == ObtainPhotoDialog.Request_Take) {
            if (resultCode == RESULT_OK) {
                // Uploads whatever sits at the shared path; the take listener deleted any older
                // file there before starting the camera.
                uploadPic(new File(ObtainPhotoDialog.FilePath));
            }
        } else if (requestCode == REQUEST_DEVICE_SN && resultCode == RESULT_OK) {
            if (data != null) {
                String sn = data.getStringExtra(ConstUtil.SCAN_SN);
                ed_device_sn.setText(sn);
            }
        }
    }

    /**
     * Uses picType as it stands when the result arrives, which is the slot tapped last.
     */
    private void uploadPic(File file) {
        uploadPicPresenter.uploadPic(picType, file);
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }

        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();

        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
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
                // The cursor is closed only after it has been read, and this step is reached
                // whether or not it had a row.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Routes by the type handed back with the result. It stores the file id for that slot and
     * shows the bitmap. License, ID-front and ID-back uploads also start OCR on the new id. A type
     * matching none of the seven is ignored.
     */
    @Override
    public void onUploadPicSuccess(String type, Bitmap avatar, UploadFileBean fileBean) {

        if (TextUtils.equals(type, UploadPicPresenter.TYPE_LICENSE)) {
            licensePicId = fileBean.getFileID();
            img_business_license.setImageBitmap(avatar);
            // OCR runs on the id just stored; its answer arrives in onOcrResult and overwrites the
            // license fields.
            ocrPresenter.ocrPic(licensePicId, OcrPresenter.TYPE_PIC_LICENSE);

        } else if (TextUtils.equals(type, UploadPicPresenter.TYPE_ID_CARD_FRONT)) {
            idFrontPicId = fileBean.getFileID();
            img_id_card_front.setImageBitmap(avatar);
            ocrPresenter.ocrPic(idFrontPicId, OcrPresenter.TYPE_PIC_ID_CARD_FRONT);

        } else if (TextUtils.equals(type, UploadPicPresenter.TYPE_ID_CARD_REVERSE)) {
            idReversePicId = fileBean.getFileID();
            img_id_card_reverse.setImageBitmap(avatar);
            ocrPresenter.ocrPic(idReversePicId, OcrPresenter.TYPE_PIC_ID_CARD_REVERSE);

        } else if (TextUtils.equals(type, UploadPicPresenter.TYPE_STORE_HEAD_PIC)) {
            storeHeadPicId = fileBean.getFileID();
            img_mentou.setImageBitmap(avatar);

        } else if (TextUtils.equals(type, UploadPicPresenter.TYPE_CASH_PIC)) {
            casherDeskPicId = fileBean.getFileID();
            img_cashier_desk.setImageBitmap(avatar);

        } else if (TextUtils.equals(type, UploadPicPresenter.TYPE_STORE_INSIDE)) {
            inStorePicId = fileBean.getFileID();
            img_store.setImageBitmap(avatar);

        } else if (TextUtils.equals(type, UploadPicPresenter.TYPE_ADDRESS_OUTSIDE)) {
            outsideAddressPicId = fileBean.getFileID();
            img_address_pic.setImageBitmap(avatar);
        }
    }

    /**
     * Fills text fields from OCR, overwriting whatever the user typed. Both license and ID-front
     * results write ed_business_contact_name, so the one that arrives last wins. An unknown type
     * changes nothing.
     */
    @Override
    public void onOcrResult(String ocrType, OcrAllBean bean) {
        if (TextUtils.equals(ocrType, OcrPresenter.TYPE_PIC_LICENSE)) {
            ed_business_no.setText(bean.getBaseJson().getbLicenseNo());
            ed_business_name.setText(bean.getBaseJson().getUnitName());
            ed_business_contact_name.setText(bean.getBaseJson().getName());
            String validDate = bean.getBaseJson().getValidDate();
            // The two text values that carry no end date are replaced with 2099-12-31, so the
            // field still holds a yyyy-MM-dd date. Any other value is shown unchanged.
            if (TextUtils.equals(validDate, "长期") || TextUtils.equals(validDate, "无")) {
                validDate = "2099-12-31";
            }
            ed_license_valid_date.setText(validDate);

        } else if (TextUtils.equals(ocrType, OcrPresenter.TYPE_PIC_ID_CARD_FRONT)) {
            ed_business_contact_name.setText(bean.getBaseJson().getName());
            ed_legal_id_no.setText(bean.getBaseJson().getIdcardNo());

        } else if (TextUtils.equals(ocrType, OcrPresenter.TYPE_PIC_ID_CARD_REVERSE)) {
            ed_id_start_date.setText(bean.getBaseJson().getSigningDate());
            ed_id_end_date.setText(bean.getBaseJson().getInvalidDate());
        }
    }

    /**
     * Builds the three-level region dialog from the province list and shows it. Picking a province
     * fetches its cities, and picking a city fetches its districts; those answers refill the later
     * columns.
     */
    @Override
    public void onGetRegionSheng(RegionBean bean) {
        regionDialog = new DLLMultiChooseDialog(this, R.style.common_dialog);
        regionDialog.setCompleteListener(new OnSwitchListener() {
            @Override
            public void onSwitch(int index, int childIndex) {
                // childIndex is the column where the pick happened. Column 0 asks for the cities
                // of shengList[index], column 1 asks for the districts of shiList[index], and a
                // pick in column 2 fetches nothing.
                switch (childIndex) {
                    case 0:
                        regionPresenter.getRegionShi(shengList.get(index).getId());
                        break;
                    case 1:
                        regionPresenter.getRegionDist(shiList.get(index).getId());
                        break;
                }
            }

            @Override
            public void onComplete(int[] indexes) {
                StringBuilder region = new StringBuilder(shengList.get(indexes[0]).getRegionName());
                //0.省
                provinceId = shengList.get(indexes[0]).getId();
                if (indexes[1] >= 0) {
                    //1.市
                    region.append(shiList.get(indexes[1]).getRegionName());
                    cityId = shiList.get(indexes[1]).getId();
                } else {
                    cityId = "";
                }
                if (indexes[2] >= 0) {
                    //2.区
                    region.append(distList.get(indexes[2]).getRegionName());
                    countyId = distList.get(indexes[2]).getId();
                } else {
                    countyId = "";
                }
                tv_choose_address.setText(region.toString());
            }
        });
        List<String> shengArrays = new ArrayList<>();
        shengList = bean.getRegionList();
        for (RegionBean.RegionItem item : shengList) {
            shengArrays.add(item.getRegionName());
        }
        // The city and district columns start with no content and are filled once a province or
        // city is picked.
        dllChooseSheng = new DLLChooseListInstance(this, "省份", shengArrays);
        dllChooseShi = new DLLChooseListInstance(this, "城市", null);
        dllChooseDist = new DLLChooseListInstance(this, "县区", null);
        regionDialog.putDllChooses(dllChooseSheng, dllChooseShi, dllChooseDist);
        regionDialog.show();
    }

    /**
     * Only the region-id lookup of RegionView goes unused on this screen.
     */
    @Override
    public void onGetRegionId(String regionId, String regionLevel) {
        //本界面不需实现
    }

    /**
     * Replaces both shiList and the city column together, so an index from the column still points
     * at the matching item in shiList.
     */
    @Override
    public void onGetRegionShi(RegionBean bean) {
        List<String> shiArrays = new ArrayList<>();
        shiList = bean.getRegionList();
        int size = shiList.size();
        for (int i = 0; i < size; i++) {
            RegionBean.RegionItem item = shiList.get(i);
            shiArrays.add(item.getRegionName());
        }
        dllChooseShi.putListContent(shiArrays);
    }

    /**
     * Same as onGetRegionShi for the district column and distList.
     */
    @Override
    public void onGetRegionDistrict(RegionBean bean) {
        List<String> distArrays = new ArrayList<>();
        distList = bean.getRegionList();
        int size = distList.size();
        for (int i = 0; i < size; i++) {
            RegionBean.RegionItem item = distList.get(i);
            distArrays.add(item.getRegionName());
        }
        dllChooseDist.putListContent(distArrays);
    }

    /**
     * RESULT_OK tells the calling screen that a store was saved before this screen closes.
     */
    @Override
    public void onAddStoreSuccess(StoreOptBean bean) {
        showToast("添加成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onModifyStoreSuccess(StoreOptBean bean) {
        showToast("修改成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Builds the two-level category dialog from the top-level list and shows it. A pick in a
     * column requests sub-categories through getSubCategory, passing the column index along.
     */
    @Override
    public void allCategory(BusinessCategoryBean bean) {
        firstCategorys = bean.getBusinessList();
        List<String> firstNames = new ArrayList<>();
        for (BusinessCategoryBean.BusiCateItem firstItem : firstCategorys) {
            firstNames.add(firstItem.getBusinessName());
        }
        DLLChooseListInstance firstCategoryInstance = new DLLChooseListInstance(this, "一级类目", firstNames);
        secondCategoryInstance = new DLLChooseListInstance(this, "二级类目", null);
        categoryDialog = new DLLMultiChooseDialog(this);
        categoryDialog.putDllChooses(firstCategoryInstance, secondCategoryInstance);
        categoryDialog.setCompleteListener(new OnSwitchListener() {
            @Override
            public void onSwitch(int index, int childIndex) {
                // childIndex, the column picked in, goes to the presenter as the level;
                // subCategory fills the second column only for level 0.
                categoryPresenter.getSubCategory(childIndex, firstCategorys.get(index).getId());
            }

            @Override
            public void onComplete(int[] indexes) {
                StringBuilder category = new StringBuilder(firstCategorys.get(indexes[0]).getBusinessName());
                // categoryId is set only when a second-level entry is chosen. Choosing only a
                // first level clears the earlier id, for example the one loaded from the store
                // detail, so the id never names a category other than the one shown.
                if (indexes[1] >= 0) {
                    category.append(secondCategorys.get(indexes[1]).getBusinessName());
                    categoryId = secondCategorys.get(indexes[1]).getId();
                } else categoryId = "";
                ed_category.setText(category.toString());
            }
        });
        categoryDialog.show();

    }

    /**
     * Keeps the received list in secondCategorys whatever the level, but refills the visible
     * second column only when parentLevel is 0.
     */
    @Override
    public void subCategory(int parentLevel, BusinessCategoryBean bean) {
        secondCategorys = bean.getBusinessList();
        List<String> secondNames = new ArrayList<>();
        for (BusinessCategoryBean.BusiCateItem secondItem : secondCategorys) {
            secondNames.add(secondItem.getBusinessName());
        }
        if (parentLevel == 0) {
            secondCategoryInstance.putListContent(secondNames);
        }
    }

    /**
     * Edit mode only: copies the stored values into the form and sets the region and category ids,
     * so an unchanged form resubmits them. Pictures are shown from their URLs, but the picture-id
     * fields are left untouched.
     */
    @Override
    public void storeDetail(StoreDetailBean bean) {
        final StoreDetailBean.Detail baseInfo = bean.getBaseInfo();
        String storeName = baseInfo.getStoreName();
        String fullName = baseInfo.getFullName();
        String province = baseInfo.getProvinceName();
        String city = baseInfo.getCityName();
        String county = baseInfo.getCountyName();
        String address = baseInfo.getAddress();
        String category = baseInfo.getBusinessName();
        String contactsMobile = baseInfo.getContactMobile();
        String contactsName = baseInfo.getContactName();
        String bLicenseNumber = baseInfo.getbLicenseNumber();
        String bLicenseName = baseInfo.getbLicenseName();
        String legalName = baseInfo.getLegalName();
        String validDate = baseInfo.getbLicenseEndTime();
        String idCardNo = baseInfo.getLegalIdCardNo();
        String signingDate = baseInfo.getLegalStartTime();
        String invalidDate = baseInfo.getLegalEndTime();
        String deviceNo = baseInfo.getEquipmentSN();
        List<StoreDetailBean.Pic> picUrlList = bean.getPicList();
        provinceId = baseInfo.getProvinceID();
        cityId = baseInfo.getCityID();
        countyId = baseInfo.getCountyID();
        categoryId = baseInfo.getBusinessID();
        // The region label is the three names run together, matching the text the region chooser
        // writes.
        tv_choose_address.setText(province + city + county);
        ed_address.setText(address);
        ed_name.setText(storeName);
        ed_merchat_name.setText(fullName);
        ed_category.setText(category);
        ed_contact_name.setText(contactsName);
        ed_contact_phone_num.setText(contactsMobile);
        ed_business_no.setText(bLicenseNumber);
        ed_business_name.setText(bLicenseName);
        ed_business_contact_name.setText(legalName);
        ed_license_valid_date.setText(validDate);
        ed_legal_id_no.setText(idCardNo);
        ed_id_start_date.setText(signingDate);
        ed_id_end_date.setText(invalidDate);
        ed_device_sn.setText(deviceNo);

        // Each picture is loaded with Glide into the slot whose upload type matches; a type
        // matching none of the seven is skipped.
        for (StoreDetailBean.Pic picUrl : picUrlList) {
            if (TextUtils.equals(picUrl.getPicType(), UploadPicPresenter.TYPE_LICENSE)) {
                Glide.with(this).load(picUrl.getPicUrl()).into(img_business_license);
            } else if (TextUtils.equals(picUrl.getPicType(), UploadPicPresenter.TYPE_STORE_HEAD_PIC)) {
                Glide.with(this).load(picUrl.getPicUrl()).into(img_mentou);
            } else if (TextUtils.equals(picUrl.getPicType(), UploadPicPresenter.TYPE_CASH_PIC)) {
                Glide.with(this).load(picUrl.getPicUrl()).into(img_cashier_desk);
            } else if (TextUtils.equals(picUrl.getPicType(), UploadPicPresenter.TYPE_STORE_INSIDE)) {
                Glide.with(this).load(picUrl.getPicUrl()).into(img_store);
            } else if (TextUtils.equals(picUrl.getPicType(), UploadPicPresenter.TYPE_ADDRESS_OUTSIDE)) {
                Glide.with(this).load(picUrl.getPicUrl()).into(img_address_pic);
            } else if (TextUtils.equals(picUrl.getPicType(), UploadPicPresenter.TYPE_ID_CARD_FRONT)) {
                Glide.with(this).load(picUrl.getPicUrl()).into(img_id_card_front);
            } else if (TextUtils.equals(picUrl.getPicType(), UploadPicPresenter.TYPE_ID_CARD_REVERSE)) {
                Glide.with(this).load(picUrl.getPicUrl()).into(img_id_card_reverse);
            }
        }
    }

    /**
     * Each example dialog is created on first use and kept for later taps.
     */
    private MyDialog inStoreDialog;
    private MyDialog addressDialog;

    private DatePickerDialog idStartDateDialog;
    private DatePickerDialog idEndDateDialog;

    private MyDialog licenseDialog;
    private MyDialog idCardDialog;
    private MyDialog mentouDialog;
    private MyDialog casherDeskDialog;
    private MyDialog storeDialog;
    private MyDialog merchantDialog;

    /**
     * Shows the store-name example. Like every show method below, it builds the dialog only once:
     * it inflates the example layout, wires tv_sure to dismiss, and sets width weight 90. Later
     * calls just show it again.
     */
    private void showStoreDialog() {
        if (storeDialog == null) {
            storeDialog = new MyDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_example_store_name, null);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    storeDialog.dismiss();
                }
            });
            storeDialog.setContentView(contentView);
            storeDialog.setWidthWeight(90);
        }
        storeDialog.show();
    }

    /**
     * Same pattern as showStoreDialog, with the merchant full-name example layout.
     */
    private void showMerchantDialog() {
        if (merchantDialog == null) {
            merchantDialog = new MyDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_example_merchant_full_name, null);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    merchantDialog.dismiss();
                }
            });
            merchantDialog.setContentView(contentView);
            merchantDialog.setWidthWeight(90);
        }
        merchantDialog.show();
    }

    /**
     * Shown from tv_example1; same pattern with the license example layout.
     */
    private void showLicenseDialog() {
        if (licenseDialog == null) {
            licenseDialog = new MyDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_example_license, null);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    licenseDialog.dismiss();
                }
            });
            licenseDialog.setContentView(contentView);
            licenseDialog.setWidthWeight(90);
        }
        licenseDialog.show();
    }

    /**
     * Shown from tv_example2; same pattern with the ID-card example layout.
     */
    private void showIdCardDialog() {
        if (idCardDialog == null) {
            idCardDialog = new MyDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_example_id_card, null);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    idCardDialog.dismiss();
                }
            });
            idCardDialog.setContentView(contentView);
            idCardDialog.setWidthWeight(90);
        }
        idCardDialog.show();
    }

    /**
     * Shown from tv_example3; same pattern with the store-head example layout.
     */
    private void showMentouDialog() {
        if (mentouDialog == null) {
            mentouDialog = new MyDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_example_mentou_pic, null);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mentouDialog.dismiss();
                }
            });
            mentouDialog.setContentView(contentView);
            mentouDialog.setWidthWeight(90);
        }
        mentouDialog.show();
    }

    /**
     * Shown from tv_example4; same pattern with the cashier-desk example layout.
     */
    private void showCasherDeskDialog() {
        if (casherDeskDialog == null) {
            casherDeskDialog = new MyDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_example_casher_desk, null);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    casherDeskDialog.dismiss();
                }
            });
            casherDeskDialog.setContentView(contentView);
            casherDeskDialog.setWidthWeight(90);
        }
        casherDeskDialog.show();
    }

    /**
     * Shown from tv_example5; same pattern with the in-store example layout.
     */
    private void showInStoreDialog() {
        if (inStoreDialog == null) {
            inStoreDialog = new MyDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_example_in_store, null);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inStoreDialog.dismiss();
                }
            });
            inStoreDialog.setContentView(contentView);
            inStoreDialog.setWidthWeight(90);
        }
        inStoreDialog.show();
    }

    /**
     * Shown from tv_example6; same pattern with the address photo example layout.
     */
    private void showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = new MyDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_example_address_photo, null);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addressDialog.dismiss();
                }
            });
            addressDialog.setContentView(contentView);
            addressDialog.setWidthWeight(90);
        }
        addressDialog.show();
    }

}
