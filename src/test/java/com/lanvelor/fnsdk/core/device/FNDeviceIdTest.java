package com.lanvelor.fnsdk.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvelor.fnsdk.core.FNInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FN device id, as FNInfo hands it to the FN servers. */
@RunWith(RobolectricTestRunner.class)
public class FNDeviceIdTest {
    @Test
    public void deviceIdIsMadeOnceAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        String did = FNInfo.getDeviceId(context);
        assertEquals(32, did.length());
        assertTrue(TokenCodec.isTokenValid(did));
        assertEquals(did, FNInfo.getDeviceId(context));
        String kept = context.getSharedPreferences("fn_device", Context.MODE_PRIVATE).getString("did", "");
        assertNotEquals(did, kept);
        assertEquals(did, TokenCodec.decryptToken(kept));
    }

    @Test
    public void aKeptTokenThatFailsItsChecksumIsReplaced() {
        Context context = RuntimeEnvironment.getApplication();
        String did = FNInfo.getDeviceId(context);
        String raw = TokenCodec.reverseScramble(did);
        char c = raw.charAt(29) == '0' ? '1' : '0';
        String broken = TokenCodec.descramble(raw.substring(0, 29) + c + raw.substring(30));
        context.getSharedPreferences("fn_device", Context.MODE_PRIVATE).edit()
                .putString("did", TokenCodec.encryptToken(broken)).commit();
        String again = FNInfo.getDeviceId(context);
        assertTrue(TokenCodec.isTokenValid(again));
        assertNotEquals(broken, again);
    }
}
