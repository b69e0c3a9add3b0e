package com.lanvelor.fnsdk.core.util.common.permission.listener;

import android.content.DialogInterface;

import java.util.List;

/**
 * 申请权限说明回调
 */
public interface IReasonListener {

    /**
     * 自定义说明弹窗
     *
     * @param accept 点击同意
     * @param refuse 点击拒绝
     */
    void onShowReasonDialog(DialogInterface.OnClickListener accept, DialogInterface.OnClickListener refuse, List<String> permission);
}
