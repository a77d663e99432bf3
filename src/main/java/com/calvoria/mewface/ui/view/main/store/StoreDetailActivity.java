/*
 * Shows one store's details, fetched by the id passed in the "storeId" extra. The user can open
 * each store photo enlarged or move to an edit screen. initFillView relies on the presenter
 * created in initUI and the id read in initDates. The presenter answers through storeDetail, which
 * fills the text views, the audit and business status, and the four photos. The photo URLs saved
 * there are what the image click handlers show in a dialog. Returning from the edit screen with
 * RESULT_OK reloads the details through the same request path.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welderel.basicframe.dialog.MyDialog;
import com.welderel.basicframe.view.CheckBrowseImageView;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.net.bean.StoreDetailBean;
import com.calvoria.mewface.presenter.presenter.StoreDetailPresenter;
import com.calvoria.mewface.presenter.presenter.UploadPicPresenter;
import com.calvoria.mewface.ui.iview.StoreDetailView;

import java.util.List;

/**
 * 门店详情
 */
public class StoreDetailActivity extends MyBaseActivity implements StoreDetailView {

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_open_status)
    public TextView tv_open_status;
    @BindView(R.id.tv_category)
    public TextView tv_category;
    @BindView(R.id.tv_line_name)
    public TextView tv_line_name;
    @BindView(R.id.tv_line_num)
    public TextView tv_line_num;
    @BindView(R.id.tv_license_no)
    public TextView tv_license_no;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.tv_whole_name)
    public TextView tv_whole_name;
    @BindView(R.id.tv_license_name)
    public TextView tv_license_name;
    @BindView(R.id.tv_legal_name)
    public TextView tv_legal_name;
    @BindView(R.id.tv_device_sn)
    public TextView tv_device_sn;
    @BindView(R.id.img_status)
    public ImageView img_status;
    @BindView(R.id.img_mentou)
    public CheckBrowseImageView img_mentou;
    @BindView(R.id.img_cashier_desk)
    public CheckBrowseImageView img_cashier_desk;
    @BindView(R.id.img_store)
    public CheckBrowseImageView img_store;
    @BindView(R.id.img_license)
    public CheckBrowseImageView img_license;
    @BindView(R.id.tv_refuse_result)
    public TextView tv_refuse_result;
    @BindView(R.id.view_check_remark)
    public View view_check_remark;

    /**
     * Created and attached in initUI; every detail request and its storeDetail callback go through
     * it.
     */
    private StoreDetailPresenter detailPresenter;

    /**
     * Stays null or empty when the extra is absent, and in that case no detail request is ever
     * sent.
     */
    private String storeId;

    /**
     * Filled from the photo list in storeDetail and read by the image click handlers. Each one
     * stays null until a photo of its type arrives, and a later load that lacks that type keeps
     * the earlier URL.
     */
    private String headStorePicUrl;
    private String cashierDeskPicUrl;
    private String storePicUrl;
    private String licensePicUrl;

    @Override
    public void initUI() {
        detailPresenter = new StoreDetailPresenter();
        detailPresenter.attachView(this);
    }

    @Override
    public void initDates() {
        storeId = getIntent().getStringExtra("storeId");
    }

    @Override
    public void initFillView() {
        // Without an id nothing is requested, so the views keep their layout defaults.
        if (!TextUtils.isEmpty(storeId))
            detailPresenter.getStoreDetail(storeId);
    }

    /**
     * One handler serves six views, told apart by id; the four image ids open the enlarged photo.
     */
    @OnClick({R.id.img_back, R.id.tv_modify, R.id.img_mentou, R.id.img_cashier_desk, R.id.img_store, R.id.img_license})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_modify:
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                // Request code 1 is matched in onActivityResult to reload the details after
                // editing.
                jumpActForResult(bundle, StoreOptActivity.class, 1);
                break;
            case R.id.img_mentou:
                // Before the details arrive, or when no photo of this type came back, the URL is
                // empty and the tap does nothing.
                if (!TextUtils.isEmpty(headStorePicUrl)) {
                    showPicDialog(headStorePicUrl);
                }
                break;
            case R.id.img_cashier_desk:
                if (!TextUtils.isEmpty(cashierDeskPicUrl)) {
                    showPicDialog(cashierDeskPicUrl);
                }
                break;
            case R.id.img_store:
                if (!TextUtils.isEmpty(storePicUrl)) {
                    showPicDialog(storePicUrl);
                }
                break;
            case R.id.img_license:
                if (!TextUtils.isEmpty(licensePicUrl)) {
                    showPicDialog(licensePicUrl);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The reload reuses initFillView, so the fresh details come back through storeDetail
            // and overwrite the views.
            initFillView();
        }
    }

    private void showPicDialog(String picUrl) {
        // No parent is passed because the view is placed in the dialog through setContentView, not
        // in this activity's hierarchy.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_imageview, null);
        ImageView img = dialogView.findViewById(R.id.img1);
        MyDialog myDialog = new MyDialog(this);
        myDialog.setContentView(dialogView);
        myDialog.setWidthWeight(90);
        myDialog.show();

        // The dialog is shown first, and Glide then loads the picture into it, tied to this
        // activity's lifecycle.
        Glide.with(this).load(picUrl).into(img);
    }

    @Override
    public int contentView() {
        return R.layout.activity_store_detail;
    }

    @Override
    public void storeDetail(StoreDetailBean dto) {
        StoreDetailBean.Detail baseInfo = dto.getBaseInfo();
        String storeName = baseInfo.getStoreName();
        String wholeName = baseInfo.getFullName();
        String provinceName = baseInfo.getProvinceName();
        String cityName = baseInfo.getCityName();
        String areaName = baseInfo.getCountyName();
        String detailAddress = baseInfo.getAddress();
        String checkState = baseInfo.getCheckState();
        String openStatus = baseInfo.getBussinessState();
        String categoryName = baseInfo.getBusinessName();
        String linkPhone = baseInfo.getContactMobile();
        String linkMan = baseInfo.getContactName();
        String licenseNo = baseInfo.getbLicenseNumber();
        String licenseName = baseInfo.getbLicenseName();
        String legalPerson = baseInfo.getLegalName();
        String refuseReason = baseInfo.getCheckRemark();
        String equipmentSN = baseInfo.getEquipmentSN();
        List<StoreDetailBean.Pic> picList = dto.getPicList();

        // Address parts are joined with no separator, so the province, city, county and street
        // text run straight together.
        tv_address.setText(provinceName + cityName + areaName + detailAddress);
        tv_name.setText(storeName);
        tv_device_sn.setText(equipmentSN);
        tv_whole_name.setText(wholeName);
        tv_category.setText(categoryName);
        tv_line_name.setText(linkMan);
        tv_line_num.setText(linkPhone);
        tv_license_no.setText(licenseNo);
        tv_license_name.setText(licenseName);
        tv_legal_name.setText(legalPerson);

        // 设置审核状态图标、审核未通过时的拒绝理由
        view_check_remark.setVisibility(View.GONE);
        // Check states are compared as strings, and TextUtils.equals also accepts a null state,
        // which simply matches none of the cases.
        if (TextUtils.equals(checkState, "0")) {
            img_status.setImageResource(R.mipmap.store_add_result_uncheck);
        } else if (TextUtils.equals(checkState, "1")) {
            img_status.setImageResource(R.mipmap.store_add_result_audited);
        } else if (TextUtils.equals(checkState, "2")) {
            img_status.setImageResource(R.mipmap.store_add_result_refuse);
            // Only checkState "2" fills the reason and shows its panel; every other state hides
            // the panel. An unlisted state leaves the icon unchanged.
            tv_refuse_result.setText(refuseReason);
            view_check_remark.setVisibility(View.VISIBLE);
        }
        // 设置营业状态
        if (TextUtils.equals(openStatus, "1")) {
            tv_open_status.setText("已营业");
        } else if (TextUtils.equals(openStatus, "2")) {
            tv_open_status.setText("待营业");
        } else if (TextUtils.equals(openStatus, "3")) {
            tv_open_status.setText("已关闭");
        }
        // Each photo is matched by type against UploadPicPresenter's constants and unknown types
        // are skipped. If two entries share a type, the later one wins for both the thumbnail and
        // the saved URL.
        for (StoreDetailBean.Pic pic : picList) {
            if (TextUtils.equals(pic.getPicType(), UploadPicPresenter.TYPE_LICENSE)) {
                licensePicUrl = pic.getPicUrl();
                Glide.with(this).load(pic.getPicUrl()).into(img_license);
            } else if (TextUtils.equals(pic.getPicType(), UploadPicPresenter.TYPE_STORE_HEAD_PIC)) {
                headStorePicUrl = pic.getPicUrl();
                Glide.with(this).load(pic.getPicUrl()).into(img_mentou);
            } else if (TextUtils.equals(pic.getPicType(), UploadPicPresenter.TYPE_CASH_PIC)) {
                cashierDeskPicUrl = pic.getPicUrl();
                Glide.with(this).load(pic.getPicUrl()).into(img_cashier_desk);
            } else if (TextUtils.equals(pic.getPicType(), UploadPicPresenter.TYPE_STORE_INSIDE)) {
                storePicUrl = pic.getPicUrl();
                Glide.with(this).load(pic.getPicUrl()).into(img_store);
            }
        }
    }
}
