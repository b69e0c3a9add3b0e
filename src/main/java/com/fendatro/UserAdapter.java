package com.fendatro;

/**
 * UserInterface 的空实现，子类只覆盖需要的方法
 */
public abstract class UserAdapter implements UserInterface {
    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String params) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void postGiftCode(String giftCode) {
    }

    @Override
    public void startGameCenter(String take_count) {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }
}
