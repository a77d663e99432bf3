// Part of the stand-in for the app's server (see Backend.java).
package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's real-name authentication: getRegion, getBankInfo, APP/uploadTemporaryPic and the picture
 * files, APP/getBaseInfoByPic, APP/merAuthInfo.
 */
final class Auth {
    private Auth() {
    }

    /** The MerInfo fields APP/merAuthInfo takes and stores into the merchants row. */
    private static final String[] AUTH_FIELDS = {"merchantType", "realName", "idCardNo", "idCardStartTime",
            "idCardEndTime", "accountType", "accountName", "bankCard", "bankName", "bankClearNo", "cityName_bank",
            "cityID_bank", "branchName", "branchClearNo", "bankMobile", "bLicenseName", "bLicenseNumber", "legalName"};
    private static final String DATE = "(\\d{4})[.\\-/年]?\\s*(\\d{2})[.\\-/月]?\\s*(\\d{2})";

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

        // banks.txt: id, clearNo, bankName, English name; bank_branches.txt: id, head bank id, clearNo, name, city.
        // parentID "0": the head banks, or with bankName the head bank of that name. Otherwise the branches of
        // head bank parentID (whose clearNo must be parentClearNo) in city cityName; provinceName is not used,
        // as the city name alone names the city.
        List<String[]> banks = Backend.data("banks.txt");
        List<String[]> branches = Backend.data("bank_branches.txt");
        b.route(Backend.MAIN_BASE + "getBankInfo", req -> {
            List<Map<String, String>> list = new ArrayList<>();
            if (req.get("parentID").equals("0")) {
                for (String[] h : banks) {
                    if (req.get("bankName").isEmpty() || h[2].equals(req.get("bankName"))) list.add(bank(h[0], h[1], h[2]));
                }
            } else {
                String[] head = null;
                for (String[] h : banks) if (h[0].equals(req.get("parentID"))) head = h;
                if (head == null || !head[1].equals(req.get("parentClearNo"))) return Backend.fail("开户行不存在");
                for (String[] r : branches) {
                    if (r[1].equals(head[0]) && r[4].equals(req.get("cityName"))) list.add(bank(r[0], r[2], r[3]));
                }
            }
            Map<String, Object> reply = Backend.ok();
            reply.put("bankList", list);
            return reply;
        });

        // A picture of a merchant (relatID): picFile (Base64, unsigned) is kept in a temporary directory, listed in
        // table "files" and served back by GET at its url.
        File dir = Files.createTempDirectory("backend-pics").toFile();
        dir.deleteOnExit();
        File log = new File(dir, "tesseract.log");
        log.deleteOnExit();
        b.route(Backend.MAIN_BASE + "APP/uploadTemporaryPic", true, req -> {
            if (b.find("merchants", "merchantID", req.get("relatID")) == null) return Backend.fail("商户不存在");
            if (req.get("belongToType").isEmpty()) return Backend.fail("图片类型为空");
            byte[] pic;
            try {
                pic = Base64.getMimeDecoder().decode(req.get("picFile"));
            } catch (IllegalArgumentException e) {
                pic = new byte[0];
            }
            if (pic.length == 0) return Backend.fail("图片为空");
            String id = b.newId();
            boolean png = pic.length > 4 && pic[1] == 'P' && pic[2] == 'N' && pic[3] == 'G';
            File file = new File(dir, id + (png ? ".png" : ".jpg"));
            Files.write(file.toPath(), pic);
            file.deleteOnExit();
            String path = "/appWeb/upload/" + file.getName();
            byte[] body = pic;
            b.route(path, false, get -> new Backend.Raw(200, png ? "image/png" : "image/jpeg", body));
            b.insert("files", "fileID", id, "merchantID", req.get("relatID"), "belongToType", req.get("belongToType"),
                    "path", file.getPath(), "url", b.url() + path);
            Map<String, Object> reply = Backend.ok();
            reply.put("fileID", id);
            return reply;
        }, "picFile");

