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

    public void setEquipmentList(List<BuyDevice> equipmentList) {
        this.equipmentList = equipmentList;
    }

    /**
     * One purchase record.
     */
    public static class BuyDevice {

        private String equipmentModel;
        private String equipmentName;
        private String remark;

        public String getEquipmentModel() {
            return equipmentModel;
        }

        public void setEquipmentModel(String equipmentModel) {
            this.equipmentModel = equipmentModel;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
