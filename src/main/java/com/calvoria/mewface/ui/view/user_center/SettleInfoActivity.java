/*
 * Fills the settlement-info screen in initUI from the merchant data cached in
 * GlobalCache.mMerAuthInfo. When that cache is null, the six text views keep whatever text the
 * layout gives them. The account type code is shown as a word for "1" and "2" and as the raw value
 * for any other code. The other hooks are left empty.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.widget.TextView;

import butterknife.BindView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.bean.MerAuthInfo;

/**
 * 结算信息: the settlement account of the merchant, read from GlobalCache.
 */
public class SettleInfoActivity extends MyBaseActivity {

    @BindView(R.id.tv_account_type) public TextView tv_account_type;//账户类型
    @BindView(R.id.tv_account_name) public TextView tv_account_name;//账户名称
    @BindView(R.id.tv_bank_card) public TextView tv_bank_card;//结算卡号
    @BindView(R.id.tv_bank_name) public TextView tv_bank_name;//开户银行
    @BindView(R.id.tv_branch_name) public TextView tv_branch_name;//开户支行
    @BindView(R.id.tv_bank_mobile) public TextView tv_bank_mobile;//预留手机号

    @Override
    public void initUI() {
        if(GlobalCache.mMerAuthInfo != null){
            // getMerInfo() is used without a null check, so the cached object has to carry a
            // MerInfo by the time this screen opens.
            MerAuthInfo.MerInfo merInfo = GlobalCache.mMerAuthInfo.getMerInfo();
            String accountType = merInfo.getAccountType();
            // "1" is a private account, "2" a public one, as the authentication screens send it.
            if("1".equals(accountType)){
                tv_account_type.setText("对私");
            }else if("2".equals(accountType)){
                tv_account_type.setText("对公");
            }else {
                // Any other code, including null, is shown as it came; TextView shows a null text
                // as empty.
                tv_account_type.setText(accountType);
            }
            // The remaining values are copied into the views unchanged, with no formatting or
            // masking.
            tv_account_name.setText(merInfo.getAccountName());
            tv_bank_card.setText(merInfo.getBankCard());
            tv_bank_name.setText(merInfo.getBankName());
            tv_branch_name.setText(merInfo.getBranchName());
            tv_bank_mobile.setText(merInfo.getBankMobile());
        }
    }

    @Override
    public int contentView() {
        return R.layout.activity_settle_info;
    }

    @Override
    public void initDates() {

    }

    @Override
    public void initFillView() {

    }
}
