package com.lanvelor.fnsdk.core.entity;

/** What the game pays for, and for whom. price and level are whole numbers given as text. */
public class SsjjFNProduct {
    public String productId;
    public String productName;
    public String productDesc;
    public String price;
    public String callbackInfo;
    public String serverId;
    public String uid;
    public String roleId;
    public String roleName;
    public String level;
}
