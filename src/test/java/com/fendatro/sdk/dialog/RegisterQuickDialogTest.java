package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.fendatro.sdk.ControlCenter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ChannelApi;

/** After a quick register: the new account on screen, a screenshot of it in the gallery, then it closes. */
@RunWith(RobolectricTestRunner.class)
public class RegisterQuickDialogTest {

    @Test
    public void theNewAccountIsShownSavedAsAScreenshotAndClosesItself() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Activity activity = Screens.start();
        ChannelApi.accounts.put("quick01", "qpw123");
        ControlCenter.getInstance().registerSuccess(activity, "quick01", "qpw123", true, BaseInfo.gChannelId, null);
        Screens.waitFor(Screens.shown(activity, "giftBagDialog"));
        assertEquals("quick01", ((TextView) Screens.view(activity, "giftBagDialog", "fendatro_account_hint")).getText().toString());
        assertEquals("qpw123", ((TextView) Screens.view(activity, "giftBagDialog", "fendatro_psd_hint")).getText().toString());

        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return "截图已存至相册".equals(ShadowToast.getTextOfLatestToast()); }
        });
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        File shot = new File(sent.get(sent.size() - 1).getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), CommonUtils.getAppName(activity)), shot.getParentFile());
        byte[] head = new byte[4];
        new FileInputStream(shot).read(head);
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));

        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception { return !Screens.shown(activity, "giftBagDialog").call(); }
        });
        assertTrue(Screens.results.contains("login quick01"));
    }
}
