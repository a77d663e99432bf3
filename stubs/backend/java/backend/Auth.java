package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's real-name authentication: getRegion, getBankInfo, APP/uploadTemporaryPic and the picture
 * files, APP/getBaseInfoByPic, APP/merAuthInfo.
 */
final class Auth {
    private Auth() {
    }

    static void install(Backend b) throws Exception {
        // regions.txt: id, parentID, regionName. Children of parentID; with no parentID, the regions of that name.
        List<String[]> regions = Backend.data("regions.txt");
        b.route(Backend.MAIN_BASE + "getRegion", req -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] r : regions) {
                if (req.get("parentID").isEmpty() ? r[2].equals(req.get("regionName")) : r[1].equals(req.get("parentID"))) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("id", r[0]);
                    item.put("regionName", r[2]);
                    list.add(item);
                }
            }
            Map<String, Object> reply = Backend.ok();
            reply.put("regionList", list);
            return reply;
        });
    }
}
