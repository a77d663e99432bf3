// Part of the stand-in for the app's server (see Backend.java).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's stores: getBusinessCategoryInfo (data file categories.txt: id, parentID, businessName, two levels),
 * APP/getStoreList, APP/getStoreDetail, APP/addStoreInfo, APP/updateStoreInfo.
 * Table "stores": storeID, merchantID, the form's fields under the detail's names (detailAddress is kept as address,
 * contactsName as contactName, contactsMobile as contactMobile), checkState, checkRemark, bussinessState, createTime.
 * Table "storePictures": storeID, belongToType, fileID (a file of table "files"; one row per type).
 * Review rule, applied on every add and update: a licence or legal ID valid until a day before today is refused
 * (checkState "2", the reason in checkRemark); otherwise the store passes ("1") when its merchant's real-name check
 * has passed (merchant checkState "2") and waits ("0") when not. A passed store waiting to open ("2") opens ("1").
 */
final class Stores {
    /** picIDList's slots, in the form's order: licence, door, cashier desk, in-store, outside, ID front, ID back. */
    private static final String[] SLOTS = {"21", "31", "32", "33", "34", "22", "23"};
    private static final String[] SAME = {"storeName", "fullName", "provinceID", "cityID", "countyID", "businessID",
            "bLicenseName", "bLicenseNumber", "bLicenseStartTime", "bLicenseEndTime", "legalName", "legalIdCardNo",
            "legalStartTime", "legalEndTime", "equipmentSN"};
    private static final String[][] RENAMED = {{"detailAddress", "address"}, {"contactsName", "contactName"},
            {"contactsMobile", "contactMobile"}};
    private static final String[] CHECK_NAMES = {"待审核", "审核通过", "审核拒绝"};

    private Stores() {
    }

