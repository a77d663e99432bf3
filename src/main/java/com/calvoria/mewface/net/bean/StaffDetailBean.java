/*
 * Wraps one staff record under the staffJson key; Gson fills the fields by name, so renaming a
 * field stops that value being parsed.
 */
package com.calvoria.mewface.net.bean;

/**
 * Staff detail response.
 */
public class StaffDetailBean extends BaseBean {
    /**
     * Null when the response carries no staffJson key.
     */
    private StaffDetail staffJson;

    public StaffDetail getStaffJson() {
        return staffJson;
    }

    /**
     * The staff record as raw strings.
     */
    public static class StaffDetail {

        /**
         * No setters here: these values change only by parsing a new response.
         */
        private String staffName;
        private String staffMobile;
        private String roleType;
        private String storeID;
        private String storeName;

        public String getStaffName() {
            return staffName;
        }

        public String getStaffMobile() {
            return staffMobile;
        }

        public String getRoleType() {
            return roleType;
        }

        public String getStoreID() {
            return storeID;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
