package com.calvoria.mewface.net.bean;

/**
 * Picture recognition response. baseJson carries what was read; a field not read is empty.
 */
public class OcrAllBean extends BaseBean {
    private BaseJson baseJson;

    public BaseJson getBaseJson() {
        return baseJson;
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

        public String getIdcardNo() {
            return idcardNo;
        }

        public String getSigningDate() {
            return signingDate;
        }

        public String getInvalidDate() {
            return invalidDate;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getLegalName() {
            return legalName;
        }

        public String getbLicenseNo() {
            return bLicenseNo;
        }

        public String getValidDate() {
            return validDate;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
