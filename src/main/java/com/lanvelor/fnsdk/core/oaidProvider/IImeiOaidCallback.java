package com.lanvelor.fnsdk.core.oaidProvider;

import java.util.HashMap;

/**
 * OAID 获取结果，成功时 results 中有 "oaid"
 */
public interface IImeiOaidCallback {

    void onSucceed(String msg, HashMap<String, String> results);

    void onfaild(String msg);
}
