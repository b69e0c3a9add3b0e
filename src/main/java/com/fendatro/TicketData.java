package com.fendatro;

/**
 * 人机验证页面返回的票据
 */
public class TicketData {
    private String csession_id;
    private String sig;
    private String token;

    public String getCsession_id() {
        return csession_id;
    }

    public String getSig() {
        return sig;
    }

    public String getToken() {
        return token;
    }
}
