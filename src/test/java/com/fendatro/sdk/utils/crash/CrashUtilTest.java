package com.fendatro.sdk.utils.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.dialog.Screens;
import com.fendatro.sdk.utils.CrashHandlerInfoUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

import standin.ChannelApi;

/** Crash capture from the SDK start: an uncaught exception is written to the crash file, sent at the next start, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class CrashUtilTest {
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    private static Map<String, String> crashReport() {
        synchronized (ChannelApi.requests) {
            for (Map<String, String> p : ChannelApi.requests) {
                if (LogReportUtils.CRASHHANDLERCODE.equals(p.get("type")) && String.valueOf(p.get("msg")).contains("boom")) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void aCrashIsWrittenThenReportedAndDeleted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Screens.start();
        final Application app = activity.getApplication();

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "crashing");
        crashing.start();
        crashing.join();
        assertTrue(CrashHandlerInfoUtils.getCrashHandlerInfo(app).contains("IllegalStateException: boom"));

        // the next start of the SDK sends the crash of the last run
        Screens.start();
        Screens.waitFor(() -> crashReport() != null && CrashHandlerInfoUtils.getCrashHandlerInfo(app) == null);
        assertEquals("/sdk/base", crashReport().get("path"));
    }
}
