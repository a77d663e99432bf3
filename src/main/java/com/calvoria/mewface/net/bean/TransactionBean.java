/*
 * Parses transaction records as days under transList, each day holding its own transList of single
 * transactions; the same key name is used on both levels, and Gson fills each into its own type by
 * the declared field type.
 */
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

    /**
     * One day: its date, count and sum, and its transactions.
     */
    public static class Trans {

        private String currDate;
        private String totalNum;
        /**
         * Count and sum of the day arrive as strings; arithmetic on them needs parsing by the
         * caller.
         */
        private String totalAmt;
        private List<TransItem> transList;

        public String getCurrDate() {
            return currDate;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public List<TransItem> getTransList() {
            return transList;
        }
    }

    /**
     * One transaction. channelType and payState are raw state strings.
     */
    public static class TransItem {

        private String storeName;
        private String transDate;
        /**
         * amount stays a raw string, with no rounding or format applied here.
         */
        private String amount;
        private String channelType;
        private String payState;

        public String getStoreName() {
            return storeName;
        }

        public String getTransDate() {
            return transDate;
        }

        public String getAmount() {
            return amount;
        }

        public String getChannelType() {
            return channelType;
        }

        public String getPayState() {
            return payState;
        }
    }
}
