// Stand-in for the China Mobile one-click sign-in SDK (a sign-in service): a listener type it calls back.
package com.cmic.sso.sdk.auth;

public interface BackPressedListener {
    void onBackPressed();
}
