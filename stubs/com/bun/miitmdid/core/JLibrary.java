// Stand-in for the MSA OAID device-id SDK (com.bun.*, not on Maven): the library entry, which has
// nothing to load here.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
