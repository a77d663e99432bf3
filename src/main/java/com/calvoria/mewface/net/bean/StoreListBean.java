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

    public void setStoreList(List<StoreItem> storeList) {
        this.storeList = storeList;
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
        private String checkStateName;
        private String bussinessState;

        public String getId() {
            return id;
        }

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

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCheckState() {
            return checkState;
        }

        public void setCheckState(String checkState) {
            this.checkState = checkState;
        }

        public String getCheckStateName() {
            return checkStateName;
        }

        public void setCheckStateName(String checkStateName) {
            this.checkStateName = checkStateName;
        }

        public String getBussinessState() {
            return bussinessState;
        }

        public void setBussinessState(String bussinessState) {
            this.bussinessState = bussinessState;
        }
    }
}
