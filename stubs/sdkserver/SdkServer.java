/*
 * Answers form POSTs on a loopback HttpServer: handle logs each path in calls, serves plain pages
 * for GET, parses the body and runs answer while locked on this, so route handlers run one at a
 * time. answer checks the MD5 sign on every path except copyFbData reports. It then dispatches to
 * route methods that return {msg, data} or throw Fail, which sendJson wraps as the JSON code,
 * always with HTTP status 200. Some routes rely on state from an earlier call: SMS and e-mail
 * codes from their send routes, getpwdByCode before getpwdByret on one device_id, and orders from
 * preorder.
 */
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK's game server, not the real server. A JDK HttpServer on 127.0.0.1 that
 * answers every route of ServerService (form POST, JSON {"code":200,"msg":..,"data":..} with the
 * model beans' field names) from the state it keeps below, checks the request signature of
 * SignInterceptor (401 "sign error"), takes the reports that HttpClientUtils posts to report_url
 * (copyFbData/...), and serves plain pages for GET (user center, pay page, update download).
 * Tests and the host run read and change its public state.
 */
public class SdkServer {
    public static final String DEFAULT_CLIENT_KEY = "test-client-key";
    public static final int OK = 200;
    public static final int BAD_REQUEST = 400;
    public static final int SIGN_ERROR = 401;
    public static final int REFUSED = 403;
    public static final int NOT_FOUND = 404;
    public static final int EXISTS = 409;

    /** An account of the game's sign-in server. */
    public static class Account {
        public String mem_id;
        public String uuid;
        public String username;
        public String password;
        public String email;
        public String mobile;
        public String fast_login_token;
        /** Platform-coin balance, spent by the "ptbpay"/"gamepay" pay ways. */
        public float ptb;
    }

    public static class Order {
        public String order_id;
        public String pay_token;
        public String username;
        public String cp_order_id;
        public String product_id;
        public String product_name;
        public String currency;
        public float product_price;
        public float real_amount;
        public String payway = "";
        /** "2" paid, "1" unpaid. */
        public String status = "1";
        /** "2" once the game's goods are delivered (at once when paid). */
        public String cp_status = "1";
        public String purchase_token;
        public Map<String, String> form;
    }

    public static class Coupon {
        public int id;
        public String title;
        public float price;
        public float condition;
        public boolean used;

        public Coupon(int id, String title, float price, float condition) {
            this.id = id;
            this.title = title;
            this.price = price;
            this.condition = condition;
        }
    }

    /** A refused request: its code and message go into the answer. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- public state ----
    /** Accounts by username. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Live sessions: user token to username. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** SMS codes issued: mobile to code. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** E-mail codes issued: e-mail to code, and the account name sent with the request. */
    public final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    public final Map<String, String> emailCodeUsers = new ConcurrentHashMap<>();
    /** Third-party ids ("type:open_id") to username. */
    public final Map<String, String> oauthIds = new ConcurrentHashMap<>();
    /** Password resets verified by e-mail code, and accounts checked for e-mail binding: device_id to username. */
    public final Map<String, String> pendingResets = new ConcurrentHashMap<>();
    public final Map<String, String> pendingBinds = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<Coupon> coupons = new CopyOnWriteArrayList<>(Arrays.asList(
            new Coupon(1, "5 off from 20", 5, 20), new Coupon(2, "10 off from 50", 10, 50)));
    /** Unread messages of the floating toolbar: uuid to count. */
    public final Map<String, Integer> unread = new ConcurrentHashMap<>();
    /** Bodies of uprole, event (and tt_report, adReward), crash, and the copyFbData reports. */
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    public final List<String> crashLogs = new CopyOnWriteArrayList<>();
    /** Each report's form plus "route" (e.g. "copyLoginData"). */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    /** Every request's path, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    // ---- switches ----
    /** Non-null: startup is refused with code 403 and this message. */
    public volatile String refuseStartup;
    /** Non-null: the startup answer offers an update downloaded from this server. */
    public volatile String updateContent;
    /** While set, v8/user/regone answers success with no account in it. */
    public volatile boolean noGuestProposal;

    private final String clientKey;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private int nextMemId = 10001;
    private int nextOrderId = 1;

    public static SdkServer start() throws IOException {
        return new SdkServer(DEFAULT_CLIENT_KEY);
    }

    public static SdkServer start(String clientKey) throws IOException {
        return new SdkServer(clientKey);
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public SdkServer(String clientKey) throws IOException {
        this.clientKey = clientKey;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Test hook: marks an order paid, as a completed web or native payment would. */
    public void markPaid(String orderId, String payway) {
        Order order = orders.get(orderId);
        order.payway = payway;
        order.status = "2";
        order.cp_status = "2";
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        calls.add(path);
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("download/")) {
                    send(ex, "application/vnd.android.package-archive", "stand-in update package".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, "text/html; charset=utf-8", ("<html><head><title>" + path + "</title></head><body><h1>"
                            + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
            Object[] answer;
            synchronized (this) {
                answer = answer(path, form);
            }
            sendJson(ex, OK, (String) answer[0], answer[1]);
        } catch (Fail f) {
            sendJson(ex, f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, "server error: " + e, null);
        }
    }

    /** Gives {msg, data} for a route, or throws Fail. */
    private Object[] answer(String path, Map<String, String> form) {
        if (path.startsWith("copyFbData/")) {
            Map<String, String> report = new TreeMap<>(form);
            report.put("route", path.substring("copyFbData/".length()));
            reports.add(report);
            return ok(null);
        }
        checkSign(form);
        switch (path) {
            case "v8/app/startup":
            case "v8/app/startup_oaid":
                return startup(form);
            case "v8/app/heartbeat":
            case "cfloat/msg/bind":
                return ok(null);
            case "v8/app/getPluginList":
                return ok("");
            case "v8/app/event":
            case "report/tt_report":
            case "csj/adReward":
                Map<String, String> event = new TreeMap<>(form);
                event.put("route", path);
                events.add(event);
                return ok(null);
            case "v8/app/crash":
                crashLogs.add(form.get("crash-msg"));
                return ok(null);
            case "v8/user/reg":
                return userAnswer(register(need(form, "username"), need(form, "password"), null));
            case "v8/user/regone":
                // proposes a free name and password (none while noGuestProposal); v8/user/reg registers them
                if (noGuestProposal) {
                    return ok(null);
                }
                Map<String, Object> guest = new LinkedHashMap<>();
                guest.put("username", "g" + randomText(9));
                guest.put("password", randomText(10));
                return ok(guest);
            case "v8/user/login":
                return login(form);
            case "v8/user/loginNew":
                return loginNew(form);
            case "v8/user/fast_login":
                return fastLogin(form);
            case "v8/sms/send":
                smsCodes.put(need(form, "mobile"), randomDigits(6));
                return ok(null, "code sent");
            case "v8/user/loginm":
                return loginBySms(form);
            case "v8/user/regm":
                checkSmsCode(form);
                String name = form.containsKey("username") ? form.get("username") : form.get("mobile");
                return userAnswer(register(name, need(form, "password"), form.get("mobile")));
            case "user/phone/bindSdk":
                checkSmsCode(form);
                Account phoneOwner = sessionAccount(form.get("token"));
                phoneOwner.mobile = form.get("mobile");
                return ok(userData(phoneOwner, form.get("token")));
            case "v8/email/send":
                return emailSend(form);
            case "v8/email/bingEmailByPwd":
                pendingBinds.put(device(form), checkPassword(form).username);
                return ok(null);
            case "v8/email/bingEmail":
                return bindEmail(form);
            case "v8/email/getpwdByName":
                return accountInfo(findAccount(need(form, "username")));
            case "v8/email/getpwdByCode":
                return resetByCode(form);
            case "v8/email/getpwdByret":
                return resetPassword(form);
            case "v8/user/loginoauth":
                need(form, "access_token");
                return userAnswer(oauthAccount(form.get("type") + ":" + need(form, "open_id"), form.get("nickname")));
            case "v8/user/aliyun_login":
                return userAnswer(oauthAccount("aliyun:" + need(form, "aliToken"), null));
            case "share/h5_get_user":
                return ok(userData(sessionAccount(form.get("uid")), form.get("uid")));
            case "v8/user/logout":
                if (form.get("token") != null) {
                    sessions.remove(form.get("token"));
                }
                return ok(new LinkedHashMap<>(), "logged out");
            case "v8/user/uprole":
                sessionAccount(form.get("token"));
                roles.add(new TreeMap<>(form));
                return ok(null);
            case "v8/cpay/preorder":
                return preorder(form);
            case "v8/cpay/info":
                return payInfo(form);
            case "v8/cpay/post":
                return payPost(form);
            case "v8/order/query":
                return queryOrder(form);
            case "v8/order/googleCheck":
                return googleCheck(form);
            case "v8/coupon/list":
                List<Coupon> open = new ArrayList<>();
                for (Coupon c : coupons) {
                    if (!c.used) {
                        open.add(c);
                    }
                }
                return ok(Collections.singletonMap("list", open));
            case "cfloat/coupon/get_noget":
                int count = 0;
                for (Coupon c : coupons) {
                    count += c.used ? 0 : 1;
                }
                return ok(null, String.valueOf(count));
            case "cfloat/msg/get_unreads":
                return ok(null, String.valueOf(unread.getOrDefault(String.valueOf(form.get("uuid")), 0)));
            case "cfloat/msg/get_unread":
                return ok(new ArrayList<>());
            default:
                throw new Fail(NOT_FOUND, "no route " + path);
        }
    }

    // ---- startup ----

    private Object[] startup(Map<String, String> form) {
        if (refuseStartup != null) {
            throw new Fail(REFUSED, refuseStartup);
        }
        Map<String, Object> upInfo = new LinkedHashMap<>();
        upInfo.put("up_status", updateContent != null ? 1 : 0);
        if (updateContent != null) {
            upInfo.put("url", url() + "download/update.apk");
            upInfo.put("content", updateContent);
        }
        String token = form.get("token");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hb_time", 60);
        data.put("user_token", token != null && sessions.containsKey(token) ? token : "");
        data.put("toggle", 1);
        data.put("oauth_list", Arrays.asList("google", "facebook"));
        data.put("up_info", upInfo);
        return ok(data);
    }

    // ---- accounts ----

    private Account register(String username, String password, String mobile) {
        if (accounts.containsKey(username)) {
            throw new Fail(EXISTS, "account already exists");
        }
        Account a = new Account();
        a.mem_id = String.valueOf(nextMemId++);
        a.uuid = UUID.randomUUID().toString();
        a.username = username;
        a.password = password;
        a.mobile = mobile;
        if (username.contains("@")) {
            a.email = username;
        }
        accounts.put(username, a);
        return a;
    }

    /** By username, or by a bound e-mail or phone number. */
    private Account lookup(String name) {
        Account a = accounts.get(name);
        if (a == null) {
            for (Account each : accounts.values()) {
                if (name.equals(each.email) || name.equals(each.mobile)) {
                    return each;
                }
            }
        }
        return a;
    }

    private Account findAccount(String name) {
        Account a = lookup(name);
        if (a == null) {
            throw new Fail(NOT_FOUND, "account not found");
        }
        return a;
    }

    private Account checkPassword(Map<String, String> form) {
        Account a = findAccount(need(form, "username"));
        if (!a.password.equals(need(form, "password"))) {
            throw new Fail(BAD_REQUEST, "wrong password");
        }
        return a;
    }

    private Account sessionAccount(String token) {
        String username = token == null ? null : sessions.get(token);
        if (username == null) {
            throw new Fail(REFUSED, "not logged in");
        }
        return accounts.get(username);
    }

    /** Without a password, the request's live session must belong to the account (auto login). */
    private Object[] login(Map<String, String> form) {
        if (form.get("password") == null) {
            Account a = findAccount(need(form, "username"));
            String token = form.get("token");
            if (token == null || !a.username.equals(sessions.get(token))) {
                throw new Fail(BAD_REQUEST, "password required");
            }
            return userAnswer(a);
        }
        return userAnswer(checkPassword(form));
    }

    /** The e-mail login: an unknown name is registered with the password given. */
    private Object[] loginNew(Map<String, String> form) {
        String username = need(form, "username");
        if (lookup(username) == null) {
            return userAnswer(register(username, need(form, "password"), null));
        }
        return userAnswer(checkPassword(form));
    }

    private Object[] fastLogin(Map<String, String> form) {
        Account a = findAccount(need(form, "fast-username"));
        if (a.fast_login_token == null || !a.fast_login_token.equals(form.get("fast-fast_login_token"))) {
            throw new Fail(BAD_REQUEST, "fast login expired, please log in again");
        }
        return userAnswer(a);
    }

    private void checkSmsCode(Map<String, String> form) {
        String mobile = need(form, "mobile");
        if (!need(form, "code").equals(smsCodes.get(mobile))) {
            throw new Fail(BAD_REQUEST, "wrong SMS code");
        }
        smsCodes.remove(mobile);
    }

    /** Logs in the phone number's account, registering it on first use. */
    private Object[] loginBySms(Map<String, String> form) {
        checkSmsCode(form);
        String mobile = form.get("mobile");
        Account a = lookup(mobile);
        return userAnswer(a != null ? a : register(mobile, randomText(10), mobile));
    }

    private Account oauthAccount(String oauthId, String nickname) {
        String username = oauthIds.get(oauthId);
        if (username != null) {
            return accounts.get(username);
        }
        Account a = register("oa" + nextMemId + "_" + (nickname == null ? "" : nickname.replaceAll("\\W", "")), randomText(10), null);
        oauthIds.put(oauthId, a.username);
        return a;
    }

    // ---- e-mail ----

    private Object[] emailSend(Map<String, String> form) {
        String email = need(form, "email");
        // type 5: password reset, for an e-mail bound to an account
        if ("5".equals(form.get("type")) && lookup(email) == null) {
            throw new Fail(NOT_FOUND, "no account with this e-mail");
        }
        emailCodes.put(email, randomDigits(6));
        emailCodeUsers.put(email, form.get("username") == null ? "" : form.get("username"));
        return ok(null, "code sent");
    }

    private void checkEmailCode(String email, String code) {
        if (code == null || !code.equals(emailCodes.get(email))) {
            throw new Fail(BAD_REQUEST, "wrong e-mail code");
        }
        emailCodes.remove(email);
    }

    /** Binds to the logged-in account, else to the account named with the code or checked before. */
    private Object[] bindEmail(Map<String, String> form) {
        String email = need(form, "email");
        checkEmailCode(email, form.get("code"));
        String token = form.get("token");
        Account a = token != null && sessions.containsKey(token) ? sessionAccount(token) : null;
        if (a == null) {
            String name = emailCodeUsers.get(email);
            a = name == null || name.isEmpty() ? null : lookup(name);
        }
        if (a == null) {
            String name = pendingBinds.remove(device(form));
            a = name == null ? null : accounts.get(name);
        }
        if (a == null) {
            throw new Fail(NOT_FOUND, "account not found");
        }
        a.email = email;
        return ok(null, "e-mail bound");
    }

    private Object[] accountInfo(Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mem_id", a.mem_id);
        data.put("username", a.username);
        data.put("email", a.email);
        data.put("reg_email", a.username.contains("@") ? a.username : "");
        return ok(data);
    }

    private Object[] resetByCode(Map<String, String> form) {
        String email = need(form, "email");
        checkEmailCode(email, form.get("code"));
        pendingResets.put(device(form), findAccount(email).username);
        return ok(null, "code accepted");
    }

    private Object[] resetPassword(Map<String, String> form) {
        String password = need(form, "new_password");
        if (!password.equals(form.get("re_new_password"))) {
            throw new Fail(BAD_REQUEST, "passwords differ");
        }
        String username = pendingResets.remove(device(form));
        if (username == null) {
            throw new Fail(REFUSED, "verify the e-mail code first");
        }
        accounts.get(username).password = password;
        return ok(null, "password changed");
    }

    // ---- orders ----

    private Object[] preorder(Map<String, String> form) {
        Account a = sessionAccount(form.get("token"));
        Order o = new Order();
        o.order_id = "SO" + (nextOrderId++);
        o.pay_token = randomText(16);
        o.username = a.username;
        o.cp_order_id = need(form, "cp_order_id");
        o.product_id = need(form, "product_id");
        o.product_name = form.get("product_name");
        o.currency = form.get("currency");
        o.product_price = Float.parseFloat(need(form, "product_price"));
        o.real_amount = o.product_price;
        o.form = new TreeMap<>(form);
        orders.put(o.order_id, o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", o.order_id);
        data.put("pay_token", o.pay_token);
        return ok(data);
    }

    private Order order(Map<String, String> form, boolean checkPayToken) {
        Order o = orders.get(need(form, "order-order_id"));
        if (o == null) {
            throw new Fail(NOT_FOUND, "order not found");
        }
        if (checkPayToken && !o.pay_token.equals(form.get("pay_token"))) {
            throw new Fail(BAD_REQUEST, "wrong pay token");
        }
        return o;
    }

    private Object[] payInfo(Map<String, String> form) {
        Order o = order(form, true);
        List<Map<String, Object>> payTypes = new ArrayList<>();
        for (String payway : new String[]{"ptbpay", "alipay", "wxpay", "nativepay"}) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("payway", payway);
            type.put("mem_rate", 1);
            type.put("choice", false);
            payTypes.add(type);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", o.order_id);
        data.put("pay_token", o.pay_token);
        data.put("product_name", o.product_name);
        data.put("real_amount", o.real_amount);
        data.put("ptb_cnt", accounts.get(o.username).ptb);
        data.put("gm_cnt", 0);
        data.put("cp_id", 0);
        data.put("pay_type", payTypes);
        return ok(data);
    }

    /**
     * Balance pay ways ("ptbpay", "gamepay") pay at once when the balance covers the amount
     * (status 2); "nativepay" answers is_native 2 with the Google product (token); the others (web) give the
     * URL of this server's pay page. A coupon (cp_id) lowers the amount and is used up.
     */
    private Object[] payPost(Map<String, String> form) {
        Order o = order(form, true);
        Account a = accounts.get(o.username);
        String payway = need(form, "payway");
        int cpId = form.get("cp_id") == null || form.get("cp_id").isEmpty() ? 0 : Integer.parseInt(form.get("cp_id"));
        for (Coupon c : coupons) {
            if (c.id == cpId && !c.used && o.real_amount >= c.condition) {
                c.used = true;
                o.real_amount -= c.price;
            }
        }
        o.payway = payway;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", o.order_id);
        data.put("pay_type", payway);
        data.put("is_native", "nativepay".equals(payway) ? 2 : 1);
        boolean balance = "ptbpay".equals(payway) || "gamepay".equals(payway);
        if (balance && a.ptb >= o.real_amount) {
            a.ptb -= o.real_amount;
            markPaid(o.order_id, payway);
        }
        data.put("status", "2".equals(o.status) ? 2 : 1);
        data.put("real_amount", o.real_amount);
        data.put("token", "nativepay".equals(payway) ? o.product_id : url() + "cpay/web?order_id=" + o.order_id);
        return ok(data);
    }

    private Object[] queryOrder(Map<String, String> form) {
        Order o = order(form, false);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", o.status);
        data.put("cpStatus", o.cp_status);
        data.put("productId", o.product_id);
        data.put("productName", o.product_name);
        data.put("payway", o.payway);
        data.put("realAmount", o.real_amount);
        return ok(data);
    }

    /** A Google Play purchase of the order's product, with its purchase token, pays the order. */
    private Object[] googleCheck(Map<String, String> form) {
        Order o = order(form, false);
        if (!o.product_id.equals(form.get("order-product_id"))) {
            throw new Fail(BAD_REQUEST, "product does not match the order");
        }
        o.purchase_token = need(form, "order-token");
        markPaid(o.order_id, "googlepay");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("product_id", o.product_id);
        data.put("token", o.purchase_token);
        return ok(data);
    }

    // ---- answers ----

    /** A login answer: a new session and a new fast-login token. */
    private Object[] userAnswer(Account a) {
        String token = "tk" + randomText(24);
        sessions.put(token, a.username);
        a.fast_login_token = "ft" + randomText(24);
        return ok(userData(a, token), "login ok");
    }

    private Map<String, Object> userData(Account a, String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mem_id", a.mem_id);
        data.put("uid", a.mem_id);
        data.put("uuid", a.uuid);
        data.put("username", a.username);
        data.put("password", a.password);
        data.put("user_token", token);
        data.put("cp_user_token", token);
        data.put("fast_login_token", a.fast_login_token);
        data.put("float_point", new LinkedHashMap<>());
        data.put("notice", new LinkedHashMap<>());
        return data;
    }

    private static Object[] ok(Object data) {
        return ok(data, "ok");
    }

    private static Object[] ok(Object data, String msg) {
        return new Object[]{msg, data};
    }

    // ---- request helpers ----

    /** Contract 4: MD5 of the fields but sign, sorted, "k=v" joined by "&", then "&key=" + key. */
    private void checkSign(Map<String, String> form) {
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        plain.append("&key=").append(clientKey);
        if (!md5(plain.toString()).equals(form.get("sign"))) {
            throw new Fail(SIGN_ERROR, "sign error");
        }
    }

    private static String need(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new Fail(BAD_REQUEST, key + " is required");
        }
        return value;
    }

    private static String device(Map<String, String> form) {
        return String.valueOf(form.get("device_id"));
    }

    private String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String randomText(int n) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private void sendJson(HttpExchange ex, int code, String msg, Object data) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        send(ex, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
