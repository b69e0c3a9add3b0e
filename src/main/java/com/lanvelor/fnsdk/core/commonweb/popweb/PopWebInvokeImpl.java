/*
 * Dispatches named web-page actions from the game: showing the pop-up page, opening a policy,
 * support or arbitrary URL, and reading or storing whether the user-agreement checkbox starts
 * ticked. invoke picks the action, and parseParams resolves the web type into a PopWebParams with
 * a final URL. buildUrl then appends shared query parameters, including an OAuth token set earlier
 * by parseLoginExt. The PolicyInfoConfig supplies the policy URLs and the default-select rule,
 * while the checkbox state lives in a private SharedPreferences file. isSurportFunc answers in
 * advance which actions can run with the current configuration.
 */
package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.commonweb.policy.PolicyInfoConfig;
import com.lanvelor.fnsdk.core.entity.SsjjFNParameters;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.util.Map;

import org.json.JSONObject;

public class PopWebInvokeImpl {
    /**
     * invoke compares these action names ignoring case.
     */
    static String showPopPageAction = "showPopPage";//弹窗
    static String showWebViewAction = "showWebView";

    static String showKefuWebViewAction = "showWebView_webType_kefu";
    static String showYinsiWebViewAction = "showWebView_webType_yinsi";
    static String showUserWebViewAction = "showWebView_webType_user";
    static String showChildWebViewAction = "showWebView_webType_child";
    static String isDefaultSelectAction = "isDefaultSelect";
    static String saveSelectAction = "saveSelect";

    // webType 取值
    static String kefuType = "kefu";
    static String userType = "user";
    static String yinsiType = "yinsi";
    static String childType = "child";
    static String urlType = "url";
    static String browserType = "browser";

    private static String prefsFileName = "fnpopweb_file";
    /**
     * The same key is used for writing and reading the select state, so changing it makes
     * previously saved choices unreadable.
     */
    private static String selectPreferenceKey = " prefer_key_has_select";

    private PolicyInfoConfig policyInfoConfig;

    /**
     * Set only by parseLoginExt, and appended to URLs by buildUrl when non-empty.
     */
    private String oauthToken = "";

    public PopWebInvokeImpl(PolicyInfoConfig policyInfoConfig) {
        this.policyInfoConfig = policyInfoConfig;
    }

