/*
 * Payment adapter that reports every method name as supported and forwards each pay request
 * unchanged to Tsdk.getInstance().paySDK; the constructor only logs.
 */
package com.fendatro.third;

import android.app.Activity;

import com.fendatro.PayInterface;
import com.fendatro.PayParams;
import com.fendatro.sdk.log.Log;

public class TPay implements PayInterface {

  private final String TAG = "fendatro";
  public TPay(Activity activity) {
    Log.i(TAG,"TPay constronter");
  }

  @Override public boolean isSupportMethod(String arg0) {
    return true;
  }

  @Override public void pay(PayParams arg0) {
      Log.i(TAG, "tool pay");
      Tsdk.getInstance().paySDK(arg0);
  }
}
