// Part of the stand-in for the app's server (see Backend.java).
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's transaction records: APP/merTransactionList over table "orders" (see Payments).
 * The merchant's orders, filtered by storeID, memberID (staff ids), payState and payType (each a comma list,
 * empty parts dropped, empty = all) and the inclusive startDate..endDate range (yyyy-MM-dd, empty = open) of
 * createTime; grouped by day, newest day and newest order first. A day's totalNum counts its listed orders,
 * its totalAmt sums the paid (state 1) ones. Pages hold whole days: as many days as fit in pageSize orders,
 * at least one; a page past the end is empty. Every field is a string.
 */
final class Records {
    private Records() {
    }

    static void install(Backend b) {
        b.route(Backend.PAY_BASE + "APP/merTransactionList", req -> {
            String merchantID = req.get("merchantID");
            if (b.find("merchants", "merchantID", merchantID) == null) return Backend.fail("商户不存在");
            int pageSize = Integer.parseInt(req.get("pageSize"));
            int currPage = Integer.parseInt(req.get("currPage"));
            Set<String> stores = set(req.get("storeID"));
            Set<String> staff = set(req.get("memberID"));
            Set<String> states = set(req.get("payState"));
            Set<String> types = set(req.get("payType"));
            String start = req.get("startDate");
            String end = req.get("endDate");
            List<Map<String, String>> orders = new ArrayList<>();
            List<Map<String, String>> rows = b.table(Payments.ORDERS);
            synchronized (rows) {
                for (Map<String, String> o : rows) {
                    String day = o.get("createTime").substring(0, 10);
                    if (merchantID.equals(o.get("merchantID")) && in(stores, o.get("storeID"))
                            && in(staff, o.get("staffID")) && in(states, o.get("payState"))
                            && in(types, o.get("payType")) && (start.isEmpty() || day.compareTo(start) >= 0)
                            && (end.isEmpty() || day.compareTo(end) <= 0)) {
                        orders.add(o);
                    }
                }
            }
            orders.sort((x, y) -> y.get("createTime").compareTo(x.get("createTime")));

            Map<String, List<Map<String, String>>> days = new LinkedHashMap<>();
            for (Map<String, String> o : orders) {
                days.computeIfAbsent(o.get("createTime").substring(0, 10), k -> new ArrayList<>()).add(o);
            }
            List<Map<String, Object>> page = new ArrayList<>();
            int pageNo = 1;
            int size = 0;
            for (Map.Entry<String, List<Map<String, String>>> day : days.entrySet()) {
                if (size > 0 && size + day.getValue().size() > pageSize) {
                    pageNo++;
                    size = 0;
                }
                size += day.getValue().size();
                if (pageNo == currPage) page.add(group(b, day.getKey(), day.getValue()));
            }
            Map<String, Object> reply = Backend.ok();
            reply.put("transList", page);
            return reply;
        });
    }

    private static Map<String, Object> group(Backend b, String day, List<Map<String, String>> orders) {
        BigDecimal total = BigDecimal.ZERO;
        List<Map<String, String>> items = new ArrayList<>();
        for (Map<String, String> o : orders) {
            if ("1".equals(o.get("payState"))) total = total.add(new BigDecimal(o.get("amount")));
            Map<String, String> store = b.find("stores", "storeID", o.get("storeID"));
            Map<String, String> merchant = b.find("merchants", "merchantID", o.get("merchantID"));
            Map<String, String> item = new LinkedHashMap<>();
            item.put("storeName", store != null ? store.get("storeName") : merchant.get("merchantName"));
            item.put("transDate", o.get("createTime"));
            item.put("amount", o.get("amount"));
            item.put("channelType", o.get("payType"));
            item.put("payState", o.get("payState"));
            items.add(item);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("currDate", day);
        group.put("totalNum", String.valueOf(orders.size()));
        group.put("totalAmt", total.setScale(2).toPlainString());
        group.put("transList", items);
        return group;
    }

    private static Set<String> set(String list) {
        Set<String> set = new HashSet<>(Arrays.asList(list.split(",")));
        set.remove("");
        return set;
    }

    private static boolean in(Set<String> set, String value) {
        return set.isEmpty() || set.contains(value);
    }
}
