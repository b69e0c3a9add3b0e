package com.belreza.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.versionupdates.DownloadManagerUtils;
import com.fendatro.sdk.versionupdates.service.DownLoadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import standin.ChannelApi;
import standin.StandInServer;

/** Android launches the game while the server offers a newer release: init checks the version; the test plays the device's DownloadManager. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    private ActivityController<SSJPlatformFnActivity> game;
    private Activity activity;
    private Application app;

    @After
    public void close() {
        ChannelApi.release.clear();
        game.pause().stop().destroy();
    }

    private DialogFragment updateDialog(String type, String downType, String url) throws Exception {
        app = org.robolectric.RuntimeEnvironment.getApplication();
        ChannelApi.release.put("version_code", Integer.parseInt(CommonUtils.getVersionInt(app)) + 1);
        ChannelApi.release.put("type", type);
        ChannelApi.release.put("down_type", downType);
        ChannelApi.release.put("url", url);
        ChannelApi.release.put("text", "新版本 " + type);
        game = SSJPlatformFnActivityTest.start();
        activity = game.get();
        SSJPlatformFnActivityTest.waitFor(() -> activity.getFragmentManager().findFragmentByTag("versionUpdateDialog") != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("versionUpdateDialog");
    }

    private View view(DialogFragment dialog, String id) {
        return dialog.getDialog().findViewById(RUtils.addRInfo(activity, "id", id));
    }

    @Test
    public void anOptionalUpdateDownloadsThroughTheServiceAndInstalls() throws Exception {
        String url = StandInServer.base() + "/files/game-2.apk";
        DialogFragment dialog = updateDialog("2", "2", url);
        assertEquals(View.VISIBLE, view(dialog, "fendatro_iv_close_dia").getVisibility());
        view(dialog, "fendatro_tv_confirm").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("downLoadDialog"));

        // Android starts the service, whose DownloadManager is the system's download provider.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        shadowOf(app.getPackageManager()).installPackage(provider);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest((Long) SPUtils.get(app, "downloadTaskId", 0L));
        assertEquals(url, shadowOf(request).getUri().toString());

        // Half of it is there: the provider tells its observers, the dialog shows the progress.
        shadowOf(request).setTotalSize(2048);
        shadowOf(request).setBytesSoFar(1024);
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        DialogFragment progress = (DialogFragment) activity.getFragmentManager().findFragmentByTag("downLoadDialog");
        SSJPlatformFnActivityTest.waitFor(() -> "50%".equals(((TextView) view(progress, "fendatro_tv_percent")).getText().toString()));

        // The download finishes: the file is in place and the provider says so.
        File dir = Environment.getExternalStoragePublicDirectory(DownloadManagerUtils.StoragePublicDirectory);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "game-2"));
        out.write(new byte[]{'P', 'K'});
        out.close();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/game-2.apk"));
    }

    @Test
    public void aForcedUpdateCannotBeClosedAndOpensTheBrowser() throws Exception {
        String url = StandInServer.base() + "/files/game-3.apk";
        DialogFragment dialog = updateDialog("3", "1", url);
        assertEquals(View.GONE, view(dialog, "fendatro_iv_close_dia").getVisibility());
        view(dialog, "fendatro_tv_confirm").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        assertTrue(dialog.isAdded());
        assertNotNull(activity.getFragmentManager().findFragmentByTag("tipsDialog"));
    }
}