    public boolean invoke(Activity activity, String action, SsjjFNParams params, SsjjFNListener listener) {
        // 动作已开始执行后出错时仍视为已处理
        boolean started = false;
        // Returning false tells the caller the action was not handled. An exception thrown before
        // started is set, for example while parsing, also yields false.
        try {
            if (showPopPageAction.equalsIgnoreCase(action)) {//弹窗
                started = true;
                activity.runOnUiThread(new DeferredPlayTask(this,activity, listener));
                return true;
            } else if (showWebViewAction.equalsIgnoreCase(action)) {
                // parseParams reads policy URLs from this config, so without it the web view
                // action is refused.
                if (policyInfoConfig == null) {
                    return false;
                }

                PopWebParams PopWebParams = parseParams(params);
                LogUtil.i("解析出来的参数：" + PopWebParams.webType + "\n" + PopWebParams.fullScreen + "\n" + PopWebParams.valid + "\n" + PopWebParams.url);
                if (!PopWebParams.valid) {
                    return false;
                }
                started = true;
                activity.runOnUiThread(new WebOpenTask(this,PopWebParams, activity,listener));
                return true;
            } else if (isDefaultSelectAction.equalsIgnoreCase(action)) {//是否默认勾选
                started = true;
                applyDefaultSelect(activity, listener);
                return true;
            } else if (saveSelectAction.equalsIgnoreCase(action)) {//保存勾选
                started = true;
                saveSelectFromParams(activity, params);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return started;
        }
        return false;
    }

    private PopWebParams parseParams(SsjjFNParams params) {
        PopWebParams popPageBean = new PopWebParams();

        //解析参数，参数不全时标记为无效
        String keyWebType = params.get("web_type") == null ? "webType" : "web_type";
        String keyWebUrl = params.get("web_url") == null ? "webUrl" : "web_url";
        String webType = params.get(keyWebType);
        String webUrl = params.get(keyWebUrl);
        popPageBean.webType = webType;

        if (TextUtils.isEmpty(webType) && TextUtils.isEmpty(webUrl)) {
            LogUtil.e("传入的type和url都为空");
            popPageBean.valid = false;
            return popPageBean;
        }

        // Only 0 and 1 are kept: "0" gives 0, "2" gives 1, and a non-numeric value throws inside
        // the try and leaves the default 1.
        String oriStr = params.get("orientation") != null ? params.get("orientation") : "1";
        int ori = 1;
        try {
            ori = Integer.valueOf(oriStr);
            if (ori != 1 && ori != 0) {
                ori = 1;
            }
        } catch (Exception e) {
        }
        popPageBean.orientation = ori;

        popPageBean.valid = true;

        // Each known type yields a final URL or the empty string. Types backed by the policy
        // config ignore the passed URL, while "activity" keeps it without appending common
        // parameters.
        if (TextUtils.isEmpty(webType)) {
            popPageBean.webType = "";
            if (TextUtils.isEmpty(webUrl)) {
                webUrl = "";
            } else {
                webUrl = buildUrl(webUrl);
            }
        } else if (webType.equalsIgnoreCase(urlType)) {
            if (TextUtils.isEmpty(webUrl)) {
                webUrl = "";
            } else {
                webUrl = buildUrl(webUrl);
            }
        } else if (webType.equalsIgnoreCase(yinsiType)) {//打开隐私政策
            if (TextUtils.isEmpty(policyInfoConfig.yinSiUrl)) {
                webUrl = "";
            } else {
                webUrl = buildUrl(policyInfoConfig.yinSiUrl);
            }
        } else if (webType.equalsIgnoreCase(userType)) {
            if (TextUtils.isEmpty(policyInfoConfig.userUrl)) {
                webUrl = "";
            } else {
                webUrl = buildUrl(policyInfoConfig.userUrl);
            }
        } else if (webType.equalsIgnoreCase(childType)) {//未成年保护
            if (TextUtils.isEmpty(policyInfoConfig.childRulesUrl)) {
                webUrl = "";
            } else {
                webUrl = buildUrl(policyInfoConfig.childRulesUrl);
            }
        } else if (webType.equalsIgnoreCase(kefuType)) {//客服中心
            // A passed URL replaces the stored support protocol, so it persists for later calls
            // and for isSurportFunc.
            if (!TextUtils.isEmpty(webUrl)) {
                policyInfoConfig.keFuProtocol = webUrl;
            }

            if (TextUtils.isEmpty(policyInfoConfig.keFuProtocol)) {
                webUrl = "";
            } else {
                webUrl = buildUrl(policyInfoConfig.keFuProtocol);
            }
        } else if (webType.equalsIgnoreCase(browserType)) {
            if (!TextUtils.isEmpty(webUrl)) {
                webUrl = buildUrl(webUrl);
            } else {
                webUrl = "";
            }
        } else if (webType.equalsIgnoreCase("shipin")) {
            webUrl = "";
        } else if (webType.equalsIgnoreCase("activity")) {
            if (TextUtils.isEmpty(webUrl)) {
                webUrl = "";
            }
        } else {
            // An unrecognised type is invalid and returns with neither url nor fullScreen set.
            popPageBean.valid = false;
            return popPageBean;
        }
        popPageBean.url = webUrl;

        boolean full = false;

        String keyFull = params.get("full_screen") == null ? "fullScreen" : "full_screen";
        try {
            // Boolean.valueOf returns false for null or for anything other than "true" in any
            // case, so a missing flag means not full screen.
            full = Boolean.valueOf(params.get(keyFull));
        } catch (Exception e) {
        }
        popPageBean.fullScreen = full;

        return popPageBean;
    }

    /**
     * 格式化网址，附加公共参数
     */
    private String buildUrl(String url) {
        SsjjFNParameters params = new SsjjFNParameters();
        // The map returned by the log manager is extended with the game id, platform id, optional
        // token and the "mj" flag before it becomes the query.
        Map<String, String> urlParams = SsjjFNLogManager.getInstance().fillCommonAll();

        urlParams.put("client_id", FNConfig.fn_gameId);//游戏id
        urlParams.put("fnpid", FNConfig.fn_platformId);//渠道id
        if (!TextUtils.isEmpty(oauthToken)) {
            urlParams.put("oauth_token", oauthToken);
        }
        urlParams.put("mj", SsjjFNLogManager.getInstance().isSyMj() ? "1" : "0");

        params.add(urlParams);

        return SsjjFNUtility.toUrl(url, params);
    }

    void fetchPopPageConfig(Activity activity, SsjjFNListener listener) {
        // Without a listener, the method returns before any request is made, so no page is opened
        // either.
        if (listener == null) {
            return;
        }
        String clientId = FNConfig.fn_gameId;
        //游戏Id为空时通知回调
        if (TextUtils.isEmpty(clientId)) {
            activity.runOnUiThread(new GameIdMissingTask(this,listener));
            return;
        }

        // The task is fixed to the native web type, so a successful response opens
        // PopFNWebActivity.
        PopGetPopPageConfigTask getPopPageConfigTask = new PopGetPopPageConfigTask(activity, clientId, PopGetPopPageConfigTask.WEB_TYPE_ANDROID, listener);
        getPopPageConfigTask.execute();
    }

    /**
     * 保存勾选状态到缓存
     */
    private void saveSelectFromParams(Activity activity, SsjjFNParams result) {
        boolean select = true;
        if (result != null) {
            // A null params object or a missing "isSelect" key saves true; any value other than
            // "true" in any case saves false.
            select = Boolean.valueOf(result.get("isSelect", "true"));
        }
        saveSelectState(activity, select);
    }

    private void saveSelectState(Context context, boolean select) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(selectPreferenceKey, select).apply();
    }

