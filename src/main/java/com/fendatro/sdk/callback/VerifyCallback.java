/*
 * Carries one of two listener interfaces, chosen by which constructor is used; the getter for the
 * other returns null, so callers must check which one is set before delivering ticket data.
 */
package com.fendatro.sdk.callback;

import com.fendatro.TicketData;

public class VerifyCallback {
    private ITicketResult iTicketResult;
    private ITicketResultAutoLogin iTicketResultAutoLogin;

    public VerifyCallback(ITicketResult iTicketResult) {
        this.iTicketResult = iTicketResult;
    }

    public VerifyCallback(ITicketResultAutoLogin iTicketResultAutoLogin) {
        this.iTicketResultAutoLogin = iTicketResultAutoLogin;
    }

    public ITicketResult getiTicketResult() {
        return iTicketResult;
    }

    public ITicketResultAutoLogin getiTicketResultAutoLogin() {
        return iTicketResultAutoLogin;
    }

    public interface ITicketResult {
        void getTicketData(TicketData data);
    }

    public interface ITicketResultAutoLogin {
        /**
         * Receives the account, password and an int type alongside the ticket.
         */
        void getAutoLoginData(TicketData data,String account,String pass,int  type);
    }
}
