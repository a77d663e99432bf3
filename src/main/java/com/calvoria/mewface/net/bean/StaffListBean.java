/*
 * Lists a merchant's staff under the staffList key, each entry filled by Gson from matching field
 * names.
 */
package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * Staff list response of one merchant.
 */
public class StaffListBean extends BaseBean {
    private List<Staff> staffList;

    public List<Staff> getStaffList() {
        return staffList;
    }

    /**
     * One staff member. roleType is "1" manager or "2" cashier.
     */
    public static class Staff {

        private String id;
        private String staffName;
        private String staffMobile;
        private String storeName;
        private String roleType;
        /**
         * headUrl is kept as the raw string from the response, with no checking here.
         */
        private String headUrl;

        public String getId() {
            return id;
        }

        /**
         * Only id, staffName and staffMobile have setters, so just these three can change after
         * parsing; storeName, roleType and headUrl stay as the response gave them.
         */
        public void setId(String id) {
            this.id = id;
        }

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

        public String getStoreName() {
            return storeName;
        }

        public String getRoleType() {
            return roleType;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
