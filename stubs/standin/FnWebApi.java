// Stand-in for the FN SDK's web side: the pop page config (sdk/api/inlinepage.php, under the fnapi base),
// the plain pages it and the agreement settings point at (/fnweb/), and the captcha server (/captcha/:
// risk check and second verification, plus the ticket that the captcha widget gives a user who solved it).
// Answers come from each request's own values.
package standin;

import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static standin.FnApi.handler;
import static standin.StandInServer.json;
import static standin.StandInServer.params;
import static standin.StandInServer.reply;

public final class FnWebApi {
    /** Risk checks per account (uid); an account checked more than this often counts as risky. */
    static final int RISK_LIMIT = 3;
    private static final Map<String, Integer> riskChecks = new ConcurrentHashMap<String, Integer>();
    /** Captcha tickets not yet verified, with the account each was given to. */
    private static final Map<String, String> tickets = new ConcurrentHashMap<String, String>();

    private FnWebApi() {
    }

    static void register(HttpServer server) {
        server.createContext("/fn/sdk/api/inlinepage.php", handler(FnWebApi::inlinePage));
        server.createContext("/fnweb/", handler(FnWebApi::page));
        server.createContext("/fn/fnweb/", handler(FnWebApi::page)); // the same pages under the fns base
        server.createContext("/captcha/risk", handler(FnWebApi::risk));
        server.createContext("/captcha/ticket", handler(FnWebApi::ticket));
        server.createContext("/captcha/verify", handler(FnWebApi::verify));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String text(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The pop page for a game: its URL as plain text, or nothing for a request without a game id. */
    private static void inlinePage(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String url = "";
        if (!empty(p.get("client_id"))) {
            url = StandInServer.base() + "/fnweb/pop.html?client_id=" + URLEncoder.encode(p.get("client_id"), "UTF-8")
                    + "&did=" + URLEncoder.encode(String.valueOf(p.get("did")), "UTF-8");
        }
        reply(ex, 200, "text/plain;charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain page named by its path that lists the parameters it was opened with. */
    private static void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.indexOf("/fnweb/") + "/fnweb/".length());
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(text(name))
                .append("</title></head><body><h1>").append(text(name)).append("</h1><ul>");
        for (Map.Entry<String, String> e : params(ex).entrySet()) {
            html.append("<li>").append(text(e.getKey())).append(" = ").append(text(e.getValue())).append("</li>");
        }
        html.append("</ul><a href=\"index.html\">index</a></body></html>");
        reply(ex, 200, "text/html;charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The parameters less "sign", sorted by name, or null when the sign does not match them. */
    private static Map<String, String> signed(HttpExchange ex) throws IOException {
        Map<String, String> p = new TreeMap<String, String>(params(ex));
        String sign = p.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return SsjjFNUtility.md5(sb.toString()).equals(sign) ? p : null;
    }

    private static void risk(HttpExchange ex) throws IOException {
        Map<String, String> p = signed(ex);
        if (p == null) {
            json(ex, "{\"code\":1,\"msg\":\"sign error\"}");
        } else if (empty(p.get("uid"))) {
            json(ex, "{\"code\":2,\"msg\":\"uid is empty\"}");
        } else {
            int count = riskChecks.merge(p.get("client_id") + "/" + p.get("uid"), 1, Integer::sum);
            json(ex, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"is_risky\":" + (count > RISK_LIMIT ? 1 : 0) + ",\"ttl\":300}}");
        }
    }

    /** What the captcha widget hands a user who solved it, for the account named. */
    private static void ticket(HttpExchange ex) throws IOException {
        String uid = params(ex).get("uid");
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, String.valueOf(uid));
        json(ex, "{\"ticket\":\"" + ticket + "\"}");
    }

    private static void verify(HttpExchange ex) throws IOException {
        Map<String, String> p = signed(ex);
        if (p == null) {
            json(ex, "{\"code\":1,\"msg\":\"sign error\"}");
        } else if (!empty(p.get("ticket")) && String.valueOf(p.get("uid")).equals(tickets.remove(p.get("ticket")))) {
            json(ex, "{\"code\":0,\"msg\":\"ok\"}");
        } else {
            json(ex, "{\"code\":3,\"msg\":\"ticket invalid\"}");
        }
    }
}
