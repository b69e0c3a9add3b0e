/*
 * Holds the page URLs and the default-selection flag for the policy pages. The constructor first
 * copies values from public static fields of the FNToolConfig class by reflection.
 * setUerPrivacyEntry then fills only fields that are still empty, so tool config values take
 * priority over entry values. childRulesUrl is set only from the entry.
 */
package com.lanvelor.fnsdk.core.commonweb.policy;

import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.permission.UerPrivacyEntry;

/**
 * 黑盒的协议配置化
 * 1.注意sdk和cp对应协议的定义
 */
public class PolicyInfoConfig {

    //运营商协议：
    public String yinSiUrl;  //隐私条款
    public String userUrl; //用户协议
    public String keFuProtocol; //客服服务条款
    public String isDefaultSelect; //默认
    public String childRulesUrl;//儿童协议

    public PolicyInfoConfig() {

        try {
            // If the class is absent, the outer catch ignores the exception and all fields stay
            // null, which TextUtils.isEmpty treats as empty.
            Class<?> toolClass = Class.forName("com.lanvelor.fnsdk.tool.fnpopweb.FNToolConfig");

            this.userUrl = this.readConfigField(toolClass, "userProtocol", "");
            this.yinSiUrl = this.readConfigField(toolClass, "secretProtocol", "");
            this.keFuProtocol = this.readConfigField(toolClass, "keFuProtocol", "");
            this.isDefaultSelect = this.readConfigField(toolClass, "isDefaultSelect", "");
            LogUtil.i("PoWeb config info :" + this.userUrl + "\n" +this.yinSiUrl +"\n" + this.keFuProtocol  + "\n" + this.isDefaultSelect);
        } catch (Exception ignored) {

        }
    }

    private <T> T readConfigField(Class<?> clazz, String name, T defaultValue) {
        T val = defaultValue;
        try {
            // A missing field, a non-static field or an access failure keeps the default "". The
            // generic cast is erased, so a non-String value throws at the assignment in the
            // constructor, and the outer catch then stops the remaining reads.
            val = (T) clazz.getField(name).get(null);
        } catch (Exception ignored) {
        }
        return val;
    }

    /**
     * 用户隐私协议
     */
    public void setUerPrivacyEntry(UerPrivacyEntry uerPrivacyEntry) {
        // For example, a tool-config userUrl of "" and a non-empty userAgreementUrl give userUrl
        // the entry value, while a non-empty tool value is kept. A null entry changes nothing and
        // only logs.
        if (uerPrivacyEntry != null) {
            if (!TextUtils.isEmpty(uerPrivacyEntry.userAgreementUrl) && TextUtils.isEmpty(userUrl)) {
                userUrl = uerPrivacyEntry.userAgreementUrl;
            }
            if (!TextUtils.isEmpty(uerPrivacyEntry.privacyUrl) && TextUtils.isEmpty(yinSiUrl)) {
                yinSiUrl = uerPrivacyEntry.privacyUrl;
            }
            if (!TextUtils.isEmpty(uerPrivacyEntry.childrenProtectionUrl) && TextUtils.isEmpty(childRulesUrl)) {
                childRulesUrl = uerPrivacyEntry.childrenProtectionUrl;
            }
            if (!TextUtils.isEmpty(uerPrivacyEntry.kefuUrl) && TextUtils.isEmpty(keFuProtocol)) {
                keFuProtocol = uerPrivacyEntry.kefuUrl;
            }
            if (!TextUtils.isEmpty(uerPrivacyEntry.clickState) && TextUtils.isEmpty(isDefaultSelect)) {
                isDefaultSelect = uerPrivacyEntry.clickState;
            }
        }
        LogUtil.i("sdk config info :" + userUrl + "\n" +yinSiUrl +"\n"+ keFuProtocol  + "\n" + isDefaultSelect + "\n" +childRulesUrl);
    }

}
