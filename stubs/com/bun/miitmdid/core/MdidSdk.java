// Stand-in for the MSA OAID device-id SDK (com.bun.*, not on Maven). The device's id service is played
// by random ids made once and kept in the app's preferences (an OAID lasts until the user resets it);
// they reach the listener at once and the code is 0, or 1008612 (device not supported) without a context.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdk {
    public int InitSdk(Context context, IIdentifierListener listener) {
        if (context == null) {
            listener.OnSupport(false, null);
            return 1008612;
        }
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
        listener.OnSupport(true, new IdSupplier() {
            public String getOAID() {
                return id(prefs, "oaid");
            }

            public String getVAID() {
                return id(prefs, "vaid");
            }

            public String getAAID() {
                return id(prefs, "aaid");
            }
        });
        return 0;
    }

    private static String id(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
