package standin;

import com.renritix.http.WZApiTask;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the SDK's web API (the sign-in and billing service, which can't be had here): a
 * small HTTP server on loopback that answers the ten addresses of com.renritix.config.WebApi.
 * It checks each request's sign with the app key, keeps accounts, sessions and role reports in
 * memory, prints each SMS code it "sends" to its log, and has a pay page for web orders that ends
 * unpaid: only a test's own call to markPaid makes an order paid. No money moves.
 * Answers are {"result":1|0,"msg":"..","data":{..}}.
 * Run alone (org.json from android-all on the class path): java standin.WebApiStandIn PORT APPKEY
 */
public class WebApiStandIn implements HttpHandler {
    private static final int RATE = 10;

    private static class Account {
        String password;
        String uid;
        String sessid = "";
        String token = "";
        int money;
    }

    private final HttpServer server;
    private final String appKey;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Set<String> paidOrders = new HashSet<String>();
    private final List<Map<String, String>> roles = new ArrayList<Map<String, String>>();
    private final List<String> log = new ArrayList<String>();
    private int nextUid = 10001;

    public WebApiStandIn(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        log("listening on " + host());
    }

    public static void main(String[] args) throws IOException {
        new WebApiStandIn(Integer.parseInt(args[0]), args[1]);
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    //a test's own call: the web order with this bill number counts as paid
    public synchronized void markPaid(String billno) {
        paidOrders.add(billno);
    }

    public synchronized List<Map<String, String>> roles() {
        return new ArrayList<Map<String, String>>(roles);
    }

    //what it printed, the SMS it "sent" among them
    public synchronized List<String> log() {
        return new ArrayList<String>(log);
    }

    private synchronized void log(String line) {
        log.add(line);
        System.out.println("[web api stand-in] " + line);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/pay/page") || path.equals("/pay/return")) {
                payPage(exchange, path, form(exchange.getRequestURI().getRawQuery()));
                return;
            }
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            Map<String, String> params = form(body.toString("UTF-8"));
            JSONObject answer = null;
            synchronized (this) {
                if (path.startsWith("/Api/")) {
                    answer = answer(path, params);
                }
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found");
            } else {
                send(exchange, 200, "application/json", answer.toString());
            }
        } catch (Exception e) {
            log("error: " + e);
            send(exchange, 500, "text/plain", "" + e);
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws Exception {
        String action = path.substring(path.lastIndexOf('/') + 1);
        log(action + " " + p);
        if (!WZApiTask.sign(p, appKey).equals(p.get("sign"))) {
            return fail("签名错误");
        }
        if (action.equals("SdkInit")) {
            return ok("初始化成功", new JSONObject().put("qq", "800012345").put("phone", "400-800-1234"));
        } else if (action.equals("SdkUpdate")) {
            return ok("已是最新版本", null);
        } else if (action.equals("RequestSMS")) {
            String mobile = p.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            if ("3".equals(p.get("type")) && !accounts.containsKey(mobile)) {
                return fail("该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            log("SMS to " + mobile + ": 验证码 " + code);
            return ok("验证码已发送", null);
        } else if (action.equals("Register")) {
            String uname = p.get("uname");
            if (accounts.containsKey(uname)) {
                return fail("账号已存在");
            }
            String code = p.get("verifycode");
            if (!code.equals("") && !code.equals(smsCodes.remove(uname))) {
                return fail("验证码错误");
            }
            Account account = new Account();
            account.password = p.get("password");
            account.uid = "" + nextUid++;
            accounts.put(uname, account);
            return ok("注册成功", session(uname, account));
        } else if (action.equals("Login")) {
            Account account = accounts.get(p.get("uname"));
            if (account == null || !account.password.equals(p.get("password"))) {
                return fail("账号或密码错误");
            }
            return ok("登录成功", session(p.get("uname"), account));
        } else if (action.equals("ResetPwd")) {
            String mobile = p.get("mobile");
            Account account = accounts.get(mobile);
            if (account == null || !p.get("verifycode").equals(smsCodes.get(mobile))) {
                return fail("验证码错误");
            }
            smsCodes.remove(mobile);
            account.password = String.format("%06d", random.nextInt(1000000));
            log("SMS to " + mobile + ": 新密码 " + account.password);
            return ok("密码已重置，新密码已通过短信发送", null);
        }
        Account account = bySession(p.get("sessid"));
        if (account == null) {
            return fail("请先登录");
        }
        if (action.equals("Loginout")) {
            account.sessid = "";
            account.token = "";
            return ok("已退出", null);
        } else if (action.equals("Roleinfo")) {
            roles.add(p);
            return ok("上报成功", null);
        } else if (action.equals("GetPay")) {
            JSONArray paylist = new JSONArray()
                    .put(new JSONObject().put("paychar", "alipaywap").put("payname", "支付宝"))
                    .put(new JSONObject().put("paychar", "wechat").put("payname", "微信"))
                    .put(new JSONObject().put("paychar", "platform").put("payname", "平台币"));
            return ok("", new JSONObject().put("paylist", paylist).put("rate", RATE).put("money", account.money));
        } else if (action.equals("CenterToPay")) {
            int coins = Integer.parseInt(p.get("amount")) * RATE;
            if (p.get("paytarget").equals("2")) {
                if (account.money < coins) {
                    return fail("平台币余额不足，当前余额" + account.money);
                }
                account.money -= coins;
                return ok("支付成功，扣除平台币" + coins, null);
            }
            String billno = p.get("billno");
            return ok("", new JSONObject().put("payurl", host() + "/pay/page?billno=" + billno));
        }
        return null;
    }

    //the pay page sends the browser on to its return address with the order's result
    private void payPage(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String billno = query.get("billno");
        if (path.equals("/pay/page")) {
            String result;
            synchronized (this) {
                result = paidOrders.contains(billno) ? "支付成功" : "未支付";
            }
            log("pay page " + billno + ": " + result);
            exchange.getResponseHeaders().set("Location",
                    host() + "/pay/return?billno=" + billno + "&result=" + URLEncoder.encode(result, "UTF-8"));
            send(exchange, 302, "text/plain", "");
        } else {
            send(exchange, 200, "text/html; charset=utf-8", "<html><body>" + query.get("result") + "</body></html>");
        }
    }

    private JSONObject session(String uname, Account account) throws Exception {
        account.sessid = Long.toHexString(random.nextLong());
        account.token = Long.toHexString(random.nextLong());
        return new JSONObject().put("uid", account.uid).put("uname", uname).put("sessid", account.sessid)
                .put("token", account.token).put("time", "" + System.currentTimeMillis() / 1000);
    }

    private Account bySession(String sessid) {
        for (Account account : accounts.values()) {
            if (!account.sessid.equals("") && account.sessid.equals(sessid)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject ok(String msg, JSONObject data) throws Exception {
        return new JSONObject().put("result", 1).put("msg", msg).put("data", data == null ? new JSONObject() : data);
    }

    private static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("result", 0).put("msg", msg);
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
