package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * Bank list response: head banks, or the branches of one head bank.
 */
public class BankListBean extends BaseBean {
    private List<BankItem> bankList;

    public List<BankItem> getBankList() {
        return bankList;
    }

    /**
     * One bank or branch: id, name and clearing number.
     */
    public static class BankItem {

        private String id;
        private String bankName;
        private String clearNo;

        public String getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getClearNo() {
            return clearNo;
        }
    }
}
