/*
 * Shows the current merchant's profile and fee rates from GlobalCache.mMerAuthInfo, split into two
 * panels that the rg_staff radio group switches between. initUI registers the activity as the
 * group's listener. When cached info exists, initUI copies each string into its text view and adds
 * a percent sign to the four rates. onCheckedChanged shows one panel and hides the other.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.bean.MerAuthInfo;

public class MerchantInfoActivity extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.rg_staff) public RadioGroup rg_staff;
    @BindView(R.id.view_data) public View view_data;
    @BindView(R.id.view_sign_rate) public View view_sign_rate;

    @BindView(R.id.tv_name) public TextView tv_name;//商家名称
    @BindView(R.id.tv_address) public TextView tv_address;//经营地址
    @BindView(R.id.tv_phone_no) public TextView tv_phone_no;//手机号码
    @BindView(R.id.tv_line_name) public TextView tv_line_name;//负责人电话
    @BindView(R.id.tv_line_num) public TextView tv_line_num;//负责人姓名
    @BindView(R.id.tv_category) public TextView tv_category;//经营类型
    @BindView(R.id.tv_indate) public TextView tv_indate;//有效期限
    @BindView(R.id.tv_create_time) public TextView tv_create_time;//创建时间
    @BindView(R.id.tv_scan_rate) public TextView tv_scan_rate;//扫码费率
    @BindView(R.id.tv_face_rate) public TextView tv_face_rate;//刷脸费率
    @BindView(R.id.tv_flash_rate) public TextView tv_flash_rate;//快捷费率
    @BindView(R.id.tv_card_rate) public TextView tv_card_rate;//刷卡费率

    @Override
    @SuppressLint("SetTextI18n")
    public void initUI() {
        // The listener reacts only to later check changes, so which panel shows at first is
        // decided by the layout.
        rg_staff.setOnCheckedChangeListener(this);

        // With no cached info, every label keeps its layout text.
        if(GlobalCache.mMerAuthInfo != null){
            MerAuthInfo.MerInfo merInfo = GlobalCache.mMerAuthInfo.getMerInfo();
            String merchantName = merInfo.getMerchantName();
            String detailAddress = merInfo.getDetailAddress();
            String loginMobile = merInfo.getLoginMobile();
            String contactsName = merInfo.getContactsName();
            String contactsMobile = merInfo.getContactsMobile();
            String businessName = merInfo.getBusinessName();
            String validDate = merInfo.getValidDate();
            String createTime = merInfo.getCreateTime();
            String sweepRate = merInfo.getSweepRate();
            String faceRate = merInfo.getFaceRate();
            String cardRate = merInfo.getCardRate();
            String quickRate = merInfo.getQuickRate();
            tv_name.setText(merchantName);
            tv_address.setText(detailAddress);
            tv_phone_no.setText(loginMobile);
            tv_line_num.setText(contactsName);
            tv_line_name.setText(contactsMobile);
            tv_category.setText(businessName);
            tv_indate.setText(validDate);
            tv_create_time.setText(createTime);
            // Rates are shown as stored with a percent sign added; for example "0.38" becomes
            // "0.38%", and a null rate becomes "null%".
            tv_scan_rate.setText(sweepRate + "%");
            tv_face_rate.setText(faceRate + "%");
            tv_card_rate.setText(cardRate + "%");
            tv_flash_rate.setText(quickRate + "%");
        }
    }

    @Override
    public int contentView() {
        return R.layout.activity_merchant_info;
    }

    @Override
    public void initDates() {

    }

    @Override
    public void initFillView() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the group is cleared, leaves both panels as they are.
        switch (checkedId){
            case R.id.rb_data:
                view_data.setVisibility(View.VISIBLE);
                view_sign_rate.setVisibility(View.GONE);
                break;
            case R.id.rb_sign_rate:
                view_data.setVisibility(View.GONE);
                view_sign_rate.setVisibility(View.VISIBLE);
                break;
        }
    }
}
