/*
 * Receives a verification ticket from page JavaScript, parses it as TicketData and hands it to a
 * listener on the UI thread.
 */
package com.fendatro.sdk.webview.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.fendatro.TicketData;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.JsonUtils;

public class AndExt {

    Activity mActivity;
    CheckVerifyListner checkVerifyListner;

    public AndExt(Activity activity, CheckVerifyListner checkVerifyListner) {
        mActivity = activity;
        this.checkVerifyListner = checkVerifyListner;
    }

    @JavascriptInterface
    public void authResult(final String ticket) {
        Log.i("ticket is " + ticket);
        // JavascriptInterface methods run on a WebView background thread, so the work is posted to
        // the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TicketData ticketData = JsonUtils.fromJson(ticket,TicketData.class);
                // A ticket that cannot be parsed is logged and dropped, and the listener is not
                // called.
                if(ticketData == null){
                    Log.i("ticketData is null");
                    return;
                }
                checkVerifyListner.onCheckVerifyResult(ticketData);
            }
        });
    }

    public interface CheckVerifyListner{
        void onCheckVerifyResult(TicketData ticketData);
    }

}
