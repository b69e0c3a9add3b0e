// Stand-in for the SwiftPass pay SDK's H5 cashier (billing): no cashier opens and nothing is paid;
// the user is back in the game at once, where the order is queried.
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {
    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.i("PayPlugin", "unifiedH5Pay " + msg.getTradeType() + " token " + msg.getTokenId() + ": not paid");
    }
}
