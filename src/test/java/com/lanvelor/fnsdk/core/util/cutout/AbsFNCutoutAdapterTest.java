package com.lanvelor.fnsdk.core.util.cutout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The notch queries, through a vendor adapter such as the caller hands in; the screen itself has no cutout. */
@RunWith(RobolectricTestRunner.class)
public class AbsFNCutoutAdapterTest {

    static class VendorAdapter extends AbsFNCutoutAdapter {
        boolean adapted;

        @Override
        public boolean hasCutout(Activity activity) {
            return true;
        }

        @Override
        public int[] getCutoutSize(Activity activity) {
            return new int[]{120, 80};
        }

        @Override
        public void adaptCutout(Activity activity) {
            adapted = true;
        }
    }

    private final List<Integer> codes = new ArrayList<>();
    private final SsjjFNListener listener = new SsjjFNListener() {
        @Override
        public void onCallback(int code, String msg, SsjjFNParams params) {
            codes.add(code);
        }
    };

    @Test
    public void vendorAnswersWhenTheWindowShowsNoCutout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VendorAdapter adapter = new VendorAdapter();

        adapter.superHasCutout(activity, listener);
        assertEquals(1, codes.size());
        assertEquals(0, (int) codes.get(0));
        assertArrayEquals(new int[]{120, 80}, adapter.superGetCutoutSize(activity));

        adapter.superAdaptCutout(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.adapted);
    }

    @Test
    public void askedBeforeTheWindowIsAttachedItAnswersOnAttach() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        new VendorAdapter().superHasCutout(controller.get(), listener);
        assertTrue(codes.isEmpty());

        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, codes.size());
        assertEquals(0, (int) codes.get(0));
    }
}
