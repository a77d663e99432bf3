/*
 * Carries a merchant's review record: the outer bean adds one MerInfo to the fields inherited from
 * BaseBean, and MerInfo in turn holds identity, licence, bank, rate, address and contact values
 * plus a list of PicItem entries. Every type here only stores and returns what it is given; no
 * accessor validates, trims, copies or converts a value, so a field reads null until its setter
 * runs. Both nested classes are static, so they can be created on their own without an enclosing
 * MerAuthInfo instance.
 */
package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * Description: 获取商户审核信息返回
 */

public class MerAuthInfo extends BaseBean {

    /**
     * merInfo is null until setMerInfo is called, so code that chains calls on getMerInfo() must
     * handle a missing record.
     */
    private MerInfo merInfo;

    public MerInfo getMerInfo() {
        return merInfo;
    }

    public void setMerInfo(MerInfo merInfo) {
        this.merInfo = merInfo;
    }

    /**
     * A flat record in which every field except picList is a String, so dates such as validDate
     * and createTime, the rate fields and the IDs arrive and leave as text; parsing, formatting
     * and range checks fall to the caller.
     */
    public static class MerInfo {

        /**
         * bankCard, idCardNo and the mobile fields are stored exactly as given; this class applies
         * no masking or format check, so whatever text a setter receives is what the getter
         * returns.
         */
        private String bankCard;
        private String accountName;
        /**
         * sweepRate, faceRate, cardRate and quickRate are Strings rather than numbers, so
         * arithmetic on them needs a parse at the call site, and that parse throws on text that is
         * not numeric.
         */
        private String sweepRate;
        private String validDate;
        private String idCardNo;
        private String faceRate;
        private String businessName;
        private String bankMobile;
        private String bankName;
        /**
         * The start and end time pairs for bLicense and idCard are independent fields; nothing
         * here checks that a start precedes its end or that both are set.
         */
        private String bLicenseStartTime;
        private String provinceID;
        private String contactsName;
        private String merchantName;
        private String idCardStartTime;
        /**
         * cityID_bank and cityName_bank are separate from cityID and cityName; the two pairs are
         * set and read independently and nothing keeps them in step.
         */
        private String cityID_bank;
        private String cityName_bank;
        private String legalName;
        private String cardRate;
        private String cityName;
        private String idCardEndTime;
        private String bLicenseName;
        /**
         * checkState and checkRemark are plain text too; no state logic lives in this class, so
         * deciding what a given checkState means is left to the reading code.
         */
        private String checkState;
        private String branchClearNo;
        private String bLicenseEndTime;
        /**
         * merchantType and accountType are kept as text, with no fixed set of allowed values
         * enforced here.
         */
        private String merchantType;
        private String bLicenseNumber;
        private String countyName;
        private String accountType;
        private String businessID;
        private String branchName;
        private String quickRate;
        private String cityID;
        private String checkRemark;
        private String contactsMobile;
        private String realName;
        /**
         * This merchantID is separate from the merchantID of LoginBean; the shown code does not
         * copy one into the other.
         */
        private String merchantID;
        private String createTime;
        private String countyID;
        private String detailAddress;
        private String provinceName;
        private String bankClearNo;
        /**
         * loginMobile, bankMobile and contactsMobile are three independent fields, so setting one
         * leaves the other two as they were.
         */
        private String loginMobile;
        /**
         * Stays null until set, and an empty list is stored as given rather than replaced.
         */
        private List<PicItem> picList;

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setSweepRate(String sweepRate) {
            this.sweepRate = sweepRate;
        }

