// Stand-in for the app's server (main shell and user centre), part of the backend stand-in in Backend.java.
package backend;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's main shell and user centre: APP/getIndex, APP/getVersion and the APK file, APP/getMerAuthInfo. */
final class Shell {
    /** Where the registered APK files are served: DOWNLOAD + file name. */
    static final String DOWNLOAD = "/appWeb/download/";

    private Shell() {
    }

    static void install(Backend b) throws Exception {
        // versions.txt: appType, versionNo, file; table "versions" keeps the registry in that order.
        for (String[] v : Backend.data("versions.txt")) {
            String file = v.length > 2 ? v[2] : "";
            b.insert("versions", "appType", v[0], "versionNo", v[1], "file", file);
            if (!file.isEmpty()) {
                b.route(DOWNLOAD + file, false, req -> {
                    try (InputStream in = Shell.class.getResourceAsStream("/backend/" + file)) {
                        return new Backend.Raw(200, "application/vnd.android.package-archive", Backend.readAll(in));
                    }
                });
            }
        }
        b.route(Backend.MAIN_BASE + "APP/getVersion", req -> {
            Map<String, String> latest = null;
            List<Map<String, String>> versions = b.table("versions");
            synchronized (versions) {
                for (Map<String, String> v : versions) {
                    if (v.get("appType").equals(req.get("appType"))) latest = v;
                }
            }
            if (latest == null) return Backend.fail("未登记的应用类型");
            Map<String, String> json = new LinkedHashMap<>();
            json.put("versionNo", latest.get("versionNo"));
            json.put("downUrl", latest.get("file").isEmpty() ? "" : b.url() + DOWNLOAD + latest.get("file"));
            Map<String, Object> reply = Backend.ok();
            reply.put("versionJson", json);
            return reply;
        });

        // Today's paid orders (payState "1", payTime today) of the merchant: their sum and count.
        b.route(Backend.MAIN_BASE + "APP/getIndex", req -> {
            if (b.find("merchants", "merchantID", req.get("merchantID")) == null) return Backend.fail("商户不存在");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            BigDecimal amount = BigDecimal.ZERO;
            int count = 0;
            List<Map<String, String>> orders = b.table("orders");
            synchronized (orders) {
                for (Map<String, String> o : orders) {
                    if (req.get("merchantID").equals(o.get("merchantID")) && "1".equals(o.get("payState"))
                            && String.valueOf(o.get("payTime")).startsWith(today)) {
                        amount = amount.add(new BigDecimal(o.get("amount")));
                        count++;
                    }
                }
            }
            Map<String, Object> reply = Backend.ok();
            reply.put("currDayAmount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            reply.put("currDayNumber", String.valueOf(count));
            return reply;
        });

        // rates.txt: field, value; the signed rates of a merchant whose row has none.
        Map<String, String> rates = new HashMap<>();
        for (String[] r : Backend.data("rates.txt")) rates.put(r[0], r[1]);
        b.route(Backend.MAIN_BASE + "APP/getMerAuthInfo", req -> {
            Map<String, String> merchant = b.find("merchants", "merchantID", req.get("merchantID"));
            if (merchant == null) return Backend.fail("商户不存在");
            // Every field of the app's MerAuthInfo.MerInfo ("" when unset).
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : Accounts.merInfoFields()) {
                String value = merchant.get(key);
                info.put(key, value != null && !value.isEmpty() ? value : rates.getOrDefault(key, ""));
            }
            // The latest linked picture of each type, with the URL of its file.
            Map<String, Map<String, String>> pictures = new LinkedHashMap<>();
            List<Map<String, String>> links = b.table("merchantPictures");
            synchronized (links) {
                for (Map<String, String> link : links) {
                    Map<String, String> file = b.find("files", "fileID", link.get("fileID"));
                    if (!req.get("merchantID").equals(link.get("merchantID")) || file == null) continue;
                    Map<String, String> pic = new LinkedHashMap<>();
                    pic.put("picType", link.get("belongToType"));
                    pic.put("picUrl", file.get("url"));
                    pictures.put(link.get("belongToType"), pic);
                }
            }
            info.put("picList", new ArrayList<>(pictures.values()));
            Map<String, Object> reply = Backend.ok();
            reply.put("merInfo", info);
            return reply;
        });
    }
}
