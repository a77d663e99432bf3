package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * Region list response: the children of one parent region.
 */
public class RegionBean extends BaseBean {
    private List<RegionItem> regionList;

    public List<RegionItem> getRegionList() {
        return regionList;
    }

    /**
     * One region: id and name.
     */
    public static class RegionItem {

        private String id;
        private String regionName;

        public String getId() {
            return id;
        }

        public String getRegionName() {
            return regionName;
        }
    }
}
