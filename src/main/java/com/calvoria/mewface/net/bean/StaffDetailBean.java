package com.calvoria.mewface.net.bean;

/**
 * Staff detail response.
 */
public class StaffDetailBean extends BaseBean {
    private StaffDetail staffJson;

    public StaffDetail getStaffJson() {
        return staffJson;
    }

    public void setStaffJson(StaffDetail staffJson) {
        this.staffJson = staffJson;
    }

    /**
     * The staff record as raw strings.
     */
    public static class StaffDetail {

        private String staffName;
        private String staffMobile;
        private String roleType;
        private String storeID;
        private String storeName;

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getStaffMobile() {
            return staffMobile;
        }

        public void setStaffMobile(String staffMobile) {
            this.staffMobile = staffMobile;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getStoreID() {
            return storeID;
        }

        public void setStoreID(String storeID) {
            this.storeID = storeID;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
