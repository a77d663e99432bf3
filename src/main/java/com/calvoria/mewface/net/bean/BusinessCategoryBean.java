package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * Business category list response: the children of one parent category.
 */
public class BusinessCategoryBean extends BaseBean {
    private List<BusiCateItem> businessList;

    public List<BusiCateItem> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusiCateItem> businessList) {
        this.businessList = businessList;
    }

    /**
     * One category: id and name.
     */
    public static class BusiCateItem {

        private String id;
        private String businessName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }
    }
}