        // OCR of a stored picture by Debian's tesseract (chi_sim+eng); imgType 1 ID front, 2 licence, 3 bank card,
        // 4 ID back. Every baseJson field is sent, "" where nothing was read.
        b.route(Backend.MAIN_BASE + "APP/getBaseInfoByPic", req -> {
            Map<String, String> file = b.find("files", "fileID", req.get("fileID"));
            if (file == null) return Backend.fail("图片不存在");
            Process p = new ProcessBuilder("tesseract", file.get("path"), "stdout", "-l", "chi_sim+eng")
                    .redirectError(log).start();
            String text = new String(Backend.readAll(p.getInputStream()), StandardCharsets.UTF_8);
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) return Backend.fail("图片识别失败");
            Map<String, Object> reply = Backend.ok();
            reply.put("baseJson", read(text, req.get("imgType"), banks));
            return reply;
        });

        // Stores the submitted fields into the merchants row, links the pictures of picIDList ("" and "null" slots
        // skipped) to it by the belongToType they were uploaded with, then reviews at once (see review).
        b.route(Backend.MAIN_BASE + "APP/merAuthInfo", req -> {
            Map<String, String> merchant = b.find("merchants", "merchantID", req.get("merchantID"));
            if (merchant == null) return Backend.fail("商户不存在");
            if (!req.get("merchantType").matches("[12]") || !req.get("accountType").matches("[12]")) {
                return Backend.fail("认证类型有误");
            }
            for (String key : new String[]{"realName", "idCardNo", "accountName", "bankCard", "bankName", "branchName", "bankMobile"}) {
                if (req.get(key).isEmpty()) return Backend.fail("认证信息不完整");
            }
            List<Map<String, String>> pics = new ArrayList<>();
            for (String id : req.get("picIDList").split(",")) {
                if (id.isEmpty() || id.equals("null")) continue;
                Map<String, String> file = b.find("files", "fileID", id);
                if (file == null || !file.get("merchantID").equals(merchant.get("merchantID"))) return Backend.fail("图片不存在");
                pics.add(file);
            }
            for (String key : AUTH_FIELDS) merchant.put(key, req.get(key));
            List<Map<String, String>> linked = b.table("merchantPictures");
            synchronized (linked) {
                for (Map<String, String> file : pics) {
                    for (Iterator<Map<String, String>> it = linked.iterator(); it.hasNext(); ) {
                        Map<String, String> row = it.next();
                        if (row.get("merchantID").equals(merchant.get("merchantID"))
                                && row.get("belongToType").equals(file.get("belongToType"))) it.remove();
                    }
                    b.insert("merchantPictures", "merchantID", merchant.get("merchantID"),
                            "belongToType", file.get("belongToType"), "fileID", file.get("fileID"));
                }
            }
            String remark = review(b, merchant);
            merchant.put("checkState", remark.isEmpty() ? "2" : "3");
            merchant.put("checkRemark", remark);
            return Backend.ok();
        });
    }

    /**
     * The review rule: approved ("2", remark "") when the ID number has 18 characters (17 digits, then a digit or
     * X), the bank card 8 to 30 digits, the reserved mobile 11 digits starting with 1, the ID card expiry is set,
     * the merchant has pictures of both ID card sides (22, 23) and, personal: the bank card (24); firm: the
     * licence (21), a licence name and number, the legal person equal to the ID name, and the bank card (24) for a
     * private account or the account-opening proof (35) for a public one. Otherwise rejected ("3"): the remark
     * names every failed point.
     */
    private static String review(Backend b, Map<String, String> m) {
        List<String> wrong = new ArrayList<>();
        if (!m.get("idCardNo").matches("\\d{17}[\\dXx]")) wrong.add("身份证号码有误");
        if (m.get("idCardEndTime").isEmpty()) wrong.add("缺少身份证有效期");
        if (!m.get("bankCard").matches("\\d{8,30}")) wrong.add("银行账号有误");
        if (!m.get("bankMobile").matches("1\\d{10}")) wrong.add("预留手机号有误");
        List<String> need = new ArrayList<>();
        need.add("22");
        need.add("23");
        boolean firm = m.get("merchantType").equals("2");
        need.add(firm && m.get("accountType").equals("2") ? "35" : "24");
        if (firm) {
            need.add("21");
            if (m.get("bLicenseName").isEmpty() || m.get("bLicenseNumber").isEmpty()) wrong.add("缺少营业执照信息");
            if (!m.get("legalName").equals(m.get("realName"))) wrong.add("法人与身份证姓名不一致");
        }
        Set<String> linked = new HashSet<>();
        List<Map<String, String>> rows = b.table("merchantPictures");
        synchronized (rows) {
            for (Map<String, String> row : rows) {
                if (row.get("merchantID").equals(m.get("merchantID"))) linked.add(row.get("belongToType"));
            }
        }
        for (String type : need) {
            if (!linked.contains(type)) wrong.add("缺少图片" + type);
        }
        return String.join("；", wrong);
    }

    private static Map<String, String> bank(String id, String clearNo, String name) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("clearNo", clearNo);
        item.put("bankName", name);
        return item;
    }

    /** The fields of one OCR type found in tesseract's text. */
    private static Map<String, String> read(String text, String imgType, List<String[]> banks) {
        Map<String, String> json = new LinkedHashMap<>();
        for (String k : new String[]{"name", "idcardNo", "signingDate", "invalidDate", "unitName", "legalName",
                "bLicenseNo", "validDate", "bankName", "cardNo"}) {
            json.put(k, "");
        }
        // chi_sim spaces out Chinese characters and digit groups; join them again.
        String t = text.replaceAll("(?<=\\p{IsHan})[ \\t]+(?=\\p{IsHan})", "").replaceAll("(?<=\\d)[ \\t]+(?=[\\dXx])", "");
        switch (imgType) {
            case "1":
                json.put("idcardNo", find(t, "(?<![0-9])(\\d{17}[\\dXx])(?![0-9A-Za-z])"));
                json.put("name", find(t, "姓名\\s*(\\p{IsHan}{2,5})"));
                break;
            case "4":
                Matcher d = Pattern.compile(DATE).matcher(t);
                List<String> dates = new ArrayList<>();
                while (d.find()) dates.add(d.group(1) + d.group(2) + d.group(3));
                if (dates.size() > 0) json.put("signingDate", dates.get(0));
                json.put("invalidDate", dates.size() > 1 ? dates.get(1) : t.contains("长期") ? "长期" : "");
                break;
            case "2":
                json.put("bLicenseNo", find(t, "(?<![0-9A-Z])([0-9][0-9A-Z]{17}|\\d{15})(?![0-9A-Z])"));
                json.put("unitName", find(t, "名称\\s*(\\S+)"));
                json.put("legalName", find(t, "(?:法定代表人|负责人|经营者)\\s*(\\p{IsHan}{2,5})"));
                json.put("name", json.get("legalName"));
                json.put("validDate", t.contains("长期") ? "长期" : find(t, "至\\s*(" + DATE + ")").replaceAll("\\D", ""));
                break;
            case "3":
                json.put("cardNo", find(t, "(?<!\\d)(\\d{16,19})(?!\\d)"));
                String upper = t.toUpperCase().replaceAll("\\s+", " ");
                String best = "";
                int length = 0;
                for (String[] h : banks) {
                    for (String name : new String[]{h[2], h[3]}) {
                        if (name.length() > length && (t.contains(name) || upper.contains(name))) {
                            best = h[2];
                            length = name.length();
                        }
                    }
                }
                json.put("bankName", best);
                break;
            default:
        }
        return json;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : "";
    }
}
