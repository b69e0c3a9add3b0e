// Stand-in for the FN SDK's servers (log events, order ids, role creation times, voice upload and
// download) and for the speech service (Baidu token and ASR), answering from each request's own values.
package standin;

import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.tool.voice.FNToolConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static standin.StandInServer.body;
import static standin.StandInServer.json;
import static standin.StandInServer.params;
import static standin.StandInServer.reply;

public final class FnApi {
    /** Each log event received, in order. */
    public static final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Uploaded voices by vcode. */
    public static final Map<String, byte[]> voices = new ConcurrentHashMap<String, byte[]>();
    private static final Map<String, Long> roleTimes = new ConcurrentHashMap<String, Long>();
    private static final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private static final AtomicInteger orders = new AtomicInteger();

    private FnApi() {
    }

    static void register(HttpServer server) {
        server.createContext("/fn/sdk/api/log.php", handler(FnApi::log));
        server.createContext("/fn/sdk/api/order.php", handler(FnApi::order));
        server.createContext("/fn/sdk/api/role.php", handler(FnApi::role));
        server.createContext("/voice/", handler(FnApi::voice));
        server.createContext("/baidu/oauth/2.0/token", handler(FnApi::token));
        server.createContext("/baidu/server_api", handler(FnApi::asr));
    }

    /** A path's answer; FnWebApi's paths use it too. */
    interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    /** Answers 500 with the exception when the handler fails. */
    static HttpHandler handler(final Handler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (Exception e) {
                reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String quote(String s) {
        return org.json.JSONObject.quote(s);
    }

    private static void log(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        if (empty(p.get("event"))) {
            json(ex, "{\"code\":1,\"msg\":\"event is empty\",\"time\":" + now() + "}");
            return;
        }
        logs.add(p);
        json(ex, "{\"code\":0,\"msg\":\"ok\",\"time\":" + now() + "}");
    }

    private static void order(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String refused = empty(p.get("uid")) ? "uid is empty"
                : empty(p.get("product_id")) ? "product_id is empty"
                : null;
        if (refused != null) {
            json(ex, "{\"code\":1,\"msg\":" + quote(refused) + ",\"time\":" + now() + "}");
            return;
        }
        String id = p.get("fnpid") + System.currentTimeMillis() + String.format("%04d", orders.incrementAndGet() % 10000);
        json(ex, "{\"code\":0,\"msg\":\"ok\",\"time\":" + now() + ",\"data\":{\"order_id\":" + quote(id) + "}}");
    }

    /** A role's creation time is the first time the server hears of it. */
    private static void role(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        if (empty(p.get("uid")) || empty(p.get("role_id"))) {
            json(ex, "{\"code\":1,\"msg\":\"uid or role_id is empty\"}");
            return;
        }
        String key = p.get("fngid") + "|" + p.get("uid") + "|" + p.get("server_id") + "|" + p.get("role_id");
        roleTimes.putIfAbsent(key, now());
        json(ex, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"creation_time\":" + roleTimes.get(key) + "}}");
    }

    /** POST .../upload keeps the multipart field "data" under the vcode; GET .../download sends it back. */
    private static void voice(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String path = ex.getRequestURI().getPath();
        String iden = p.get("iden"), game = p.get("game_id"), plat = p.get("platform_id");
        String server = p.get("server_id"), time = p.get("time"), vcode = p.get("vcode");
        if (path.endsWith("/upload")) {
            String sign = SsjjFNUtility.md5(iden + game + plat + server + p.get("user_id") + time + FNToolConfig.oauthKey);
            byte[] data = part(body(ex), ex.getRequestHeaders().getFirst("Content-Type"), "data");
            if (!sign.equals(p.get("auth_code"))) {
                json(ex, "{\"err_no\":2,\"msg\":\"auth_code error\"}");
            } else if (empty(vcode) || !vcode.startsWith("G" + game + "P" + plat + "S" + server + "U")) {
                json(ex, "{\"err_no\":3,\"msg\":\"vcode error\"}");
            } else if (data == null || data.length == 0) {
                json(ex, "{\"err_no\":1,\"msg\":\"empty voice\"}");
            } else {
                voices.put(vcode, data);
                json(ex, "{\"err_no\":0,\"msg\":\"ok\",\"vcode\":" + quote(vcode) + "}");
            }
        } else if (path.endsWith("/download")) {
            String sign = SsjjFNUtility.md5(iden + game + plat + server + time + vcode + FNToolConfig.oauthKey);
            byte[] data = vcode == null ? null : voices.get(vcode);
            if (!sign.equals(p.get("auth_code"))) {
                json(ex, "{\"err_no\":2,\"msg\":\"auth_code error\"}");
            } else if (data == null) {
                json(ex, "{\"err_no\":4,\"msg\":\"no voice for vcode " + vcode + "\"}");
            } else {
                reply(ex, 200, "audio/amr", data);
            }
        } else {
            reply(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void token(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        if (!"client_credentials".equals(p.get("grant_type")) || empty(p.get("client_id")) || empty(p.get("client_secret"))) {
            reply(ex, 401, "application/json", "{\"error\":\"invalid_client\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = SsjjFNUtility.md5(p.get("client_id") + ":" + p.get("client_secret") + ":" + System.nanoTime());
        tokens.add(token);
        json(ex, "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}");
    }

    /** Recognises no speech: the text tells what audio arrived, ending in "，" as the service's texts do. */
    private static void asr(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] audio = body(ex);
        if (!tokens.contains(p.get("token"))) {
            json(ex, "{\"err_no\":3302,\"err_msg\":\"authentication failed.\"}");
        } else if (audio.length == 0 || !type.startsWith("audio/")) {
            json(ex, "{\"err_no\":3301,\"err_msg\":\"speech quality error.\"}");
        } else {
            String format = type.substring(6).split(";")[0].trim();
            String rate = type.contains("rate=") ? type.substring(type.indexOf("rate=") + 5).trim() : "";
            json(ex, "{\"err_no\":0,\"result\":[" + quote(format + " " + rate + " " + audio.length + "，") + "]}");
        }
    }

    /** The bytes of the multipart field name, or null. */
    private static byte[] part(byte[] body, String type, String name) {
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int at = find(body, ("name=\"" + name + "\"").getBytes(StandardCharsets.ISO_8859_1), 0);
        int start = at < 0 ? -1 : find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
        int end = start < 0 ? -1 : find(body, boundary, start + 4);
        if (end < 0) {
            return null;
        }
        byte[] data = new byte[end - start - 4];
        System.arraycopy(body, start + 4, data, 0, data.length);
        return data;
    }

    private static int find(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
