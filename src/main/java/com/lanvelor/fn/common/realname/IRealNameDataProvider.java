package com.lanvelor.fn.common.realname;

import java.util.Map;

/**
 * 实名模块的数据接口, 由调用方(游戏或FN SDK)实现并通过
 * RealNameController.setDataProvider 交进来.
 */
public interface IRealNameDataProvider {

    /**
     * 执行 func 对应的请求: login_init, authentication, authentication_examine,
     * check_charge, rn_show_kefu, rn_is_show_kefu(需同步回调).
     *
     * @param params   请求参数, 可为空
     * @param callback 结果回调, 可为空
     */
    void getData(String func, Map<String, String> params, IRealResultCallback callback);
}
