// Part of the stand-in for the app's server (see Backend.java).
package backend;

import com.calvoria.mewface.net.bean.MerAuthInfo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's accounts: sendSms, APP/register, APP/userLoginPassword, APP/forgetPassword1/2, APP/updatePassword.
 * There is no SMS gateway: every code sendSms issues goes to the outbox, table "sms" (mobile, sendType, code,
 * expireTime in ms, used "0"/"1"), and its line is printed. A verified type-3 code gives a reset grant, table
 * "resetGrants" (userID, expireTime), that APP/forgetPassword2 needs. Passwords are kept as salt$sha256hex.
 */
public final class Accounts {
    static final long CODE_LIFE = 5 * 60 * 1000;
    static final long GRANT_LIFE = 10 * 60 * 1000;
    private static final SecureRandom random = new SecureRandom();

    private Accounts() {
    }

    static void install(Backend b) {
        b.route(Backend.MAIN_BASE + "sendSms", req -> {
            String mobile = req.get("mobile");
            String type = req.get("sendType");
            if (mobile.isEmpty()) return Backend.fail("请输入手机号");
            if (!type.matches("[1-4]")) return Backend.fail("验证码类型错误");
            boolean known = b.find("users", "mobile", mobile) != null;
            if (type.equals("1") && known) return Backend.fail("该手机号已注册");
            if (!type.equals("1") && !known) return Backend.fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            b.insert("sms", "mobile", mobile, "sendType", type, "code", code,
                    "expireTime", String.valueOf(System.currentTimeMillis() + CODE_LIFE), "used", "0");
            System.out.println("sms outbox: mobile " + mobile + " type " + type + " code " + code);
            return Backend.ok();
        });
        b.route(Backend.MAIN_BASE + "APP/register", req -> {
            String mobile = req.get("mobile");
            if (mobile.isEmpty() || req.get("pwd").isEmpty()) return Backend.fail("请输入手机号和密码");
            synchronized (b.table("users")) {
                if (b.find("users", "mobile", mobile) != null) return Backend.fail("该手机号已注册");
                if (!useCode(b, mobile, "1", req.get("smsCode"))) return Backend.fail("验证码错误或已过期");
                Map<String, String> user = addUser(b, mobile, req.get("pwd"));
                return ids(b, user);
            }
        });
        b.route(Backend.MAIN_BASE + "APP/userLoginPassword", req -> {
            Map<String, String> user = b.find("users", "mobile", req.get("username"));
            if (user == null || !checkPassword(user, req.get("password"))) return Backend.fail("账号或密码错误");
            Map<String, Object> reply = ids(b, user);
            reply.put("registeType", user.get("registeType"));
            return reply;
        });
        b.route(Backend.MAIN_BASE + "APP/forgetPassword1", req -> {
            Map<String, String> user = b.find("users", "mobile", req.get("mobile"));
            if (user == null) return Backend.fail("该手机号未注册");
            if (!useCode(b, req.get("mobile"), "3", req.get("smsCode"))) return Backend.fail("验证码错误或已过期");
            b.table("resetGrants").removeIf(g -> g.get("userID").equals(user.get("userID")));
            b.insert("resetGrants", "userID", user.get("userID"),
                    "expireTime", String.valueOf(System.currentTimeMillis() + GRANT_LIFE));
            Map<String, Object> reply = Backend.ok();
            reply.put("userID", user.get("userID"));
            return reply;
        });
        b.route(Backend.MAIN_BASE + "APP/forgetPassword2", req -> {
            Map<String, String> grant = b.find("resetGrants", "userID", req.get("userID"));
            if (grant == null || Long.parseLong(grant.get("expireTime")) < System.currentTimeMillis()) {
                return Backend.fail("请先验证手机验证码");
            }
            if (req.get("newPwd").isEmpty()) return Backend.fail("请输入新密码");
            b.table("resetGrants").remove(grant);
            b.find("users", "userID", req.get("userID")).put("password", hash(req.get("newPwd")));
            return Backend.ok();
        });
        b.route(Backend.MAIN_BASE + "APP/updatePassword", req -> {
            Map<String, String> user = b.find("users", "merchantID", req.get("merchantID"));
            if (user == null) return Backend.fail("商户不存在");
            if (!checkPassword(user, req.get("oldPwd"))) return Backend.fail("原密码错误");
            if (req.get("newPwd").isEmpty()) return Backend.fail("请输入新密码");
            user.put("password", hash(req.get("newPwd")));
            return Backend.ok();
        });
    }

    /** A registered account: its merchant (checkState "0", every MerInfo key "") and its user; returns the user. */
    public static Map<String, String> addUser(Backend b, String mobile, String pwd) {
        String merchantID = b.newId();
        List<String> row = new ArrayList<>();
        for (String field : merInfoFields()) Collections.addAll(row, field, "");
        Collections.addAll(row, "merchantID", merchantID, "checkState", "0", "loginMobile", mobile,
                "createTime", Backend.now());
        b.insert("merchants", row.toArray(new String[0]));
        String userID = b.newId();
        return b.insert("users", "userID", userID, "onlyID", "U" + userID, "mobile", mobile, "password", hash(pwd),
                "registeType", "1", "merchantID", merchantID);
    }

    /** The names of MerAuthInfo.MerInfo's string fields: the fields of a merchant row. */
    static List<String> merInfoFields() {
        List<String> names = new ArrayList<>();
        for (Field f : MerAuthInfo.MerInfo.class.getDeclaredFields()) {
            if (f.getType() == String.class) names.add(f.getName());
        }
        return names;
    }

    /** Whether pwd is the user's password. */
    public static boolean checkPassword(Map<String, String> user, String pwd) {
        String stored = user.get("password");
        return stored.equals(hash(stored.substring(0, stored.indexOf('$')), pwd));
    }

    private static Map<String, Object> ids(Backend b, Map<String, String> user) {
        Map<String, Object> reply = Backend.ok();
        reply.put("checkState", b.find("merchants", "merchantID", user.get("merchantID")).get("checkState"));
        reply.put("merchantID", user.get("merchantID"));
        reply.put("onlyID", user.get("onlyID"));
        reply.put("userID", user.get("userID"));
        return reply;
    }

    /** Marks the newest unexpired, unused code of this mobile and type used if it is the given code. */
    private static boolean useCode(Backend b, String mobile, String type, String code) {
        List<Map<String, String>> sms = b.table("sms");
        synchronized (sms) {
            for (int i = sms.size() - 1; i >= 0; i--) {
                Map<String, String> row = sms.get(i);
                if (!row.get("mobile").equals(mobile) || !row.get("sendType").equals(type)) continue;
                if (!row.get("code").equals(code) || row.get("used").equals("1")
                        || Long.parseLong(row.get("expireTime")) < System.currentTimeMillis()) return false;
                row.put("used", "1");
                return true;
            }
        }
        return false;
    }

    private static String hash(String pwd) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        StringBuilder hex = new StringBuilder();
        for (byte x : salt) hex.append(String.format("%02x", x & 0xff));
        return hash(hex.toString(), pwd);
    }

    private static String hash(String salt, String pwd) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + pwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(salt).append('$');
            for (byte x : d) hex.append(String.format("%02x", x & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
