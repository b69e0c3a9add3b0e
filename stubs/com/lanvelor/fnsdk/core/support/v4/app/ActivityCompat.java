// Stand-in for the support library's ActivityCompat (relocated into the FN SDK; Google's Maven is out of
// reach): hands on to the platform's runtime-permission request.
package com.lanvelor.fnsdk.core.support.v4.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