        public String getSweepRate() {
            return sweepRate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setFaceRate(String faceRate) {
            this.faceRate = faceRate;
        }

        public String getFaceRate() {
            return faceRate;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBankMobile(String bankMobile) {
            this.bankMobile = bankMobile;
        }

        public String getBankMobile() {
            return bankMobile;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankName() {
            return bankName;
        }

        /**
         * The bLicense accessors capitalize the b, as in getBLicenseStartTime, so their names
         * differ from the field names in that one letter.
         */
        public void setBLicenseStartTime(String bLicenseStartTime) {
            this.bLicenseStartTime = bLicenseStartTime;
        }

        public String getBLicenseStartTime() {
            return bLicenseStartTime;
        }

        public void setProvinceID(String provinceID) {
            this.provinceID = provinceID;
        }

        public String getProvinceID() {
            return provinceID;
        }

        public void setContactsName(String contactsName) {
            this.contactsName = contactsName;
        }

        public String getContactsName() {
            return contactsName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setIdCardStartTime(String idCardStartTime) {
            this.idCardStartTime = idCardStartTime;
        }

        public String getIdCardStartTime() {
            return idCardStartTime;
        }

        /**
         * Accessor names keep the underscore of the field, as in getCityID_bank, so callers must
         * use that exact spelling.
         */
        public void setCityID_bank(String cityID_bank) {
            this.cityID_bank = cityID_bank;
        }

        public String getCityID_bank() {
            return cityID_bank;
        }

        public void setCityName_bank(String cityName_bank) {
            this.cityName_bank = cityName_bank;
        }

        public String getCityName_bank() {
            return cityName_bank;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public String getLegalName() {
            return legalName;
        }

        public void setCardRate(String cardRate) {
            this.cardRate = cardRate;
        }

        public String getCardRate() {
            return cardRate;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setIdCardEndTime(String idCardEndTime) {
            this.idCardEndTime = idCardEndTime;
        }

        public String getIdCardEndTime() {
            return idCardEndTime;
        }

        public void setBLicenseName(String bLicenseName) {
            this.bLicenseName = bLicenseName;
        }

        public String getBLicenseName() {
            return bLicenseName;
        }

        public void setCheckState(String checkState) {
            this.checkState = checkState;
        }

        public String getCheckState() {
            return checkState;
        }

        public void setBranchClearNo(String branchClearNo) {
            this.branchClearNo = branchClearNo;
        }

        public String getBranchClearNo() {
            return branchClearNo;
        }

        public void setBLicenseEndTime(String bLicenseEndTime) {
            this.bLicenseEndTime = bLicenseEndTime;
        }

        public String getBLicenseEndTime() {
            return bLicenseEndTime;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public void setBLicenseNumber(String bLicenseNumber) {
            this.bLicenseNumber = bLicenseNumber;
        }

        public String getBLicenseNumber() {
            return bLicenseNumber;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setBusinessID(String businessID) {
            this.businessID = businessID;
        }

        public String getBusinessID() {
            return businessID;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setQuickRate(String quickRate) {
            this.quickRate = quickRate;
        }

        public String getQuickRate() {
            return quickRate;
        }

        public void setCityID(String cityID) {
            this.cityID = cityID;
        }

        public String getCityID() {
            return cityID;
        }

        public void setCheckRemark(String checkRemark) {
            this.checkRemark = checkRemark;
        }

        public String getCheckRemark() {
            return checkRemark;
        }

        public void setContactsMobile(String contactsMobile) {
            this.contactsMobile = contactsMobile;
        }

        public String getContactsMobile() {
            return contactsMobile;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }

        public void setMerchantID(String merchantID) {
            this.merchantID = merchantID;
        }

        public String getMerchantID() {
            return merchantID;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCountyID(String countyID) {
            this.countyID = countyID;
        }

        public String getCountyID() {
            return countyID;
        }

        /**
         * The setter keeps the very list passed in and the getter returns that same list, so
         * adding to or removing from it through either reference changes what the bean holds.
         */
        public void setPicList(List<PicItem> picList) {
            this.picList = picList;
        }

        public List<PicItem> getPicList() {
            return picList;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setBankClearNo(String bankClearNo) {
            this.bankClearNo = bankClearNo;
        }

        public String getBankClearNo() {
            return bankClearNo;
        }

        public void setLoginMobile(String loginMobile) {
            this.loginMobile = loginMobile;
        }

        public String getLoginMobile() {
            return loginMobile;
        }

    }


    /**
     * Pairs a picType with a picUrl, both text; their sharing one item is the only link between
     * them, and nothing checks picUrl's form or that picType is set.
     */
    public static class PicItem {
        private String picType;
        private String picUrl;

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicType(String picType) {
            this.picType = picType;
        }

        public String getPicType() {
            return picType;
        }

    }
}
