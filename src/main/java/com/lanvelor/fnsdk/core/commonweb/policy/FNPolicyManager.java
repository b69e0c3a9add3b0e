/*
 * Process-wide entry point for the policy pop-up web features. It owns one PolicyInfoConfig and
 * the PopWebInvokeImpl built from it, and forwards invocations, support queries, login extension
 * data and privacy entries to that invoker. The enum holder creates the single instance when the
 * enum is first initialised, which is also when the config reads its tool values. invoke and
 * isSurportFunc swallow exceptions and then report false.
 */
package com.lanvelor.fnsdk.core.commonweb.policy;

import android.app.Activity;

import com.lanvelor.common.fn.web.PopWebManager;
import com.lanvelor.common.fn.web.policy.PopWebViewModel;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.commonweb.popweb.PopWebInvokeImpl;
import com.lanvelor.fnsdk.core.util.permission.UerPrivacyEntry;

/**
 * 分服隐私协议管理类
 **/
public class FNPolicyManager {

    private FNPolicyManager() {
        policyInfoConfig = new PolicyInfoConfig();
        popWebInvoker = new PopWebInvokeImpl(policyInfoConfig);
    }

    public static FNPolicyManager getInstance() {
        // Every caller gets the same manager, so the config and invoker state are shared across
        // the process.
        return SingletonHolder.INSTANCE.getInstance();
    }

    private enum SingletonHolder {
        INSTANCE;
        private FNPolicyManager manager;

        SingletonHolder() {
            manager = new FNPolicyManager();
        }

        public FNPolicyManager getInstance() {
            return manager;
        }
    }

    private PopWebInvokeImpl popWebInvoker;
    private PolicyInfoConfig policyInfoConfig;

    public boolean invoke(Activity act, String msg, SsjjFNParams params, SsjjFNListener listener) {
        boolean swsuccess = false;
        try {
            // A true result means the invoker handled msg; false covers both "not handled" and a
            // thrown exception.
            swsuccess = popWebInvoker.invoke(act, msg, params, listener);
            if (swsuccess) {
               LogUtil.i(" 底包拦截部分PoWeb invoke接口：" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return swsuccess;
    }

    /**
     * @param msg:	 功能
     * @return boolean: true 为当前方法内部支持
     */
    public boolean isSurportFunc(String msg) {
        boolean onSuccess = false;
        try {
            onSuccess = popWebInvoker.isSurportFunc(msg);
            if (onSuccess) {
                LogUtil.i("底包支持部分PoWeb isSurportFunc接口 ：" + msg);
            }
        } catch (Exception e) {
        }
        return onSuccess;
    }

    /**
     * 登录扩展字段
     */
    public void setLoginExt(String loginExt) {
        // Passed straight to the invoker; no null or empty check is done here.
        popWebInvoker.parseLoginExt(loginExt);
    }

    /**
     * 用户隐私协议
     */
    public void setUerPrivacyEntry(UerPrivacyEntry uerPrivacyEntry) {
        // The entry only fills config fields that are still empty; the same config object is then
        // handed to the invoker again.
        if (null != policyInfoConfig) {
            policyInfoConfig.setUerPrivacyEntry(uerPrivacyEntry);
        }
        if (null != popWebInvoker) {
            popWebInvoker.setPolicyInfoConfig(policyInfoConfig);
        }
    }

    /**
     * 显示黑盒页面webview
     */
    public void showWebViewByUrl(Activity context, String url, boolean isLiDai) {
        // A fresh view model is built on each call; nothing from policyInfoConfig is used on this
        // path.
        PopWebViewModel popWebViewModel = new PopWebViewModel();
        popWebViewModel.url = url;
        popWebViewModel.isLiDai = isLiDai;
        PopWebManager.getInstance().showWebView(context, popWebViewModel);
    }

}
