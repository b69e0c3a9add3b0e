// Stand-in for the channel SDK's server (com.fendatro: BaseService's URLs): login, accounts, reports,
// updates and the rest. Encrypted requests (HttpUtils' postBASE_URL, LOGIN, REPORT, Pay...) arrive as
// special_info = iv16 + md5hex(b64) + b64, b64 = Base64(AES/CBC(key, iv, JSON of the params)); the
// answer to them is {"user_info": iv16 + md5hex + Base64(AES(reply JSON))}, with the client's own
// placeholder key. Plain requests are answered with plain JSON.
//
// Dispatch: the request's "do", else its "op", else the last segment of the path ("report",
// "errorlog", "third_login", "base" for BASE posts without do). Each action is registered in the
// registry block below with on(name, action) and answers the reply JSON (before wrapping) from the
// request's own values.
//
// Accounts and sessions:
//   accounts  uname -> password (plain). Tests and the register action put accounts here.
//   uids      uname -> uid, given on first login (100001, 100002, ...).
//   sessions  sessionid -> uname. login answers a new "sessionid"; the client sends it back as
//             "phpsessid" on every later request, and user(p) finds the account from it.
//   tokens    uname -> the token of its last login.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ChannelApi implements HttpHandler {

    /** Answers one action: the reply JSON before it is wrapped. */
    public interface Action {
        String answer(Map<String, String> p) throws Exception;
    }

    /** The client's placeholder key (com.fendatro.sdk.net.http.HttpConstant). */
    static final String KEY = "YOUR_AES_KEY_16B";

    /** BaseService's paths under the base URL that this class answers. */
    static final String[] PATHS = {"/sdk/base", "/sdk/login", "/sdk/report", "/sdk/third_login",
            "/sdk/pay", "/sdk/pay_change", "/sdk/tj", "/sdk/errorlog"};

    public static final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> uids = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /** Every request's params (decrypted), in order, with "path" added: tests read what was sent. */
    public static final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

    private static final Map<String, Action> actions = new ConcurrentHashMap<String, Action>();
    private static final Gson gson = new Gson();
    private static final SecureRandom random = new SecureRandom();

    static {
        // registry: one line per action
        on("init", ChannelApi::init);
        on("base", ChannelApi::ok);
        on("errorlog", ChannelApi::ok);
        on("login", ChannelApi::login);
        on("loginInitConfig", ChannelApi::loginInitConfig);
        on("unlogin", ChannelApi::unlogin);
        on("getuuid", ChannelApi::getuuid);
        on("forcedUpdate", ChannelApi::forcedUpdate);
        on("report", ChannelApi::report);
        on("get_gg", ChannelApi::notices);
        on("notice_read", ChannelApi::noticeRead);
        on("get_yb_list", ChannelApi::payRecords);
        on("accountUp", ChannelApi::accountUp);
        on("accountUpCode", ChannelApi::accountUpCode);
        on("getpwd_mobile_reset", ChannelApi::resetPassword);
        on("readPrivacyAgreement", ChannelApi::readPrivacy);
        on("setFcm", ChannelApi::setFcm);
        on("register", ChannelApi::register);
        on("sendCode", ChannelApi::sendCode);
        on("checkCode", ChannelApi::checkCode);
        on("bindPhone", ChannelApi::bindPhone);
        on("changePwd", ChannelApi::changePwd);
        on("gamecode", ChannelApi::gameCodes);
        on("getGiftCode", ChannelApi::getGiftCode);
        on("createOrder", ChannelApi::createOrder);
        on("pay", ChannelApi::payPlatform);
        on("payInfo", ChannelApi::payInfo);
        on("Payquery", ChannelApi::payQuery);
        on("oneClickLogin", ChannelApi::oneClickLogin);
    }

    public static void on(String name, Action action) {
        actions.put(name, action);
    }

    /** Creates this class's contexts on the server. */
    static void register(HttpServer server) {
        ChannelApi api = new ChannelApi();
        for (String path : PATHS) {
            server.createContext(path, api);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = StandInServer.params(ex);
            String special = p.remove("special_info");
            boolean encrypted = special != null;
            if (encrypted) {
                Map<String, String> inner = gson.fromJson(decrypt(special),
                        new TypeToken<LinkedHashMap<String, String>>() { }.getType());
                p.putAll(inner);
            }
            String path = ex.getRequestURI().getPath();
            p.put("path", path);
            synchronized (requests) {
                requests.add(p);
            }
            String name = p.get("do") != null ? p.get("do") : p.get("op") != null ? p.get("op")
                    : path.substring(path.lastIndexOf('/') + 1);
            Action action = actions.get(name);
            String reply = action == null ? json("ret", 0, "msg", "unknown action: " + name) : action.answer(p);
            StandInServer.json(ex, encrypted ? json("user_info", encrypt(reply)) : reply);
        } catch (Exception e) {
            e.printStackTrace();
            StandInServer.reply(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    // ---- wire format ----

    static String decrypt(String s) throws Exception {
        String iv = s.substring(0, 16);
        byte[] data = Base64.getDecoder().decode(s.substring(48));
        return new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(data), "UTF-8");
    }

    static String encrypt(String json) throws Exception {
        String iv = md5(String.valueOf(random.nextLong())).substring(0, 16);
        String b64 = Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(json.getBytes("UTF-8")));
        return iv + md5(b64) + b64;
    }

    private static Cipher cipher(int mode, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return c;
    }

    public static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---- helpers for the actions ----

    /** A JSON object from key/value pairs; values may be maps, lists, numbers or strings. */
    public static String json(Object... kv) {
        return gson.toJson(map(kv));
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** A refusal: ret 0 and the message. */
    public static String fail(String msg) {
        return json("ret", 0, "msg", msg);
    }

    /** The account of the request: its session's, else the uname it names. */
    public static String user(Map<String, String> p) {
        String s = p.get("phpsessid");
        String u = s == null ? null : sessions.get(s);
        return u != null ? u : p.get("uname");
    }

    /** Whether pwd is the account's password, plain (type 1) or as its 32-char md5 (type 2). */
    public static boolean checkPassword(String uname, String pwd, String type) throws Exception {
        String real = uname == null ? null : accounts.get(uname);
        if (real == null || pwd == null) {
            return false;
        }
        return "2".equals(type) ? pwd.equalsIgnoreCase(md5(real)) : pwd.equals(real);
    }

    /** Opens a session for the account and answers its id. */
    public static String openSession(String uname) throws Exception {
        String uid = uids.get(uname);
        if (uid == null) {
            synchronized (uids) {
                uid = uids.get(uname);
                if (uid == null) {
                    uid = String.valueOf(100001 + uids.size());
                    uids.put(uname, uid);
                }
            }
        }
        String sid = md5(uname + random.nextLong());
        sessions.put(sid, uname);
        tokens.put(uname, md5(uid + sid));
        return sid;
    }

    // ---- actions ----

    /** Answers ret 1 with nothing else (errorlog must answer ret 1, or the client reports the report). */
    static String ok(Map<String, String> p) {
        return json("ret", 1, "msg", "ok");
    }

    /** Devices (uuid) that have read the privacy agreement (readPrivacyAgreement). */
    public static final java.util.Set<String> privacyRead = ConcurrentHashMap.newKeySet();
    /** uuid -> the accounts that logged in on that device, for getuuid. */
    public static final Map<String, java.util.Set<String>> deviceAccounts = new ConcurrentHashMap<String, java.util.Set<String>>();
    /** The game's latest release for forcedUpdate: version_code, type, url, text, down_type (tests set it). */
    public static final Map<String, Object> release = new ConcurrentHashMap<String, Object>();
    /** The game's switches for the customer-service and message polls in the init answer (tests set them). */
    public static boolean customShow, msgShow;
    /** Whether the init answer offers the one-click phone login (can_one_click_login and virtual 1; tests set it). */
    public static boolean oneClick;
    /** Every accepted role report (REPORT), in order. */
    public static final List<Map<String, String>> roles = new ArrayList<Map<String, String>>();

    private static Map<String, Object> consentItem(String title, String content) {
        return map("title", title, "content", content, "cancel_type", "");
    }

    /**
     * The init answer: the consent dialog until this device (uuid) has read the privacy agreement,
     * then only the storage and phone permissions without their explanation dialogs; no captcha,
     * one-click login only when a test has set oneClick.
     */
    static String init(Map<String, String> p) {
        int show = privacyRead.contains(String.valueOf(p.get("uuid"))) ? 0 : 1;
        return json("ret", 1, "msg", "ok", "info", map(
                "privacy_agreement_config", map("is_show_privacy_agreement", show,
                        "auth_store_desc_status", 0, "auth_imei_desc_status", 0, "auth_log_status", 0,
                        "auth_imei_status", 1, "auth_store_status", 1,
                        "auth_store", consentItem("存储权限", "用于保存账号与更新包"),
                        "auth_imei", consentItem("设备信息", "用于识别设备、保障账号安全"),
                        "auth_store_desc", consentItem("存储权限", "请在设置中开启存储权限"),
                        "auth_imei_desc", consentItem("设备信息", "请在设置中开启设备信息权限"),
                        "auth_log", consentItem("日志信息", "用于分析与修复问题")),
                "check_login_virtual", 0, "check_reg_virtual", 0, "can_one_click_login", oneClick ? 1 : 0,
                "virtual", oneClick ? 1 : 0, "isCustomShow", customShow ? 1 : 0, "isMsgShow", msgShow ? 1 : 0));
    }

    /** readPrivacyAgreement: the device has read the agreement. */
    static String readPrivacy(Map<String, String> p) {
        privacyRead.add(String.valueOf(p.get("uuid")));
        return json("ret", 1, "msg", "ok");
    }

    /** login: uname + pwd (type 1 plain, 2 md5); a new session, the account's uid and token. */
    static String login(Map<String, String> p) throws Exception {
        String uname = p.get("uname");
        if (!checkPassword(uname, p.get("pwd"), p.get("type"))) {
            return fail("账号或密码错误");
        }
        String sid = openSession(uname);
        java.util.Set<String> mine = deviceAccounts.computeIfAbsent(String.valueOf(p.get("uuid")), k -> ConcurrentHashMap.newKeySet());
        mine.add(uname);
        int fcm = realNames.containsKey(uname) ? 1 : 0;
        int adult = fcm == 1 && age(realNames.get(uname)) >= 18 ? 1 : 0;
        return json("ret", 1, "msg", "登录成功", "sessionid", sid, "info", map(
                "uid", uids.get(uname), "uname", uname, "token", tokens.get(uname), "sessionid", sid,
                "bindPhone", phones.containsKey(uname) ? 1 : 0, "fcm", fcm, "adult", adult,
                "ys_wz_0001", map("login", 1 - adult)));
    }

    /** loginInitConfig: the account's activity config; no activity is running. */
    static String loginInitConfig(Map<String, String> p) {
        if (user(p) == null) {
            return fail("未登录");
        }
        return json("ret", 1, "msg", "ok", "data", map("activity_status", 0,
                "activity_data", map("status", "0", "sdk_show_type", "0", "url", "", "type", ""),
                "internal_imeis", new ArrayList<Object>()));
    }

    /** unlogin: ends the request's session. */
    static String unlogin(Map<String, String> p) {
        String sid = p.get("phpsessid");
        if (sid != null) {
            sessions.remove(sid);
        }
        return json("ret", 1, "msg", "注销成功");
    }

    /** getuuid: the accounts that logged in on this device, with their passwords. */
    static String getuuid(Map<String, String> p) {
        List<Object> lists = new ArrayList<Object>();
        java.util.Set<String> mine = deviceAccounts.get(String.valueOf(p.get("uuid")));
        if (mine != null) {
            for (String u : mine) {
                lists.add(map("u", u, "p", accounts.get(u), "is_yyb", 0));
            }
        }
        return json("ret", 1, "msg", "ok", "lists", lists);
    }

    /** forcedUpdate: the latest release when its version_code is above the game's game_version_code. */
    static String forcedUpdate(Map<String, String> p) {
        Object code = release.get("version_code");
        int mine = Integer.parseInt(p.getOrDefault("game_version_code", "0"));
        if (code == null || ((Number) code).intValue() <= mine) {
            return json("ret", 1, "msg", "ok", "info", map("update", 0));
        }
        return json("ret", 1, "msg", "ok", "info", map("update", 1, "type", release.get("type"),
                "url", release.get("url"), "text", release.get("text"), "down_type", release.get("down_type")));
    }

    /** REPORT: a role report signed md5(appid + time + key) from a logged-in account. */
    static String report(Map<String, String> p) throws Exception {
        if (!md5(p.get("appid") + p.get("time") + "YOUR_SIGN_KEY").equals(p.get("sign"))) {
            return fail("sign error");
        }
        if ("nologin".equals(p.get("userid")) || !accounts.containsKey(String.valueOf(p.get("uname")))) {
            return fail("未登录");
        }
        synchronized (roles) {
            roles.add(p);
        }
        return json("ret", 1, "msg", "ok", "info", map("success", 1));
    }

    // ---- the new screens' actions: register, phone codes, bind phone, change password, gifts ----

    /** uname -> bound phone. */
    public static final Map<String, String> phones = new ConcurrentHashMap<String, String>();
    /** phone -> the last code sent to it (tests read it as the phone would). */
    public static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /** The game's gift codes, one entry each: name, content, e_date, code (tests add them). */
    public static final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();
    /** code -> the account that claimed it. */
    public static final Map<String, String> giftOwners = new ConcurrentHashMap<String, String>();

    /** register: a new account (uname, pwd), answering a session for the login that follows. */
    static String register(Map<String, String> p) throws Exception {
        String uname = p.get("uname"), pwd = p.get("pwd");
        if (uname == null || pwd == null) {
            return fail("请输入账号和密码");
        }
        if (accounts.putIfAbsent(uname, pwd) != null) {
            return fail("账号已存在");
        }
        return json("ret", 1, "msg", "注册成功", "sessionid", openSession(uname));
    }

    /** sendCode: a code to the given phone, or to the phone bound to uname. */
    static String sendCode(Map<String, String> p) {
        return sendCodeTo(p.get("phone") != null ? p.get("phone") : phones.get(String.valueOf(p.get("uname"))));
    }

    /** A new code to the phone, kept in codes as the phone would show it. */
    private static String sendCodeTo(String phone) {
        if (phone == null) {
            return fail("该账号未绑定手机");
        }
        codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
        return json("ret", 1, "msg", "ok");
    }

    private static boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** checkCode: the code sent to uname's phone; answers the session that resets the password. */
    static String checkCode(Map<String, String> p) throws Exception {
        String uname = p.get("uname");
        if (uname == null || !codeMatches(phones.get(uname), p.get("phone_code"))) {
            return fail("验证码错误");
        }
        return json("ret", 1, "msg", "ok", "sessionid", openSession(uname));
    }

    /** bindPhone: binds phone to uname once the code sent to it is given back. */
    static String bindPhone(Map<String, String> p) {
        String uname = p.get("uname"), phone = p.get("phone");
        if (uname == null || !accounts.containsKey(uname) || !codeMatches(phone, p.get("phone_code"))) {
            return fail("验证码错误");
        }
        phones.put(uname, phone);
        return json("ret", 1, "msg", "绑定成功");
    }

    /** changePwd: uname's password pwd becomes newpwd. */
    static String changePwd(Map<String, String> p) throws Exception {
        String uname = p.get("uname"), newpwd = p.get("newpwd");
        if (!checkPassword(uname, p.get("pwd"), "1") || newpwd == null) {
            return fail("原密码错误");
        }
        accounts.put(uname, newpwd);
        return json("ret", 1, "msg", "修改成功");
    }

    /** gamecode: the gift codes, had = 1 for those the account owns (the others without their code). */
    static String gameCodes(Map<String, String> p) {
        String u = user(p);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        synchronized (gifts) {
            for (Map<String, Object> g : gifts) {
                boolean had = u != null && u.equals(giftOwners.get(String.valueOf(g.get("code"))));
                Map<String, Object> m = new LinkedHashMap<String, Object>(g);
                m.put("had", had ? 1 : 0);
                if (!had) {
                    m.put("code", "");
                }
                data.add(m);
            }
        }
        return json("ret", 1, "msg", "ok", "data", data);
    }

    /** getGiftCode: the request's account claims a free code of the gift "name" (or gets back its own). */
    static String getGiftCode(Map<String, String> p) {
        String u = user(p);
        if (u == null || !accounts.containsKey(u)) {
            return fail("请先登录");
        }
        synchronized (gifts) {
            for (Map<String, Object> g : gifts) {
                String owner = g.get("name").equals(p.get("name")) ? giftOwners.putIfAbsent(String.valueOf(g.get("code")), u) : "";
                if (owner == null || owner.equals(u)) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>(g);
                    m.put("had", 1);
                    List<Object> data = new ArrayList<Object>();
                    data.add(m);
                    return json("ret", 1, "msg", "领取成功", "data", data);
                }
            }
        }
        return fail("礼包已领完");
    }

    // ---- screens: notices, pay records, account upgrade, password reset, real name ----
    // notices       the game's notices, newest last: notice_id, title, tdate, URL (tests add them).
    // noticeReads   "uname|notice_id" of the notices each account has read.
    // payRecords    paid orders: uname, date (yyyy-M-d), prdN, oiM (tests and pay add them).
    // upgradable    accounts that may still be upgraded (quick-registered ones); the upgrade code
    //               goes to the bound phone (phones, codes above).
    // realNames     uname -> the ID number it was verified with; its birth date gives adult (18 or over).

    public static final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
    public static final java.util.Set<String> noticeReads = ConcurrentHashMap.newKeySet();
    public static final List<Map<String, Object>> payRecords = new ArrayList<Map<String, Object>>();
    public static final java.util.Set<String> upgradable = ConcurrentHashMap.newKeySet();
    public static final Map<String, String> realNames = new ConcurrentHashMap<String, String>();

    /** get_gg: the notices, newest first, each with the account's read mark. */
    static String notices(Map<String, String> p) {
        String u = user(p);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        synchronized (notices) {
            for (Map<String, Object> n : notices) {
                Map<String, Object> m = new LinkedHashMap<String, Object>(n);
                m.put("read", noticeReads.contains(u + "|" + n.get("notice_id")) ? 1 : 0);
                data.add(0, m);
            }
        }
        return json("ret", 1, "msg", "ok", "data", data);
    }

    /** notice_read: marks the notice read for the account. */
    static String noticeRead(Map<String, String> p) {
        noticeReads.add(user(p) + "|" + p.get("notice_id"));
        return ok(p);
    }

    /** get_yb_list: the account's paid orders of the month "yyyy-M" (this month when empty) and their sum. */
    static String payRecords(Map<String, String> p) {
        String u = user(p);
        String month = p.get("date");
        if (month == null || month.isEmpty()) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            month = c.get(java.util.Calendar.YEAR) + "-" + (c.get(java.util.Calendar.MONTH) + 1);
        }
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        long sum = 0;
        synchronized (payRecords) {
            for (Map<String, Object> r : payRecords) {
                String date = String.valueOf(r.get("date"));
                if (String.valueOf(r.get("uname")).equals(u) && date.startsWith(month + "-")) {
                    data.add(map("prdN", r.get("prdN"), "date", date, "oiM", r.get("oiM")));
                    sum += Long.parseLong(String.valueOf(r.get("oiM")));
                }
            }
        }
        return json("ret", 1, "msg", "ok", "date", month, "allM", String.valueOf(sum), "data", data);
    }

    /** accountUp: type 1 asks whether the account may be upgraded; type 2 renames it and sets its password. */
    static String accountUp(Map<String, String> p) {
        String u = user(p);
        if (!"2".equals(p.get("type"))) {
            return json("ret", 1, "msg", "ok", "info", map("state", upgradable.contains(String.valueOf(u)) ? 1 : 0));
        }
        String uname = p.get("uname");
        if (u == null || !upgradable.contains(u)) {
            return fail("该账号无需升级");
        } else if (!codeMatches(phones.get(u), p.get("phone_code"))) {
            return fail("验证码错误");
        } else if (uname == null || accounts.containsKey(uname)) {
            return fail("账号已存在");
        }
        accounts.put(uname, p.get("pwd"));
        accounts.remove(u);
        uids.put(uname, uids.remove(u));
        upgradable.remove(u);
        String phone = phones.remove(u);
        phones.put(uname, phone);
        return ok(p);
    }

    /** accountUpCode: sends a new code to the bound phone of the account. */
    static String accountUpCode(Map<String, String> p) {
        return sendCodeTo(phones.get(String.valueOf(user(p))));
    }

    /** getpwd_mobile_reset: sets a new password when the session is the account's own. */
    static String resetPassword(Map<String, String> p) {
        String uname = p.get("uname");
        if (uname == null || !uname.equals(sessions.get(String.valueOf(p.get("sessionid"))))) {
            return fail("验证已过期，请重新获取验证码");
        }
        accounts.put(uname, p.get("newpwd"));
        return ok(p);
    }

    /** setFcm: verifies the name and the 18-digit ID number; answers adult and age from its birth date. */
    static String setFcm(Map<String, String> p) {
        String id = p.get("idcard");
        String name = p.get("truename");
        if (id == null || !id.matches("\\d{17}[\\dXx]") || name == null || name.trim().isEmpty()) {
            return fail("身份信息有误");
        }
        int age = age(id);
        if (age < 0) {
            return fail("身份信息有误");
        }
        realNames.put(String.valueOf(user(p)), id);
        return json("ret", 1, "msg", "ok", "info", map("adult", age >= 18 ? 1 : 0, "age", age));
    }

    /** The age in whole years from the birth date in an 18-digit ID number; -1 when that date is not one. */
    static int age(String id) {
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            return java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
        } catch (java.time.format.DateTimeParseException e) {
            return -1;
        }
    }

    // ---- pay: the order, the pay platform, what a method needs, the order query ----
    // orders   order_id -> the values of its createOrder request, with the account as "uname".
    // paid     the billing stand-in: orders are not paid; only a test sets it, then Payquery answers
    //          paid and the order goes into payRecords once.

    public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
    public static volatile boolean paid = false;

    /** createOrder (ConnectSDK.sdkPay): a new order of the request's account; no discount. */
    static String createOrder(Map<String, String> p) {
        String u = user(p);
        if (u == null || !accounts.containsKey(u)) {
            return fail("请先登录");
        }
        String oi = "FD" + System.currentTimeMillis() + orders.size();
        Map<String, String> order = new LinkedHashMap<String, String>(p);
        order.put("uname", u);
        orders.put(oi, order);
        return json("ret", 1, "msg", "ok", "info", map("order_id", oi, "discount", ""));
    }

    /** pay (ControlCenter.pay): the platform of the client's channel; "1" is the SDK's own dialog. */
    static String payPlatform(Map<String, String> p) {
        return json("ret", 1, "msg", "ok", "info", map("platform", p.get("platform")));
    }

    /** payInfo (PayDialog): what the method "type" needs to pay the order oi; url is its query. */
    static String payInfo(Map<String, String> p) throws Exception {
        String oi = String.valueOf(p.get("oi"));
        Map<String, String> order = orders.get(oi);
        if (order == null) {
            return fail("订单不存在");
        }
        return json("ret", 1, "msg", "ok", "info", map(
                "pay_info", "out_trade_no=" + oi + "&total_fee=" + order.get("price") + "&subject=" + order.get("product_name"),
                "token_id", md5(oi + p.get("type")), "app_id", p.get("gmi"), "program_id", "mp" + p.get("gmi"),
                "url", StandInServer.base() + "/sdk/pay?op=Payquery&oi=" + oi));
    }

    /** Payquery: success "1" when paid, else "0"; a paid order is added to payRecords once. */
    static String payQuery(Map<String, String> p) {
        Map<String, String> order = orders.get(String.valueOf(p.get("oi")));
        if (order == null) {
            return fail("订单不存在");
        } else if (!paid) {
            return json("ret", 1, "msg", "未支付", "info", map("success", "0"));
        }
        if (order.put("paid", "1") == null) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            synchronized (payRecords) {
                payRecords.add(map("order_id", p.get("oi"), "uname", order.get("uname"), "prdN", order.get("product_name"), "oiM", order.get("price"),
                        "date", c.get(java.util.Calendar.YEAR) + "-" + (c.get(java.util.Calendar.MONTH) + 1) + "-" + c.get(java.util.Calendar.DAY_OF_MONTH)));
            }
        }
        return json("ret", 1, "msg", "支付成功", "info", map("success", "1"));
    }

    // ---- one-click login (reporters) ----

    /**
     * oneClickLogin (VerifyModel): the carrier token stands for a phone number, whose account ("m" and ten
     * hex digits of the token's md5) is made on its first login; the answer is login's, with the password as p.
     */
    static String oneClickLogin(Map<String, String> p) throws Exception {
        String token = p.get("token");
        if (token == null || token.isEmpty()) {
            return fail("一键登录失败");
        }
        String uname = "m" + md5(token).substring(0, 10);
        accounts.putIfAbsent(uname, md5(token + uname).substring(0, 8));
        p.put("uname", uname);
        p.put("pwd", accounts.get(uname));
        p.put("type", "1");
        return login(p).replace("\"info\":{", "\"info\":{\"p\":" + gson.toJson(accounts.get(uname)) + ",");
    }
}