    static void install(Backend b) throws Exception {
        List<String[]> categories = Backend.data("categories.txt");
        List<String[]> regions = Backend.data("regions.txt");

        // The children of parentID ("0": the first level) whose name holds businessName.
        b.route(Backend.MAIN_BASE + "getBusinessCategoryInfo", req -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] c : categories) {
                if (c[1].equals(req.get("parentID")) && c[2].contains(req.get("businessName"))) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("id", c[0]);
                    item.put("businessName", c[2]);
                    list.add(item);
                }
            }
            Map<String, Object> reply = Backend.ok();
            reply.put("businessList", list);
            return reply;
        });

        // This merchant's stores, newest first, narrowed by business state and a substring of the names.
        b.route(Backend.MAIN_BASE + "APP/getStoreList", req -> {
            List<Map<String, String>> list = new ArrayList<>();
            String search = req.get("serachVal");
            List<Map<String, String>> rows = b.table("stores");
            synchronized (rows) {
                for (int i = rows.size() - 1; i >= 0; i--) {
                    Map<String, String> row = rows.get(i);
                    if (!row.get("merchantID").equals(req.get("merchantID"))) continue;
                    if (!req.get("bussinessState").isEmpty() && !req.get("bussinessState").equals(row.get("bussinessState"))) continue;
                    if (!row.getOrDefault("storeName", "").contains(search) && !row.getOrDefault("fullName", "").contains(search)) continue;
                    Map<String, String> item = named(row, regions, categories);
                    item.put("id", row.get("storeID"));
                    list.add(item);
                }
            }
            Map<String, Object> reply = Backend.ok();
            reply.put("storeList", list);
            return reply;
        });

        b.route(Backend.MAIN_BASE + "APP/getStoreDetail", req -> {
            Map<String, String> store = b.find("stores", "storeID", req.get("storeID"));
            if (store == null) return Backend.fail("门店不存在");
            List<Map<String, String>> pics = new ArrayList<>();
            List<Map<String, String>> rows = b.table("storePictures");
            synchronized (rows) {
                for (Map<String, String> row : rows) {
                    Map<String, String> file = b.find("files", "fileID", row.get("fileID"));
                    if (!row.get("storeID").equals(store.get("storeID")) || file == null) continue;
                    Map<String, String> pic = new LinkedHashMap<>();
                    pic.put("picType", row.get("belongToType"));
                    pic.put("picUrl", file.get("url"));
                    pics.add(pic);
                }
            }
            Map<String, Object> reply = Backend.ok();
            reply.put("baseInfo", named(store, regions, categories));
            reply.put("picList", pics);
            return reply;
        });

        b.route(Backend.MAIN_BASE + "APP/addStoreInfo", req -> save(b, req, null, regions, categories));

        b.route(Backend.MAIN_BASE + "APP/updateStoreInfo", req -> {
            Map<String, String> store = b.find("stores", "storeID", req.get("storeID"));
            if (store == null) return Backend.fail("门店不存在");
            return save(b, req, store, regions, categories);
        });
    }

    /** Adds a store (store null) or updates one, after checking the form, the region, the category, the pictures and the SN. */
    private static Map<String, Object> save(Backend b, Backend.Request req, Map<String, String> store,
                                            List<String[]> regions, List<String[]> categories) {
        String merchantID = store == null ? req.get("merchantID") : store.get("merchantID");
        Map<String, String> merchant = b.find("merchants", "merchantID", merchantID);
        if (merchant == null) return Backend.fail("商户不存在");
        for (String key : new String[]{"storeName", "fullName", "detailAddress", "contactsName", "contactsMobile", "equipmentSN"}) {
            if (req.get(key).isEmpty()) return Backend.fail("请填写完整的门店信息");
        }
        String city = req.get("cityID");
        String county = req.get("countyID");
        if (!isChild(regions, req.get("provinceID"), "0") || !city.isEmpty() && !isChild(regions, city, req.get("provinceID"))
                || !county.isEmpty() && !isChild(regions, county, city)) {
            return Backend.fail("所在地区不正确");
        }
        String[] category = find(categories, req.get("businessID"));
        if (category == null || category[1].equals("0")) {
            return Backend.fail("经营类目不正确");
        }
        Map<String, String> links = new LinkedHashMap<>();
        String[] ids = req.get("picIDList").split(",", -1);
        for (int i = 0; i < SLOTS.length && i < ids.length; i++) {
            if (ids[i].isEmpty() || ids[i].equals("null")) continue;
            Map<String, String> file = b.find("files", "fileID", ids[i]);
            if (file == null || !merchantID.equals(file.get("merchantID"))) return Backend.fail("图片不存在");
            links.put(file.get("belongToType"), ids[i]);
        }
        synchronized (b.table("stores")) {
            String storeID = store == null ? b.newId() : store.get("storeID");
            for (int i = 0; i < 5; i++) {
                if (!links.containsKey(SLOTS[i]) && picture(b, storeID, SLOTS[i]) == null) {
                    return Backend.fail("请上传营业执照、门头照片、收银台照片、店内实景图及场地外景图");
                }
            }
            Map<String, String> device = b.find("devices", "equipmentSN", req.get("equipmentSN"));
            if (device == null) return Backend.fail("设备SN号不存在");
            if (!device.get("merchantID").isEmpty() && !device.get("merchantID").equals(merchantID)) {
                return Backend.fail("该设备已绑定其他商户");
            }
            if ("1".equals(device.get("isAllocat")) && !storeID.equals(device.get("storeID"))) {
                return Backend.fail("该设备已分配给其他门店");
            }
            String now = Backend.now();
            if (store != null && !store.get("equipmentSN").equals(req.get("equipmentSN"))) {
                Map<String, String> old = b.find("devices", "equipmentSN", store.get("equipmentSN"));
                if (old != null) {
                    old.put("storeID", "");
                    old.put("isAllocat", "0");
                }
            }
            if (device.get("merchantID").isEmpty()) {
                device.put("merchantID", merchantID);
                device.put("bindTime", now);
            }
            device.put("storeID", storeID);
            device.put("isAllocat", "1");
            Map<String, String> row = store == null ? new ConcurrentHashMap<>() : store;
            for (String key : SAME) row.put(key, req.get(key));
            for (String[] key : RENAMED) row.put(key[1], req.get(key[0]));
            if (store == null) {
                row.put("storeID", storeID);
                row.put("merchantID", merchantID);
                row.put("bussinessState", "2");
                row.put("createTime", now);
            }
            review(row, merchant);
            if (store == null) b.table("stores").add(row);
            for (Map.Entry<String, String> link : links.entrySet()) {
                Map<String, String> pic = picture(b, storeID, link.getKey());
                if (pic == null) b.insert("storePictures", "storeID", storeID, "belongToType", link.getKey(), "fileID", link.getValue());
                else pic.put("fileID", link.getValue());
            }
        }
        return Backend.ok();
    }

    private static void review(Map<String, String> store, Map<String, String> merchant) {
        String remark = "";
        if (expired(store.get("bLicenseEndTime"))) {
            remark = "营业执照已过期";
        } else if (expired(store.get("legalEndTime"))) {
            remark = "法人身份证已过期";
        }
        String state = !remark.isEmpty() ? "2" : "2".equals(merchant.get("checkState")) ? "1" : "0";
        store.put("checkState", state);
        store.put("checkRemark", remark);
        if (state.equals("1") && store.get("bussinessState").equals("2")) store.put("bussinessState", "1");
    }

    /** A date (yyyy-MM-dd or yyyyMMdd) before today; "长期" and other text never expire. */
    private static boolean expired(String date) {
        String day = date.replaceAll("[-./]", "");
        return day.matches("\\d{8}") && day.compareTo(new SimpleDateFormat("yyyyMMdd").format(new Date())) < 0;
    }

    private static Map<String, String> picture(Backend b, String storeID, String belongToType) {
        List<Map<String, String>> rows = b.table("storePictures");
        synchronized (rows) {
            for (Map<String, String> row : rows) {
                if (row.get("storeID").equals(storeID) && row.get("belongToType").equals(belongToType)) return row;
            }
        }
        return null;
    }

    /** A copy of the store with its region, category and review state names. */
    private static Map<String, String> named(Map<String, String> store, List<String[]> regions, List<String[]> categories) {
        Map<String, String> item = new LinkedHashMap<>(store);
        item.put("provinceName", name(regions, store.get("provinceID")));
        item.put("cityName", name(regions, store.get("cityID")));
        item.put("countyName", name(regions, store.get("countyID")));
        item.put("businessName", name(categories, store.get("businessID")));
        String state = store.getOrDefault("checkState", "");
        item.put("checkStateName", state.matches("[012]") ? CHECK_NAMES[Integer.parseInt(state)] : "");
        return item;
    }

    private static boolean isChild(List<String[]> rows, String id, String parentID) {
        String[] row = find(rows, id);
        return row != null && row[1].equals(parentID);
    }

    private static String name(List<String[]> rows, String id) {
        String[] row = find(rows, id);
        return row == null ? "" : row[2];
    }

    private static String[] find(List<String[]> rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) return row;
        }
        return null;
    }
}
