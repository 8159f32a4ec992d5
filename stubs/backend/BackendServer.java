/*
 * Stand-in for the app's backend (the real server is not available here): a small HTTP server on
 * loopback that serves every ApiStores endpoint (POST, JSON object body) from in-memory state -
 * accounts, SMS codes (printed to the log), feedback, cancellation applications, products, pay
 * channels and orders - with the envelope {"success","errorCode","errorMsg","returnCode","result"}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** A 1x1 PNG served as everyone's head image. */
    private static final byte[] HEAD_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    // 状态（所有访问都在 synchronized 方法内）
    private final Map<String, Account> accounts = new LinkedHashMap<>();   // by mobile
    private final Map<String, String> smsCodes = new HashMap<>();           // mobile -> code
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();        // by orderId
    private final Map<String, Product> products = new LinkedHashMap<>();
    private long nextAccountId = 10001;
    private int orderSeq = 0;
    private String lastOrderId;
    private String latestVersion = "1.0.1";
    private boolean forceUp = false;

    static class Account {
        String accountId, mobile, token, type = "NORMAL", headImg, applyCancelTime = "";
        LocalDateTime vipExpire, cancelApplyTime;
    }

    static class Product {
        final String productId, productName, discountPrice, tag, remarks;
        final int days;

        Product(String productId, String productName, String discountPrice, String tag, String remarks, int days) {
            this.productId = productId;
            this.productName = productName;
            this.discountPrice = discountPrice;
            this.tag = tag;
            this.remarks = remarks;
            this.days = days;
        }
    }

    static class Order {
        String orderId, accountId, productId, productName, totalAmount, payType, status = "UNPAID", createTime, payTime = "";
    }

    /** An error reply: success false with this code and message. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        addProduct(new Product("VIP_MONTH", "月卡", "12.00", "", "30天会员，不限相册数量与照片数量", 30));
        addProduct(new Product("VIP_QUARTER", "季卡", "30.00", "", "90天会员，折合每月10元", 90));
        addProduct(new Product("VIP_YEAR", "年卡", "98.00", "推荐", "365天会员，折合每月8.17元", 365));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
    }

    private void addProduct(Product p) {
        products.put(p.productId, p);
    }

    // ---- Java API for tests and the start ----

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port);
            b.server.start();
            System.out.println("[backend] listening on " + b.baseUrl());
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Replaces the stored token, so the token the app holds no longer matches. */
    public synchronized void expireToken(String mobile) {
        Account a = accounts.get(mobile);
        if (a != null) a.token = newToken();
    }

    public synchronized void setLatestVersion(String version, boolean forceUp) {
        this.latestVersion = version;
        this.forceUp = forceUp;
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** Content of the last feedback stored, or null. */
    public synchronized String lastFeedback() {
        return feedbacks.isEmpty() ? null : feedbacks.get(feedbacks.size() - 1).get("content");
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(b.baseUrl());
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.equals("/head.png")) {
                    send(ex, 200, "image/png", HEAD_PNG);
                } else if (path.equals("/download")) {
                    send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>私密相册 " + latestVersionSafe()
                            + "</h3><p>新版本下载页（本地替身服务）</p></body></html>").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String body = readAll(ex.getRequestBody());
            String reply = handle(path, body);
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private synchronized String latestVersionSafe() {
        return latestVersion;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Answers one POST; null for an unknown path. */
    synchronized String handle(String path, String body) {
        if (!path.startsWith("/standard/")) return null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        System.out.println("[backend] POST " + path);
        Object result;
        try {
            JsonObject req;
            try {
                JsonElement e = JsonParser.parseString(body.isEmpty() ? "{}" : body);
                if (!e.isJsonObject()) throw new ApiError("1001", "请求体须为 JSON 对象");
                req = e.getAsJsonObject();
            } catch (RuntimeException e) {
                if (e instanceof ApiError) throw e;
                throw new ApiError("1001", "请求体不是合法的 JSON");
            }
            switch (name) {
                case "sendVerifyCode": result = sendVerifyCode(req); break;
                case "login": result = login(req); break;
                case "logout": account(req).token = null; result = null; break;
                case "getAccountInfo": result = accountInfo(account(req)); break;
                case "getNewAccountId": result = getNewAccountId(req); break;
                case "applyAccountCancel": result = applyCancel(req); break;
                case "getCancelApplyInfo": result = cancelInfo(account(req)); break;
                case "cancelAccount": accounts.remove(account(req).mobile); result = null; break;
                case "addFeedback": result = addFeedback(req); break;
                case "base": result = base(); break;
                case "productList": result = productList(); break;
                case "payChannel": result = payChannels(); break;
                case "create": result = create(req); break;
                case "submitOrder": result = submitOrder(req); break;
                case "queryPayOrder": {
                    Order o = order(req);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("orderId", o.orderId);
                    m.put("status", o.status);
                    result = m;
                    break;
                }
                case "queryDetail": result = order(req); break;
                case "queryOrderList": result = orderList(account(req).accountId); break;
                case "aliPayNotify":
                case "weChatPayNotify": result = payNotify(req); break;
                default: return null;
            }
        } catch (ApiError e) {
            return envelope(false, e.code, e.getMessage(), null);
        }
        return envelope(true, "200", "成功", result);
    }

    private String envelope(boolean success, String code, String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("errorCode", code);
        m.put("errorMsg", msg);
        m.put("returnCode", code);
        m.put("result", result);
        return gson.toJson(m);
    }

    private static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    // ---- accounts ----

    private Account account(JsonObject req) {
        String id = str(req, "accountId");
        for (Account a : accounts.values()) {
            if (a.accountId.equals(id)) return a;
        }
        throw new ApiError("1003", "账户不存在");
    }

    private String mobile(JsonObject req) {
        String mobile = str(req, "mobile");
        if (mobile.isEmpty()) throw new ApiError("1001", "手机号不能为空");
        return mobile;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    private Object sendVerifyCode(JsonObject req) {
        String mobile = mobile(req);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return null;
    }

    private Object login(JsonObject req) {
        String mobile = mobile(req);
        String code = str(req, "verifyCode");
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new ApiError("1002", "验证码错误");
        Account a = accounts.get(mobile);
        if (a == null) {
            a = new Account();
            a.mobile = mobile;
            a.accountId = String.valueOf(nextAccountId++);
            a.headImg = baseUrl() + "/head.png";
            accounts.put(mobile, a);
        }
        a.token = newToken();   // 每次登录换新 token，旧的随之失效
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", a.token);
        m.put("accountId", a.accountId);
        return m;
    }

    private Map<String, Object> accountInfo(Account a) {
        if ("VIP".equals(a.type) && a.vipExpire != null && a.vipExpire.isBefore(LocalDateTime.now())) {
            a.type = "NORMAL";  // 会员过期
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", a.accountId);
        m.put("mobile", a.mobile);
        m.put("type", a.type);
        m.put("vipExpireTime", a.vipExpire == null ? "" : TIME.format(a.vipExpire));
        m.put("headImg", a.headImg);
        m.put("applyCancelTime", a.applyCancelTime);
        return m;
    }

    private Object getNewAccountId(JsonObject req) {
        String token = str(req, "token");
        Account a = accounts.get(str(req, "mobile"));
        if (a == null) {
            try {
                a = account(req);
            } catch (ApiError e) {
                a = null;
            }
        }
        if (a == null || a.token == null || !a.token.equals(token)) throw new ApiError("1005", "token 已过期");
        return a.accountId;
    }

    private Object applyCancel(JsonObject req) {
        Account a = account(req);
        if (a.cancelApplyTime == null) {
            a.cancelApplyTime = LocalDateTime.now().withNano(0);
            a.applyCancelTime = TIME.format(a.cancelApplyTime);
        }
        return cancelInfo(a);
    }

    private Map<String, Object> cancelInfo(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean applied = a.cancelApplyTime != null;
        m.put("status", applied ? "APPLIED" : "INIT");
        m.put("mobile", a.mobile);
        if (applied) {
            LocalDateTime cancelTime = a.cancelApplyTime.plusDays(7);
            long seconds = Duration.between(LocalDateTime.now(), cancelTime).getSeconds();
            m.put("consumeDays", String.valueOf(Math.max(0, (seconds + 86399) / 86400)));
            m.put("applyTime", TIME.format(a.cancelApplyTime));
            m.put("canncelTime", TIME.format(cancelTime));
        } else {
            m.put("consumeDays", "0");
            m.put("applyTime", "");
            m.put("canncelTime", "");
        }
        return m;
    }

    private Object addFeedback(JsonObject req) {
        String content = str(req, "content");
        if (content.length() < 4) throw new ApiError("1001", "反馈内容不能少于4个字");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("accountId", str(req, "accountId"));
        f.put("type", str(req, "type"));
        f.put("content", content);
        feedbacks.add(f);
        System.out.println("[backend] feedback from " + f.get("accountId") + " (" + f.get("type") + "): " + content);
        return null;
    }

    private Object base() {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("version", latestVersion);
        v.put("title", "发现新版本 " + latestVersion);
        v.put("content", "1. 优化相册加载速度\n2. 修复已知问题\n升级到 " + latestVersion + " 获得更好的体验");
        v.put("linkUrl", baseUrl() + "/download");
        v.put("forceUp", forceUp);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionInfoVo", v);
        return m;
    }

    // ---- products and orders ----

    private Object productList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product p : products.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productId", p.productId);
            m.put("productName", p.productName);
            m.put("discountPrice", p.discountPrice);
            m.put("tag", p.tag);
            m.put("remarks", p.remarks);
            list.add(m);
        }
        return list;
    }

    private Object payChannels() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] channels = {{"ALI_PAY", "支付宝支付"}, {"WECHAT_PAY", "微信支付"}};
        for (String[] c : channels) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", c[0]);
            m.put("desc", c[1]);
            list.add(m);
        }
        return list;
    }

    private Object create(JsonObject req) {
        Account a = account(req);
        Product p = products.get(str(req, "productId"));
        if (p == null) throw new ApiError("1004", "商品不存在");
        Order o = new Order();
        LocalDateTime now = LocalDateTime.now();
        o.orderId = ORDER_NO.format(now) + String.format("%04d", ++orderSeq);
        o.accountId = a.accountId;
        o.productId = p.productId;
        o.productName = p.productName;
        o.totalAmount = p.discountPrice;
        o.payType = str(req, "payType");
        o.createTime = TIME.format(now);
        orders.put(o.orderId, o);
        lastOrderId = o.orderId;
        return o;
    }

    private Order order(JsonObject req) {
        Order o = orders.get(str(req, "orderId"));
        if (o == null) throw new ApiError("1004", "订单不存在");
        return o;
    }

    private Object submitOrder(JsonObject req) {
        Order o = order(req);
        String payType = str(req, "payType");
        if (!payType.isEmpty()) o.payType = payType;
        String payInfo;
        if ("WECHAT_PAY".equals(o.payType)) {
            Map<String, String> w = new LinkedHashMap<>();
            w.put("appid", "wx0000000000000000");
            w.put("partnerid", "1900000000");
            w.put("prepayid", "wx" + o.orderId);
            w.put("packageValue", "Sign=WXPay");
            w.put("noncestr", newToken());
            w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.put("sign", digest("MD5", gson.toJson(w)).toUpperCase());
            payInfo = gson.toJson(w);
        } else if ("ALI_PAY".equals(o.payType)) {
            String biz = "{\"out_trade_no\":\"" + o.orderId + "\",\"total_amount\":\"" + o.totalAmount
                    + "\",\"subject\":\"" + o.productName + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String s = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&notify_url=" + baseUrl() + "/standard/callback/pay/aliPayNotify&out_trade_no=" + o.orderId
                    + "&sign_type=RSA2&timestamp=" + o.createTime + "&total_amount=" + o.totalAmount + "&version=1.0";
            payInfo = s + "&sign=" + digest("SHA-256", s);
        } else {
            throw new ApiError("1001", "不支持的支付方式");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("payInfo", payInfo);
        return m;
    }

    private Object orderList(String accountId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.accountId.equals(accountId)) list.add(o);
        }
        return list;
    }

    /** Marks the order paid and extends its account's membership by the product's days. */
    private Object payNotify(JsonObject req) {
        Order o = order(req);
        if ("PAID".equals(o.status)) return null;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        o.status = "PAID";
        o.payTime = TIME.format(now);
        for (Account a : accounts.values()) {
            if (a.accountId.equals(o.accountId)) {
                LocalDateTime from = a.vipExpire != null && a.vipExpire.isAfter(now) ? a.vipExpire : now;
                a.vipExpire = from.plusDays(products.get(o.productId).days);
                a.type = "VIP";
            }
        }
        System.out.println("[backend] order " + o.orderId + " paid");
        return null;
    }

    private static String digest(String algorithm, String s) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
