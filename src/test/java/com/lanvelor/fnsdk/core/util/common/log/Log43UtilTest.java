package com.lanvelor.fnsdk.core.util.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.lanvelor.fnsdk.core.util.Ut;
import com.lanvelor.fnsdk.core.util.common.file.FNFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The debug marker file on the storage root (its name stays encoded: no decoder) switches the log channels. */
@RunWith(RobolectricTestRunner.class)
public class Log43UtilTest {

    @Test
    public void markerFileTurnsOnTheChannelsItNames() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Log43Util.init(app);
        assertFalse(Log43Util.isOpenLog());

        String marker = Ut.getExStorageRootPath(app) + File.separator + "c3Nqal9kZWJ1Zy5qcGc=";
        FNFileUtils.writeStrDataByFile(marker, "{\"sdk\":1,\"base\":0}", false);
        Log43Util.init(app);
        assertTrue(Log43Util.isOpenLog());
        assertFalse(Log43Util.isAllowFiddlerCatch());

        Log43Util.sdk_i("sdk on");
        Log43Util.base_i("base off");
        assertEquals("sdk on", ShadowLog.getLogsForTag("43_SDK").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("43_BASE").isEmpty());
    }
}
