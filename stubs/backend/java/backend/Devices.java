// Part of the stand-in for the app's server (see Backend.java).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's devices: APP/bindEquipment, APP/getEquipmentInfo, APP/getBuyEquipmentInfo. Table "devices" is
 * seeded from devices.txt (all free: merchantID ""); table "deviceCatalogue" (equipmentModel, equipmentName, remark),
 * the devices to buy, from device_catalogue.txt.
 */
final class Devices {
    private Devices() {
    }

    static void install(Backend b) throws Exception {
        for (String[] d : Backend.data("devices.txt")) {
            b.insert("devices", "equipmentSN", d[0], "equipmentModel", d[1], "equipmentName", d[2],
                    "equipmentType", d[3], "merchantID", "", "storeID", "", "isAllocat", "0", "bindTime", "");
        }
        for (String[] d : Backend.data("device_catalogue.txt")) {
            b.insert("deviceCatalogue", "equipmentModel", d[0], "equipmentName", d[1], "remark", d[2]);
        }

        // A known SN that no merchant holds is bound to this merchant; each refusal says why.
        b.route(Backend.MAIN_BASE + "APP/bindEquipment", req -> {
            if (b.find("merchants", "merchantID", req.get("merchantID")) == null) return Backend.fail("商户不存在");
            Map<String, String> store = b.find("stores", "storeID", req.get("storeID"));
            if (!req.get("storeID").isEmpty() && (store == null || !store.get("merchantID").equals(req.get("merchantID")))) {
                return Backend.fail("门店不存在");
            }
            List<Map<String, String>> rows = b.table("devices");
            synchronized (rows) {
                Map<String, String> device = b.find("devices", "equipmentSN", req.get("equipmentSN"));
                if (device == null) return Backend.fail("设备不存在，请核对设备SN号");
                if (device.get("merchantID").equals(req.get("merchantID"))) return Backend.fail("该设备已绑定到本商户");
                if (!device.get("merchantID").isEmpty()) return Backend.fail("该设备已被其他商户绑定");
                device.put("merchantID", req.get("merchantID"));
                device.put("storeID", req.get("storeID"));
                device.put("isAllocat", req.get("storeID").isEmpty() ? "0" : "1");
                device.put("bindTime", Backend.now());
            }
            return Backend.ok();
        });

        b.route(Backend.MAIN_BASE + "APP/getEquipmentInfo", req -> {
            if (b.find("merchants", "merchantID", req.get("merchantID")) == null) return Backend.fail("商户不存在");
            List<Map<String, String>> list = new ArrayList<>();
            List<Map<String, String>> rows = b.table("devices");
            synchronized (rows) {
                for (Map<String, String> row : rows) {
                    if (row.get("merchantID").equals(req.get("merchantID"))) list.add(row);
                }
            }
            Map<String, Object> reply = Backend.ok();
            reply.put("equipmentList", list);
            return reply;
        });

        // Page currPage (from 1) of pageSize offers; past the end an empty page.
        b.route(Backend.MAIN_BASE + "APP/getBuyEquipmentInfo", req -> {
            int size = Integer.parseInt(req.get("pageSize"));
            int page = Integer.parseInt(req.get("currPage"));
            if (size < 1 || page < 1) return Backend.fail("分页参数不正确");
            List<Map<String, String>> catalogue = b.table("deviceCatalogue");
            Map<String, Object> reply = Backend.ok();
            synchronized (catalogue) {
                int from = Math.min((page - 1) * size, catalogue.size());
                reply.put("equipmentList", new ArrayList<>(catalogue.subList(from, Math.min(from + size, catalogue.size()))));
            }
            return reply;
        });
    }
}
