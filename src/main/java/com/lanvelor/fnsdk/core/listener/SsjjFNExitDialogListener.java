package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onCancel();
    void onExit();
}
