package com.lanvelor.fnsdk.core.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The FN device id: a 32-character token that TokenCodec makes once. It is kept encrypted in the
 * app's preferences; a kept token that fails its checksum is replaced by a new one.
 */
public class FNDeviceId {
    private static final String SP_NAME = "fn_device";
    private static final String SP_KEY_DID = "did";

    public static synchronized String get(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String kept = sp.getString(SP_KEY_DID, null);
        String did = kept == null ? null : TokenCodec.decryptToken(kept);
        if (did == null || !TokenCodec.isTokenValid(did)) {
            did = TokenCodec.generateToken();
            sp.edit().putString(SP_KEY_DID, TokenCodec.encryptToken(did)).apply();
        }
        return did;
    }
}
