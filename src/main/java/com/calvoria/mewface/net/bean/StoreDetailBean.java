/*
 * Parses one store's detail response into two parts read independently: baseInfo, a flat record of
 * the store, its location, licence, legal person, device and state, and picList, its pictures.
 * Gson sets every field from the JSON key of the same name, so spellings such as bussinessState
 * and the lowercase b of bLicense must stay as they are; a missing key leaves null. Nothing here
 * converts or checks a value.
 */
package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * Store detail response: baseInfo plus the store's pictures (picType is the scene code).
 */
public class StoreDetailBean extends BaseBean {
    private Detail baseInfo;
    /**
     * Null when the key is absent.
     */
    private List<Pic> picList;

    public Detail getBaseInfo() {
        return baseInfo;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    /**
     * The store record. Every value, ids and dates included, is a raw string.
     */
    public static class Detail {

        private String storeName;
        private String fullName;
        /**
         * Province, city and county each come as a separate id and name pair; the two keys of one
         * level are not checked against each other.
         */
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
        /**
         * Licence name, number and end time; the getters keep the lowercase b after get, as in
         * getbLicenseName.
         */
        private String bLicenseName;
        private String bLicenseNumber;
        private String bLicenseEndTime;
        private String legalName;
        private String legalIdCardNo;
        /**
         * Start and end times stay raw strings; parsing a date is left to the caller.
         */
        private String legalStartTime;
        private String legalEndTime;
        private String equipmentSN;
        /**
         * No value for checkState, checkRemark or bussinessState is defined here; they are passed
         * on exactly as received.
         */
        private String checkState;
        private String checkRemark;
        private String bussinessState;

        public String getStoreName() {
            return storeName;
        }

        public String getFullName() {
            return fullName;
        }

        public String getProvinceID() {
            return provinceID;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityID() {
            return cityID;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyID() {
            return countyID;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getAddress() {
            return address;
        }

        public String getBusinessID() {
            return businessID;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public String getbLicenseName() {
            return bLicenseName;
        }

        public String getbLicenseNumber() {
            return bLicenseNumber;
        }

        public String getbLicenseEndTime() {
            return bLicenseEndTime;
        }

        public String getLegalName() {
            return legalName;
        }

        public String getLegalIdCardNo() {
            return legalIdCardNo;
        }

        public String getLegalStartTime() {
            return legalStartTime;
        }

        public String getLegalEndTime() {
            return legalEndTime;
        }

        public String getEquipmentSN() {
            return equipmentSN;
        }

        public String getCheckState() {
            return checkState;
        }

        public String getCheckRemark() {
            return checkRemark;
        }

        public String getBussinessState() {
            return bussinessState;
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

        public String getPicUrl() {
            return picUrl;
        }
    }
}
