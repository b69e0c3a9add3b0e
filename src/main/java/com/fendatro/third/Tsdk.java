package com.fendatro.third;

/**
 * 非官方包的第三方 SDK 入口（TUser / TPay 经它调用）；未接入第三方 SDK 时，注销与退出直接回调结果
 */
public class Tsdk extends SDKAdapter {
    private static Tsdk instance;

    public static Tsdk getInstance() {
        if (instance == null) {
            instance = new Tsdk();
        }
        return instance;
    }

    @Override
    public void logout() {
        logoutSucc();
    }

    @Override
    public void exit() {
        exitSucc();
    }
}
