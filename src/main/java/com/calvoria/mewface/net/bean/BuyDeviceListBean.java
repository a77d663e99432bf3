/*
 * Holds one page of purchase records, filled by Gson, which matches each field name to a JSON key;
 * a key absent from the response leaves its field null.
 */
package com.calvoria.mewface.net.bean;

import java.util.List;

/**
 * One page of the merchant's device purchases.
 */
public class BuyDeviceListBean extends BaseBean {
    private List<BuyDevice> equipmentList;

    public List<BuyDevice> getEquipmentList() {
        return equipmentList;
    }

    /**
     * One purchase record.
     */
    public static class BuyDevice {

        /**
         * No setters: model, name and remark come only from the response.
         */
        private String equipmentModel;
        private String equipmentName;
        private String remark;

        public String getEquipmentModel() {
            return equipmentModel;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public String getRemark() {
            return remark;
        }
    }
}
