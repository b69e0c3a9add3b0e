// Stand-in for the reporters' log servers (com.fendatro.reporter and logreport): the heartbeat with its
// anti-addiction answer, the event trace, the customer-service / message poll, the installed-apps upload,
// and the Kuaishou attribution gates and acknowledgements. All are plain form posts under the base URL
// (BaseService's COMMON_DOMAIN_* and its media URLs), answered with plain JSON from the request's values.
//
//   /sdk/heart          an account under anti-addiction (fcm "1", the login's ys_wz_0001.login, and no real
//                       name in ChannelApi.realNames) keeps the heart on; its trial is one beat, so from the
//                       second beat of its session (hToken) on it gets the real-name notice. A minor (the
//                       birth date of its ID number in ChannelApi.realNames) keeps the heart on too, and from
//                       its second beat on gets the notice that its play time is over, with logout as the
//                       only button. Any other account: no notice and use_heart 0 (the heart stops).
//   /sdk/event_trace    data = JSON array of events, each with click_id and click_time -> ret 1.
//   /api/index.php      (c=Custom&a=getCustomData) the user's messages: a welcome message once the user
//                       is known, plus those a test puts in `messages`; max_id is the highest id.
//   /sdk/up_log/info    data = JSON array of apps, each with package_name -> ret 1.
//   /media/ks/register  media_app_id -> info.request_id.
//   /media/ks/pay       media_app_id and a paid order of ChannelApi.orders -> info.money (its price),
//                       request_id; any other order -> ret 0 (not paid).
//   /media/ks/report_suc action_type among the known ones -> ret 1.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.ChannelApi.fail;
import static standin.ChannelApi.json;
import static standin.ChannelApi.map;

public final class ReportApi implements HttpHandler {

    /** Every request's params, in order, with "path" added: tests read what was sent. */
    public static final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
    /** user_name -> that user's messages ({title, content, create_time, url}), the welcome one first. */
    public static final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<String, List<Map<String, Object>>>();

    /** hToken (one online session) -> the beats it has sent. */
    private static final Map<String, Integer> beats = new ConcurrentHashMap<String, Integer>();
    private static final List<String> KS_ACTIONS = Arrays.asList("activate_app", "register", "purchase", "createRole", "roleLevelUp");

    static void register(HttpServer server) {
        ReportApi api = new ReportApi();
        for (String path : new String[]{"/sdk/heart", "/sdk/event_trace", "/api/index.php", "/sdk/up_log/info",
                "/media/ks/register", "/media/ks/pay", "/media/ks/report_suc"}) {
            server.createContext(path, api);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = StandInServer.params(ex);
            String path = ex.getRequestURI().getPath();
            p.put("path", path);
            synchronized (requests) {
                requests.add(p);
            }
            String reply;
            if (path.equals("/sdk/heart")) {
                reply = heart(p);
            } else if (path.equals("/sdk/event_trace")) {
                reply = list(p.get("data"), "click_id");
            } else if (path.equals("/api/index.php")) {
                reply = customData(p);
            } else if (path.equals("/sdk/up_log/info")) {
                reply = list(p.get("data"), "package_name");
            } else {
                reply = ks(path.substring(path.lastIndexOf('/') + 1), p);
            }
            StandInServer.json(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            StandInServer.reply(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    static String heart(Map<String, String> p) {
        if (p.get("user_id") == null || p.get("hToken") == null) {
            return fail("not online");
        }
        String id = ChannelApi.realNames.get(String.valueOf(p.get("user_name")));
        boolean minor = id != null && ChannelApi.age(id) < 18;
        boolean noRealName = "1".equals(p.get("fcm")) && id == null;
        int beats = noRealName || minor ? ReportApi.beats.merge(p.get("hToken"), 1, Integer::sum) : 0;
        Map<String, Object> info = !noRealName && !minor ? map("is_sm_pop", 0, "use_heart", 0, "can_login", 1)
                : beats == 1 ? map("is_sm_pop", 0, "use_heart", 1, "can_login", 1)
                : minor ? map("is_sm_pop", 1, "use_heart", 1, "can_login", 1, "rule", "MINOR",
                "sm_message", p.get("user_name") + "，您是未成年人，今日的游戏时间已经结束",
                "sm_buttons", Arrays.asList("btn_submit_logout"))
                : map("is_sm_pop", 1, "use_heart", 1, "can_login", 1, "rule", "NO_REAL_NAME",
                "sm_message", p.get("user_name") + "，您的体验时间已经结束，继续游戏请进行实名认证",
                "sm_buttons", Arrays.asList("btn_autonym", "btn_wait_autonym"));
        return json("ret", 1, "msg", "ok", "info", info, "lists", new ArrayList<Object>());
    }

    /** ret 1 when data is a JSON array whose every item names the key. */
    static String list(String data, String key) {
        try {
            JsonArray items = JsonParser.parseString(data).getAsJsonArray();
            for (JsonElement item : items) {
                if (!item.getAsJsonObject().has(key)) {
                    return fail("an item without " + key);
                }
            }
            return json("ret", 1, "msg", "ok", "count", items.size());
        } catch (RuntimeException e) {
            return fail("bad data");
        }
    }

    static String customData(Map<String, String> p) {
        String user = p.get("user_name");
        if (user == null) {
            return fail("no user");
        }
        List<Map<String, Object>> list = messages.get(user);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            list.add(map("title", "欢迎", "content", "欢迎你，" + user, "create_time", p.get("time"), "url", ""));
            messages.put(user, list);
        }
        return json("ret", 1, "msg", "ok", "data", map("custom_red_point", 0,
                "heart_custom_status", 1, "heart_message_status", 1, "heart_time", 120,
                "message_list", map("max_id", list.size(), "count", list.size(), "list", list)));
    }

    static String ks(String action, Map<String, String> p) throws Exception {
        if (p.get("media_app_id") == null) {
            return fail("no media_app_id");
        }
        String requestId = ChannelApi.md5(p.get("media_app_id") + p.get("time") + p.get("order_id"));
        if (action.equals("register")) {
            return json("ret", 1, "msg", "ok", "info", map("request_id", requestId));
        }
        if (action.equals("pay")) {
            Map<String, String> order = ChannelApi.orders.get(String.valueOf(p.get("order_id")));
            Object money = order == null || !"1".equals(order.get("paid")) ? null : Double.valueOf(order.get("price"));
            return money == null ? fail("order not paid")
                    : json("ret", 1, "msg", "ok", "info", map("money", money, "request_id", requestId));
        }
        return KS_ACTIONS.contains(p.get("action_type")) ? json("ret", 1, "msg", "ok") : fail("unknown action_type");
    }
}
