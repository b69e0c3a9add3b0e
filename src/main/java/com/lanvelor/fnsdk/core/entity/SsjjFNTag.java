package com.lanvelor.fnsdk.core.entity;

/** Names of the FN functions that an adapter may report as supported. */
public class SsjjFNTag {
    public static final String FUNC_logout = "logout";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
