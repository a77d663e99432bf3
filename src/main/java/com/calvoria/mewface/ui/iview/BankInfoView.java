/*
 * Callbacks that deliver a bank list, one bank's name, id and clearNo, and the list of all central
 * banks.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.BankListBean;

public interface BankInfoView extends BaseIView {
    public void onQryBankList(BankListBean bankListBean);

    public void onQryBankId(String bankName, String bankId, String clearNo);

    void onGetAllCenterBank(BankListBean bankListBean);
}
