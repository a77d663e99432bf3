package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * Store detail response: baseInfo plus the store's pictures (picType is the scene code).
 */
public class StoreDetailBean extends BaseBean {
    private Detail baseInfo;
    private List<Pic> picList;

    public Detail getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(Detail baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    /**
     * The store record. Every value, ids and dates included, is a raw string.
     */
    public static class Detail {

        private String storeName;
        private String fullName;
        private String provinceID;
        private String provinceName;
        private String cityID;
        private String cityName;
        private String countyID;
        private String countyName;
        private String address;
        private String businessID;
        private String businessName;
        private String contactName;
        private String contactMobile;
        private String bLicenseName;
        private String bLicenseNumber;
        private String bLicenseEndTime;
        private String legalName;
        private String legalIdCardNo;
        private String legalStartTime;
        private String legalEndTime;
        private String equipmentSN;
        private String checkState;
        private String checkRemark;
        private String bussinessState;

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

        public String getProvinceID() {
            return provinceID;
        }

        public void setProvinceID(String provinceID) {
            this.provinceID = provinceID;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityID() {
            return cityID;
        }

        public void setCityID(String cityID) {
            this.cityID = cityID;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyID() {
            return countyID;
        }

        public void setCountyID(String countyID) {
            this.countyID = countyID;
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

        public String getBusinessID() {
            return businessID;
        }

        public void setBusinessID(String businessID) {
            this.businessID = businessID;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getbLicenseName() {
            return bLicenseName;
        }

        public void setbLicenseName(String bLicenseName) {
            this.bLicenseName = bLicenseName;
        }

        public String getbLicenseNumber() {
            return bLicenseNumber;
        }

        public void setbLicenseNumber(String bLicenseNumber) {
            this.bLicenseNumber = bLicenseNumber;
        }

        public String getbLicenseEndTime() {
            return bLicenseEndTime;
        }

        public void setbLicenseEndTime(String bLicenseEndTime) {
            this.bLicenseEndTime = bLicenseEndTime;
        }

        public String getLegalName() {
            return legalName;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public String getLegalIdCardNo() {
            return legalIdCardNo;
        }

        public void setLegalIdCardNo(String legalIdCardNo) {
            this.legalIdCardNo = legalIdCardNo;
        }

        public String getLegalStartTime() {
            return legalStartTime;
        }

        public void setLegalStartTime(String legalStartTime) {
            this.legalStartTime = legalStartTime;
        }

        public String getLegalEndTime() {
            return legalEndTime;
        }

        public void setLegalEndTime(String legalEndTime) {
            this.legalEndTime = legalEndTime;
        }

        public String getEquipmentSN() {
            return equipmentSN;
        }

        public void setEquipmentSN(String equipmentSN) {
            this.equipmentSN = equipmentSN;
        }

        public String getCheckState() {
            return checkState;
        }

        public void setCheckState(String checkState) {
            this.checkState = checkState;
        }

        public String getCheckRemark() {
            return checkRemark;
        }

        public void setCheckRemark(String checkRemark) {
            this.checkRemark = checkRemark;
        }

        public String getBussinessState() {
            return bussinessState;
        }

        public void setBussinessState(String bussinessState) {
            this.bussinessState = bussinessState;
        }
    }

    /**
     * One picture of the store: scene code and address.
     */
    public static class Pic {

        private String picType;
        private String picUrl;

        public String getPicType() {
            return picType;
        }

        public void setPicType(String picType) {
            this.picType = picType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