    private boolean getSelectState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        // Reads false when nothing has been saved yet.
        return sharedPreferences.getBoolean(selectPreferenceKey, false);
    }


    boolean openViewIntent(Context context, String url) {
        return startViewIntent(context, url, null, null);
    }

    private boolean startViewIntent(Context context, String url, String pkg, String cls) {
        // False covers a null context, an empty URL, or any exception from starting the activity,
        // such as no matching handler.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(url));

            // An explicit component is set only when both package and class are given; otherwise
            // the system resolves the viewer.
            if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
                viewIntent.setClassName(pkg, cls);
            }

            context.startActivity(viewIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void applyDefaultSelect(Activity activity, SsjjFNListener listener) {
        boolean select = true;

        // Mapping of isDefaultSelect: null, empty, "0" or any unknown value selects; "1" returns
        // the saved state, which is false if never saved; "2" deselects.
        if(policyInfoConfig!=null){
            if (!TextUtils.isEmpty(policyInfoConfig.isDefaultSelect)) {
                if (!policyInfoConfig.isDefaultSelect.equalsIgnoreCase("0")) {
                    if (policyInfoConfig.isDefaultSelect.equalsIgnoreCase("1")) {
                        select = getSelectState(activity);
                    } else if (policyInfoConfig.isDefaultSelect.equalsIgnoreCase("2")) {
                        select = false;
                    }
                }
            }
        }


        if (listener != null) {
            // Code 0 reports selected, and code 1 reports not selected.
            if (select) {
                listener.onCallback(0, "默认勾选用户协议和用户隐私", new SsjjFNParams());
            } else {
                listener.onCallback(1, "默认不勾选勾选用户协议和用户隐私", new SsjjFNParams());
            }
        }
    }

    boolean openInBrowser(Context context, String url) {
        return startViewIntent(context, url, "com.android.browser", "com.android.browser.BrowserActivity");
    }


    public boolean isSurportFunc(String action) {
        // The typed actions are supported only when the matching URL is configured.
        // isDefaultSelect and saveSelect are matched case-sensitively here.
        if (showKefuWebViewAction.equalsIgnoreCase(action)) {
            return policyInfoConfig == null || TextUtils.isEmpty(policyInfoConfig.keFuProtocol) ? false : true;
        } else if (showYinsiWebViewAction.equalsIgnoreCase(action)) {
            return policyInfoConfig == null || TextUtils.isEmpty(policyInfoConfig.yinSiUrl) ? false : true;
        } else if (showUserWebViewAction.equalsIgnoreCase(action)) {
            return policyInfoConfig == null || TextUtils.isEmpty(policyInfoConfig.userUrl) ? false : true;
        } else if (showChildWebViewAction.equalsIgnoreCase(action)) {
            return policyInfoConfig == null || TextUtils.isEmpty(policyInfoConfig.childRulesUrl) ? false : true;
        } else {
            return (showWebViewAction.equalsIgnoreCase(action) || isDefaultSelectAction.equals(action)
                    || saveSelectAction.equals(action) || showPopPageAction.equalsIgnoreCase(action))
                    ? true : false;
        }
    }

    public void parseLoginExt(String loginExt) {
        try {
            if (TextUtils.isEmpty(loginExt)) {
                return;
            }
            // The token is read only for these two platform ids. Invalid JSON or a missing key
            // leaves the previous token in place.
            if (SsjjFNLogManager.fnPlatId.equalsIgnoreCase("1")
                    || SsjjFNLogManager.fnPlatId.equalsIgnoreCase("274")) {

                JSONObject object = new JSONObject(loginExt);
                if (object.has("access_token")) {
                    oauthToken = object.getString("access_token");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replacing the config changes later URL resolution, default-select answers and isSurportFunc
     * results.
     */
    public void setPolicyInfoConfig(PolicyInfoConfig policyInfoConfig) {
        this.policyInfoConfig = policyInfoConfig;
    }
}
