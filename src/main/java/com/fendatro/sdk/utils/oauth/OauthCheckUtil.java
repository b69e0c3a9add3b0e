/*
 * Enables the QQ and WeChat login flow only when usable app ids are present in the application's
 * metadata. The single instance is built eagerly when the class loads, so
 * SDK.getInstance().getApplication() must already be available by then. Each public method does
 * nothing unless both ids passed the check, and otherwise delegates to OauthCheckImp. login either
 * replays the last successful channel, using the flags OauthCheckImp stored, or shows the
 * login-type chooser.
 */
package com.fendatro.sdk.utils.oauth;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fendatro.OauthResp;
import com.fendatro.SDK;
import com.fendatro.sdk.activity.ChooseLoginTypeActivity;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.SPUtils;

public class OauthCheckUtil {

    private static OauthCheckUtil mInstance = new OauthCheckUtil();

    public static OauthCheckUtil getInstance() {
        return mInstance;
    }

    private boolean isInited;
    private boolean isAutoLogin;

    public boolean isInited() {
        return isInited;
    }

    private OauthCheckUtil() {
        Application app = SDK.getInstance().getApplication();
        String wxAppId = CommonUtils.getStringFromMateData(app, "FENDATRO_WXAPPID");
        String wxQQid = CommonUtils.getStringFromMateData(app, "FENDATRO_QQAPPID");
        // Both ids must be non-empty and must not be the strings "1000", "null" or "0"; for
        // example, a WeChat id of "0" leaves isInited false even with a valid QQ id, which
        // disables the whole class.
        if (!TextUtils.isEmpty(wxAppId) && !wxAppId.equals("1000") && !wxAppId.equals("null") && !wxAppId.equals("0") &&
                !TextUtils.isEmpty(wxQQid) && !wxQQid.equals("1000") && !wxQQid.equals("null") && !wxQQid.equals("0")) {
            isInited = true;
        }
    }

    /**
     * Returns false only when not initialised; with auto-login on but neither channel flag set, it
     * starts nothing yet still returns true.
     */
    public boolean login(Context context) {
        if (!isInited) {
            return false;
        } else {
            isAutoLogin = (boolean) SPUtils.get(context, "TENCENT_AUTO_LOGIN", false);
            if (isAutoLogin) {
                boolean wx_auto_login = (boolean) SPUtils.get(context, "TENCENT_AUTO_WX", false);
                boolean qq_auto_login = (boolean) SPUtils.get(context, "TENCENT_AUTO_QQ", false);
                // WeChat is tried when both channel flags are true.
                if (wx_auto_login) {
                    String wxId = CommonUtils.getStringFromMateData(context, "FENDATRO_WXAPPID");
                    loginWithWXByRespCode(wxId);
                } else if (qq_auto_login) {
                    String qqId = CommonUtils.getStringFromMateData(context, "FENDATRO_QQAPPID");
                    loginWithQQ(qqId);
                }
            } else {
                // The chooser is hosted by the SDK's current activity, not by the context
                // argument.
                FragmentManager manager = SDK.getInstance().getActivity().getFragmentManager();
                ChooseLoginTypeActivity fragment = new ChooseLoginTypeActivity();
                // A freshly created fragment is not yet added, visible or removing, so the add
                // branch is the one taken here; VerifyModel later looks up the tag "logindialog"
                // to dismiss it.
                if (!fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving()) {
                    manager.beginTransaction().add(fragment, "logindialog").commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().show(fragment).commitAllowingStateLoss();
                }
            }
        }
        return true;
    }

    /**
     * Resets the same three flags as OauthCheckImp's failure path, so the next login shows the
     * chooser.
     */
    public void clearAutoLogin(Context context){
        if (!isInited) {
            return;
        } else {
            SPUtils.put(context, "TENCENT_AUTO_LOGIN", false);
            SPUtils.put(context, "TENCENT_AUTO_WX", false);
            SPUtils.put(context, "TENCENT_AUTO_QQ", false);
        }

    }

    public void init(final Activity context, final OauthCheckUtil.OauthAPICallback oauthAPICallback) {
        if (!isInited) {
            return;
        } else {
            OauthCheckImp.init(context, oauthAPICallback);
        }
    }

    public void loginWithQQ(String qqId) {
        if (!isInited) {
            return;
        } else {
            OauthCheckImp.loginWithQQ(qqId);
        }
    }

    public void loginWithWXByRespCode(String wxId) {
        if (!isInited) {
            return;
        } else {
            OauthCheckImp.loginWithWXByRespCode(wxId);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isInited) {
            return;
        } else {
            OauthCheckImp.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Implemented by callers of init; it receives SDK-side copies of the library responses.
     */
    public interface OauthAPICallback {
        void onLoginNotify(OauthResp oauthResp);

        void onLoginFail(OauthResp oauthResp);
    }
}
