// Stand-in for the game's servers (channel SDK, FN SDK, voice, the reporters' log servers, speech):
// one plain HTTP server on 127.0.0.1, built on the JDK's com.sun.net.httpserver. Each area's
// class in this folder answers its own paths from the request's own values. start() binds a free
// port and points the app's URL settings (Java system properties, listed in the README) at it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static HttpServer server;
    private static String base;

    private StandInServer() {
    }

    /** Starts the server once and returns its base URL, "http://127.0.0.1:port". */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return base;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ChannelApi.register(server);
        ReportApi.register(server);
        System.setProperty("fendatro.base.url", base);
        FnApi.register(server);
        System.setProperty("fnsdk.url.log", base + "/fn/");
        System.setProperty("fnsdk.url.fns", base + "/fn/");
        System.setProperty("fnsdk.url.fnapi", base + "/fn/");
        System.setProperty("fnsdk.voice.url.up", base + "/voice");
        System.setProperty("fnsdk.voice.url.down", base + "/voice");
        System.setProperty("baidu.url.token", base + "/baidu/oauth/2.0/token");
        System.setProperty("baidu.url.asr", base + "/baidu/server_api");
        FnWebApi.register(server);
        System.setProperty("fnsdk.url.captcha", base + "/captcha/");
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String base() {
        return base;
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The query string's parameters, then a url-encoded form body's, in order. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        decode(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body(ex), "UTF-8"), map);
        }
        return map;
    }

    private static void decode(String s, Map<String, String> map) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    public static void reply(HttpExchange ex, int code, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    public static void json(HttpExchange ex, String json) throws IOException {
        reply(ex, 200, "application/json;charset=utf-8", json.getBytes("UTF-8"));
    }
}
