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

    /**
     * One category: id and name.
     */
    public static class BusiCateItem {

        private String id;
        private String businessName;

        public String getId() {
            return id;
        }

        public String getBusinessName() {
            return businessName;
        }
    }
}
