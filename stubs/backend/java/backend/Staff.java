// Part of the stand-in for the app's server (see Backend.java).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's staff: APP/getStaffInfo, APP/addStaffInfo, APP/getStaffDetail. Table "staff": id, merchantID,
 * storeID, staffName, staffMobile, roleType ("1" manager, "2" cashier), headUrl; storeName is read from "stores".
 */
final class Staff {
    private Staff() {
    }

    static void install(Backend b) {
        // This merchant's staff, narrowed by store, role and a name or mobile substring ("" matches all).
        b.route(Backend.MAIN_BASE + "APP/getStaffInfo", req -> {
            List<Map<String, String>> list = new ArrayList<>();
            List<Map<String, String>> rows = b.table("staff");
            synchronized (rows) {
                for (Map<String, String> row : rows) {
                    if (!row.get("merchantID").equals(req.get("merchantID"))) continue;
                    if (!req.get("storeID").isEmpty() && !row.get("storeID").equals(req.get("storeID"))) continue;
                    if (!req.get("roleType").isEmpty() && !row.get("roleType").equals(req.get("roleType"))) continue;
                    String search = req.get("searchVal");
                    if (!row.get("staffName").contains(search) && !row.get("staffMobile").contains(search)) continue;
                    list.add(withStoreName(b, row));
                }
            }
            Map<String, Object> reply = Backend.ok();
            reply.put("staffList", list);
            return reply;
        });

        // id "" adds a staff member, an id updates that one; the store must be this merchant's and a mobile
        // is held by one staff member of a merchant at most.
        b.route(Backend.MAIN_BASE + "APP/addStaffInfo", req -> {
            String merchantID = req.get("merchantID");
            Map<String, String> store = b.find("stores", "storeID", req.get("storeID"));
            if (store == null || !merchantID.equals(store.get("merchantID"))) return Backend.fail("门店不存在");
            if (req.get("staffName").isEmpty()) return Backend.fail("请输入员工姓名");
            if (!req.get("staffMobile").matches("1\\d{10}")) return Backend.fail("手机号格式不正确");
            if (!req.get("roleType").matches("[12]")) return Backend.fail("员工角色不正确");
            List<Map<String, String>> rows = b.table("staff");
            synchronized (rows) {
                Map<String, String> staff = null;
                if (!req.get("id").isEmpty()) {
                    staff = b.find("staff", "id", req.get("id"));
                    if (staff == null || !merchantID.equals(staff.get("merchantID"))) return Backend.fail("员工不存在");
                }
                for (Map<String, String> row : rows) {
                    if (row != staff && merchantID.equals(row.get("merchantID"))
                            && row.get("staffMobile").equals(req.get("staffMobile"))) {
                        return Backend.fail("该手机号已是本商户员工");
                    }
                }
                if (staff == null) {
                    staff = b.insert("staff", "id", b.newId(), "merchantID", merchantID, "headUrl", "");
                }
                for (String key : new String[]{"storeID", "staffName", "staffMobile", "roleType"}) {
                    staff.put(key, req.get(key));
                }
            }
            return Backend.ok();
        });

        b.route(Backend.MAIN_BASE + "APP/getStaffDetail", req -> {
            Map<String, String> staff = b.find("staff", "id", req.get("id"));
            if (staff == null) return Backend.fail("员工不存在");
            Map<String, Object> reply = Backend.ok();
            reply.put("staffJson", withStoreName(b, staff));
            return reply;
        });
    }

    private static Map<String, String> withStoreName(Backend b, Map<String, String> staff) {
        Map<String, String> item = new LinkedHashMap<>(staff);
        Map<String, String> store = b.find("stores", "storeID", staff.get("storeID"));
        item.put("storeName", store == null ? "" : store.get("storeName"));
        return item;
    }
}
