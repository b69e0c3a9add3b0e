/*
 * Carries the result of parsing a web-page request, including whether it is valid.
 */
package com.lanvelor.fnsdk.core.commonweb.popweb;

public class PopWebParams {
    String webType;
    String url;
    boolean fullScreen;
    boolean valid;
    public int orientation;
}
