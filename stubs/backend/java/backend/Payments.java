// Part of the stand-in for the app's server (see Backend.java).
package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * The stand-in's collecting money: APP/submitScanPay_dy, APP/submitBesweptPay_dy, APP/selectPayResult_dy and the
 * payer page, over table "orders" (orderId, orderId_dy, merchantID, storeID, staffID, amount, payType, payState,
 * code_url, createTime, payTime). The app sends the merchant id as storeID: the order is booked to that merchant
 * with no store.
 * Rules:
 * - amount: more than 0, at most two decimals; payType 1 WeChat, 2 Alipay, 3 UnionPay.
 * - QR code (submitScanPay_dy): an unpaid order (state 0) whose code_url is the payer page on this stand-in;
 *   a GET of that page is the payer paying (state 1). An order still unpaid 5 minutes after it was made has
 *   expired: the query fails it (state 2).
 * - Payer's code (submitBesweptPay_dy): the channel comes from the code's prefix (10-15 WeChat, 25-30 Alipay,
 *   62 UnionPay; 16 to 24 digits), not from the payType sent. A payer's account holds 5000.00: a larger amount
 *   fails (state 2). An amount from 1000.00 up waits for the payer's password: answered code 2 (state 3), the
 *   first query still answers 2 and the second settles it paid. Smaller amounts are paid at once.
 * - selectPayResult_dy (orderId or orderId_dy): code 1 paid, 2 still paying, 3 failed, 0 no such order.
 */
final class Payments {
    static final String ORDERS = "orders";
    private static final String PAGE = Backend.PAY_BASE + "payer/pay";
    private static final BigDecimal BALANCE = new BigDecimal("5000.00");
    private static final BigDecimal PASSWORD_FROM = new BigDecimal("1000.00");
    private static final long EXPIRY = 5 * 60 * 1000;

    private Payments() {
    }

    static void install(Backend b) {
        b.route(Backend.PAY_BASE + "APP/submitScanPay_dy", req -> {
            String amount = amount(req.get("amount"));
            if (amount == null) return Backend.fail("金额格式错误");
            if (!req.get("payType").matches("[123]")) return Backend.fail("支付方式错误");
            Map<String, String> order = newOrder(b, req.get("storeID"), amount, req.get("payType"));
            if (order == null) return Backend.fail("门店不存在");
            order.put("code_url", b.url() + PAGE + "?orderId=" + order.get("orderId_dy"));
            Map<String, Object> reply = Backend.ok();
            reply.put("orderId", order.get("orderId"));
            reply.put("orderId_dy", order.get("orderId_dy"));
            reply.put("code_url", order.get("code_url"));
            return reply;
        });
        b.route(Backend.PAY_BASE + "APP/submitBesweptPay_dy", req -> {
            String amount = amount(req.get("amount"));
            if (amount == null) return Backend.fail("金额格式错误");
            String channel = channel(req.get("authcode"));
            if (channel == null) return Backend.fail("付款码无效");
            Map<String, String> order = newOrder(b, req.get("storeID"), amount, channel);
            if (order == null) return Backend.fail("门店不存在");
            BigDecimal value = new BigDecimal(amount);
            if (value.compareTo(BALANCE) > 0) {
                failed(order, "余额不足，交易失败");
            } else if (value.compareTo(PASSWORD_FROM) >= 0) {
                order.put("payState", "3");
                order.put("queries", "0");
            } else {
                paid(order);
            }
            Map<String, Object> reply = result(order);
            reply.put("orderId_dy", order.get("orderId_dy"));
            return reply;
        });
        b.route(Backend.PAY_BASE + "APP/selectPayResult_dy", req -> {
            Map<String, String> order = order(b, req.get("orderId"));
            if (order == null) return Backend.fail("订单不存在");
            synchronized (order) {
                if ("3".equals(order.get("payState"))) {
                    int queries = Integer.parseInt(order.get("queries")) + 1;
                    order.put("queries", String.valueOf(queries));
                    if (queries >= 2) paid(order);
                } else if ("0".equals(order.get("payState"))
                        && System.currentTimeMillis() - time(order.get("createTime")) > EXPIRY) {
                    failed(order, "二维码已过期，交易失败");
                }
                return result(order);
            }
        });
        b.route(PAGE, false, req -> {
            Map<String, String> order = order(b, req.get("orderId"));
            if (order == null) return page(404, "订单不存在");
            synchronized (order) {
                if ("0".equals(order.get("payState"))) paid(order);
                return "1".equals(order.get("payState")) ? page(200, "支付成功 ￥" + order.get("amount"))
                        : page(200, "订单已关闭");
            }
        });
    }

    /** The amount as sent when it is more than 0 with at most two decimals, else null. */
    private static String amount(String text) {
        if (!text.matches("\\d+(\\.\\d{1,2})?")) return null;
        return new BigDecimal(text).signum() > 0 ? text : null;
    }

    /** The channel ("1" WeChat, "2" Alipay, "3" UnionPay) of a payer's code by its prefix, null when malformed. */
    private static String channel(String code) {
        if (!code.matches("\\d{16,24}")) return null;
        int prefix = Integer.parseInt(code.substring(0, 2));
        if (prefix >= 10 && prefix <= 15) return "1";
        if (prefix >= 25 && prefix <= 30) return "2";
        return prefix == 62 ? "3" : null;
    }

    private static Map<String, String> newOrder(Backend b, String merchantID, String amount, String payType) {
        if (b.find("merchants", "merchantID", merchantID) == null) return null;
        String id = b.newId();
        return b.insert(ORDERS, "orderId", id, "orderId_dy", "DY" + id, "merchantID", merchantID,
                "storeID", "", "staffID", "", "amount", amount, "payType", payType,
                "payState", "0", "code_url", "", "createTime", Backend.now(), "payTime", "");
    }

    private static Map<String, String> order(Backend b, String id) {
        Map<String, String> order = b.find(ORDERS, "orderId", id);
        return order != null ? order : b.find(ORDERS, "orderId_dy", id);
    }

    private static void paid(Map<String, String> order) {
        order.put("payState", "1");
        order.put("payTime", Backend.now());
    }

    private static void failed(Map<String, String> order, String reason) {
        order.put("payState", "2");
        order.put("remark", reason);
    }

    private static Map<String, Object> result(Map<String, String> order) {
        String state = order.get("payState");
        Map<String, Object> reply = "1".equals(state) ? Backend.ok()
                : "2".equals(state) ? Backend.fail(3, order.getOrDefault("remark", "交易失败"))
                : Backend.fail(2, "支付中，请等待付款人确认");
        reply.put("orderId", order.get("orderId"));
        return reply;
    }

    private static Backend.Raw page(int status, String text) {
        byte[] body = ("<html><body><h1>" + text + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        return new Backend.Raw(status, "text/html;charset=UTF-8", body);
    }

    private static long time(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
    }
}
