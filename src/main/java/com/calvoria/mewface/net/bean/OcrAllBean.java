package com.calvoria.mewface.net.bean;

/**
 * Picture recognition response. baseJson carries what was read; a field not read is empty.
 */
public class OcrAllBean extends BaseBean {
    private BaseJson baseJson;

    public BaseJson getBaseJson() {
        return baseJson;
    }

    public void setBaseJson(BaseJson baseJson) {
        this.baseJson = baseJson;
    }

    /**
     * Recognised values of an ID card, business licence or bank card, as raw strings.
     */
    public static class BaseJson {

        private String name;
        private String idcardNo;
        private String signingDate;
        private String invalidDate;
        private String unitName;
        private String legalName;
        private String bLicenseNo;
        private String validDate;
        private String bankName;
        private String cardNo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public void setIdcardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        public String getSigningDate() {
            return signingDate;
        }

        public void setSigningDate(String signingDate) {
            this.signingDate = signingDate;
        }

        public String getInvalidDate() {
            return invalidDate;
        }

        public void setInvalidDate(String invalidDate) {
            this.invalidDate = invalidDate;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getLegalName() {
            return legalName;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public String getbLicenseNo() {
            return bLicenseNo;
        }

        public void setbLicenseNo(String bLicenseNo) {
            this.bLicenseNo = bLicenseNo;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
