/*
 * Holds a device-list reply: besides BaseBean's fields it carries equipmentList, whose MyDevice
 * entries each store an id and several equipment values as text. DeviceListPresenter.myDeviceList
 * hands the whole bean to the view only when its code is 1.
 */
package com.calvoria.mewface.net.bean;

import java.util.List;

public class MyDeviceListBean extends BaseBean {
    /**
     * Stays null until set, so code reading it must handle null as well as an empty list.
     */
    private List<MyDevice> equipmentList;

    public List<MyDevice> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<MyDevice> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public static class MyDevice {

        private String id;
        private String equipmentModel;
        private String equipmentType;
        private String equipmentName;
        private String equipmentSN;
        /**
         * A String, not a boolean, so callers compare its text; nothing here limits it to
         * particular values.
         */
        private String isAllocat;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getEquipmentModel() {
            return equipmentModel;
        }

        public void setEquipmentModel(String equipmentModel) {
            this.equipmentModel = equipmentModel;
        }

        public String getEquipmentType() {
            return equipmentType;
        }

        public void setEquipmentType(String equipmentType) {
            this.equipmentType = equipmentType;
        }

        public String getEquipmentSN() {
            return equipmentSN;
        }

        public void setEquipmentSN(String equipmentSN) {
            this.equipmentSN = equipmentSN;
        }

        public String getIsAllocat() {
            return isAllocat;
        }

        public void setIsAllocat(String isAllocat) {
            this.isAllocat = isAllocat;
        }
    }
}
