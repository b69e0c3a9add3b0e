/*
 * Holds the single user_info string that Callback unwraps before decrypting a response.
 */
package com.fendatro.sdk.model;

public class UserInfo {
    String user_info;

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }
}
