package com.fendatro;

import com.fendatro.connect.ConnectSDK;
import com.fendatro.third.TPay;
import com.fendatro.third.TUser;

/**
 * 非官方包时创建第三方账号(1)与支付(2)插件；官方包返回 null，由调用方使用默认实现
 */
public class PluginFactory {
    public static final int TYPE_USER = 1;
    public static final int TYPE_PAY = 2;

    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public Object initPlugin(int type) {
        if (ConnectSDK.getInstance().isOffical()) {
            return null;
        }
        if (type == TYPE_USER) {
            return new TUser(SDK.getInstance().getActivity());
        } else if (type == TYPE_PAY) {
            return new TPay(SDK.getInstance().getActivity());
        }
        return null;
    }
}
