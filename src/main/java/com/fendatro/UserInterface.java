package com.fendatro;

public interface UserInterface {
    void login();

    void loginCustom(String params);

    void switchLogin();

    void showAccountCenter();

    void logout();

    void postGiftCode(String giftCode);

    void startGameCenter(String take_count);

    void submitExtraData(UserExtraData extraData);

    void exit();

    boolean isSupportMethod(String method);
}
