package com.lanvelor.common.fn.web;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvelor.common.fn.web.policy.PopWebViewModel;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.commonweb.popweb.PopFNWebActivity;

/**
 * 弹窗网页入口，页面由 PopFNWebActivity 展示
 */
public class PopWebManager {

    private static final PopWebManager INSTANCE = new PopWebManager();

    private PopWebManager() {
    }

    public static PopWebManager getInstance() {
        return INSTANCE;
    }

    public void showWebView(Activity activity, PopWebViewModel model) {
        if (activity == null || model == null || TextUtils.isEmpty(model.url)) {
            LogUtil.e("打开网页参数为空");
            return;
        }
        //不指定方向，沿用当前方向
        PopFNWebActivity.startActivity(activity, model.url, -1);
    }
}
