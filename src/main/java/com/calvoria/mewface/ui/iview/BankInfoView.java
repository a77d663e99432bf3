package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.BankListBean;

public interface BankInfoView extends BaseIView {
    public void onQryBankList(BankListBean bankListBean);

    public void onQryBankId(String bankId, String code, String msg);

    void onGetAllCenterBank(BankListBean bankListBean);
}
