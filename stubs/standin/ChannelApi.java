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

    /** The init answer: no consent dialog, no captcha, no one-click login. */
    static String init(Map<String, String> p) {
        return json("ret", 1, "msg", "ok", "info", map(
                "privacy_agreement_config", map("is_show_privacy_agreement", 0),
                "check_login_virtual", 0, "check_reg_virtual", 0, "can_one_click_login", 0,
                "virtual", 0, "isCustomShow", 0, "isMsgShow", 0));
    }
}
