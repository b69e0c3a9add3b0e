// Stand-in for the support library's ContextCompat (relocated into the FN SDK; Google's Maven is out of
// reach): hands on to the platform's permission check.
package com.lanvelor.fnsdk.core.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
