/*
 * Resolves a resource name and type to its integer ID within the activity's own package.
 */
package com.fendatro.phoneverify.util;

import android.app.Activity;

public class RUtil {

    public static int addRInfo(Activity activity, String type, String name) {
        String packageName = activity.getPackageName();
        // Android returns 0 when no resource of that name and type exists.
        return activity.getResources().getIdentifier(name, type, packageName);
    }
}
