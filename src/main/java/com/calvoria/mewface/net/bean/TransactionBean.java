package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * Transaction record response: one group per day, newest first.
 */
public class TransactionBean extends BaseBean {
    private List<Trans> transList;

    public List<Trans> getTransList() {
        return transList;
    }

    public void setTransList(List<Trans> transList) {
        this.transList = transList;
    }

    /**
     * One day: its date, count and sum, and its transactions.
     */
    public static class Trans {

        private String currDate;
        private String totalNum;
        private String totalAmt;
        private List<TransItem> transList;

        public String getCurrDate() {
            return currDate;
        }

        public void setCurrDate(String currDate) {
            this.currDate = currDate;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }

        public List<TransItem> getTransList() {
            return transList;
        }

        public void setTransList(List<TransItem> transList) {
            this.transList = transList;
        }
    }

    /**
     * One transaction. channelType and payState are raw state strings.
     */
    public static class TransItem {

        private String storeName;
        private String transDate;
        private String amount;
        private String channelType;
        private String payState;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getTransDate() {
            return transDate;
        }

        public void setTransDate(String transDate) {
            this.transDate = transDate;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }
    }
}
