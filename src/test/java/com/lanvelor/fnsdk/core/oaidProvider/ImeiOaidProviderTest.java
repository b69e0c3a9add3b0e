package com.lanvelor.fnsdk.core.oaidProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Each MSA SDK version's provider probes its own class names; the stand-in has the 1.0.13 shape. */
@RunWith(RobolectricTestRunner.class)
public class ImeiOaidProviderTest {

    static class Callback implements IImeiOaidCallback {
        final List<String> oaids = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @Override
        public void onSucceed(String msg, HashMap<String, String> results) {
            oaids.add(results.get("oaid"));
        }

        @Override
        public void onfaild(String msg) {
            failures.add(msg);
        }
    }

    @Test
    public void onlyTheFittingVersionAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IImeiOaidProvider fits = new ImeiOaidProviderHelperImpl1_0_13();
        assertTrue(fits.init(activity));
        Callback callback = new Callback();
        fits.getImeiOaid(activity, callback);
        fits.getImeiOaid(activity, callback);
        assertTrue(callback.failures.isEmpty());
        assertEquals(2, callback.oaids.size());
        assertNotNull(callback.oaids.get(0));
        assertEquals(callback.oaids.get(0), callback.oaids.get(1));

        for (IImeiOaidProvider other : new IImeiOaidProvider[]{new ImeiOaidProviderHelperImpl1_0_10(),
                new ImeiOaidProviderHelperImpl1_0_23(), new ImeiOaidProviderHelperImpl1_0_25()}) {
            assertFalse(other.init(activity));
            assertFalse(other.isVali());
            Callback failed = new Callback();
            other.getImeiOaid(activity, failed);
            assertTrue(failed.oaids.isEmpty());
            assertEquals(1, failed.failures.size());
        }
    }
}
