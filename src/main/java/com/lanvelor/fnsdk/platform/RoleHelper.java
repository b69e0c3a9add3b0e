package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.entity.SsjjFNParameters;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

import org.json.JSONObject;

/**
 * Asks the FN server (SsjjFNLang.URL_FNAPI) when a role was created. The answer comes on a worker
 * thread: onSucceed gets the reply's data object, which holds "creation_time".
 */
public class RoleHelper {
    public interface RoleInfoListener {
        void onSucceed(JSONObject ext);

        void onFailed(String errorMsg);
    }

    public static void getRoleCreateTime(final Activity activity, String uid, String serverId, String roleId,
            final RoleInfoListener listener) {
        final SsjjFNParameters params = new SsjjFNParameters();
        params.add("fngid", FNConfig.fn_gameId);
        params.add("fnpid", FNConfig.fn_platformId);
        params.add("uid", uid);
        params.add("server_id", serverId);
        params.add("role_id", roleId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ret = SsjjFNUtility.openUrl(activity,
                            SsjjFNLang.concat(SsjjFNLang.URL_FNAPI, "sdk/api/role.php"), "GET", params);
                    JSONObject json = new JSONObject(ret);
                    if (json.optInt("code", -1) == 0 && json.optJSONObject("data") != null) {
                        listener.onSucceed(json.getJSONObject("data"));
                    } else {
                        listener.onFailed(json.optString("msg"));
                    }
                } catch (Exception e) {
                    listener.onFailed(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
