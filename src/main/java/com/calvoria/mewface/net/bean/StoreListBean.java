/*
 * Lists a merchant's stores under the storeList key, each StoreItem set by Gson from the JSON key
 * of the same name; a missing key leaves its field null.
 */
package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * Store list response of one merchant.
 */
public class StoreListBean extends BaseBean {
    private List<StoreItem> storeList;

    public List<StoreItem> getStoreList() {
        return storeList;
    }

    /**
     * One store. checkState and bussinessState are raw state strings.
     */
    public static class StoreItem {

        private String id;
        private String storeName;
        private String fullName;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String address;
        private String checkState;
        /**
         * checkStateName sits beside the raw checkState, so a screen can show the name without
         * mapping the code itself.
         */
        private String checkStateName;
        /**
         * Spelled bussinessState to match its JSON key; renaming the field would stop Gson filling
         * it.
         */
        private String bussinessState;

        public String getId() {
            return id;
        }

        /**
         * id and storeName are the only fields with setters; the other values are read-only after
         * parsing.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getFullName() {
            return fullName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getAddress() {
            return address;
        }

        public String getCheckState() {
            return checkState;
        }

        public String getCheckStateName() {
            return checkStateName;
        }

        public String getBussinessState() {
            return bussinessState;
        }
    }
}
