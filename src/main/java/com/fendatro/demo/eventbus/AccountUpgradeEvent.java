package com.fendatro.demo.eventbus;

/**
 * 账号升级成功，携带新账号
 */
public class AccountUpgradeEvent {

    private String uname;

    public AccountUpgradeEvent(String uname) {
        this.uname = uname;
    }

    public String getUname() {
        return uname;
    }
}
