package com.lanvelor.fn.common.realname.core;

import com.lanvelor.fn.common.realname.IRealNameDataProvider;
import com.lanvelor.fn.common.realname.IRealResultCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Plays the caller's data provider: answers each func like the game server, from the request's values. */
public class RealNameServer implements IRealNameDataProvider {
    public String config;            // the login_init reply
    public boolean preAuth;          // the ID check is queued: authentication answers status 2
    public boolean kefu = true;
    public String idCard;            // the account's ID number once authenticated
    public final List<String> calls = new ArrayList<>();

    /** Also drops the module's config, as a new start of the game does. */
    public RealNameServer(String config) {
        this.config = config;
        RealNameController.getInstance().config = null;
    }

    /** An 18-digit ID number of someone who turned {@code age} this year. */
    public static String idOfAge(int age) {
        return "110101" + (Calendar.getInstance().get(Calendar.YEAR) - age) + "0101" + "0013";
    }

    int age() {
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(idCard.substring(6, 10));
    }

    @Override
    public void getData(String func, Map<String, String> params, IRealResultCallback cb) {
        calls.add(func);
        try {
            JSONObject reply = new JSONObject();
            if ("login_init".equals(func)) {
                cb.onSuccess(1, "", "", config);
                return;
            } else if ("authentication".equals(func)) {
                String id = params.get("idcard");
                boolean valid = id.matches("\\d{17}[\\dX]") && params.get("realname").length() >= 2;
                if (valid) {
                    idCard = id;
                }
                reply.put("status", !valid ? 0 : preAuth ? 2 : 1).put("msg", valid ? "认证成功" : "身份证号码格式错误");
            } else if ("authentication_examine".equals(func)) {
                if (idCard == null) {
                    reply.put("code", 0).put("msg", "未实名").put("show_msg", "请先实名认证");
                } else {
                    reply.put("code", preAuth ? 2 : 1).put("msg", "已实名").put("show_msg", "")
                            .put("info", new JSONObject().put("age", "" + age()))
                            .put("anti_addiction", new JSONObject().put("is_anti_addiction", age() < 18 ? 1 : 0)
                                    .put("can_modify_idcard", 0));
                }
            } else if ("check_charge".equals(func)) {
                int money = Integer.parseInt(params.get("money"));
                int limit = idCard == null || age() < 8 ? 0 : age() < 16 ? 50 : age() < 18 ? 100 : money;
                int refuse = idCard == null ? 7 : age() < 8 ? 9 : age() < 16 ? 10 : 11;
                reply.put("code", money <= limit ? 1 : 0).put("charge_money", limit).put("refuse_type", money <= limit ? 0 : refuse);
            } else if ("rn_is_show_kefu".equals(func)) {
                if (kefu) {
                    cb.onSuccess(1, "", "", "");
                } else {
                    cb.onFail(0, "");
                }
                return;
            } else if ("rn_show_kefu".equals(func)) {
                return;
            } else {
                cb.onFail(-1, "unknown " + func);
                return;
            }
            cb.onSuccess(1, "", "", reply.toString());
        } catch (Exception e) {
            cb.onFail(-1, e.getMessage());
        }
    }
}
