/*
 * Shows the user centre: the legal name and merchant name of the cached merchant, plus eight
 * entries that open detail screens, start an update check on the host activity or show an
 * in-development notice. initView reads the names once from GlobalCache, and all taps go through
 * onViewClick.
 */
package com.calvoria.mewface.ui.view.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseFragment;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.bean.MerAuthInfo;
import com.calvoria.mewface.ui.view.global.MainActivity;
import com.calvoria.mewface.ui.view.user_center.MerchantInfoActivity;
import com.calvoria.mewface.ui.view.user_center.SettingActivity;
import com.calvoria.mewface.ui.view.user_center.SettleInfoActivity;

public class UserCenterFragment extends MyBaseFragment {

    @BindView(R.id.img_head_icon)
    public ImageView img_head_icon;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_merchant_name)
    public TextView tv_merchant_name;

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // With no cached merchant data, the two labels keep whatever text the layout gives them;
        // when the data is present, each label gets a fixed Chinese caption in front of it.
        if(GlobalCache.mMerAuthInfo != null) {
            MerAuthInfo.MerInfo merInfo = GlobalCache.mMerAuthInfo.getMerInfo();
            String userName = merInfo.getLegalName();
            String merctantName = merInfo.getMerchantName();
            tv_user_name.setText("法人姓名：" + userName);
            tv_merchant_name.setText("商户名称：" + merctantName);
        }
    }

    @OnClick({R.id.view_merchant,R.id.view_settle,R.id.view_shop_collection,R.id.view_device_manager,R.id.view_inform,R.id.view_feedback,R.id.view_version,R.id.view_setting})
    public void onViewClick(View view){
        // Each listed id has a case; default does nothing.
        switch (view.getId()){
            // Only the merchant, settle and setting entries open screens; the shop collection,
            // device manager, inform and feedback entries all call showOnDevelop.
            case R.id.view_merchant:
                jumpAct(MerchantInfoActivity.class);
                break;
            case R.id.view_settle:
                jumpAct(SettleInfoActivity.class);
                break;
            case R.id.view_shop_collection:
                showOnDevelop();
                break;
            case R.id.view_device_manager:
                showOnDevelop();
                break;
            case R.id.view_inform:
                showOnDevelop();
                break;
            case R.id.view_feedback:
                showOnDevelop();
                break;
            // Casts the host activity to MainActivity, so this fragment must be hosted by
            // MainActivity or this tap throws ClassCastException.
            case R.id.view_version:
                ((MainActivity) getActivity()).appUpdateCheck(1);
                break;
            case R.id.view_setting:
                jumpAct(SettingActivity.class);
                break;
            default:
                break;

        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.layout_fragment_user_center;
    }
}
