package com.lanvelor.fnsdk.core.entity;

/** The user a platform login gives: uid, name, and ext, a JSON text of the platform's own values. */
public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}
