package com.bralavio.ssjsdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Debug;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Unity calls SsjSDK by name through CallFunction; each test plays Unity's part and reads what comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SsjSDKTest.DeviceMemory.class)
public class SsjSDKTest {
    /** The device's answer to a memory query, which Robolectric leaves empty. */
    @Implements(android.app.ActivityManager.class)
    public static class DeviceMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 1200;
            info.nativePss = 3400;
            info.otherPss = 560;
            return new Debug.MemoryInfo[]{info};
        }
    }

    private Activity activity;
    private SsjSDK sdk;
    private final List<String> callbacks = new ArrayList<String>();

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        SsjSDK.uniqueInstance = null;
        activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        sdk = SsjSDK.getInstance();
        sdk.InitSDKLlib(activity, android.R.drawable.sym_def_app_icon, UnityPlayerActivity.class, new SDKCallBack() {
            @Override
            public void CallBack(String result, String msg) {
                callbacks.add(result + ":" + msg);
            }
        });
    }

    private String last() {
        shadowOf(Looper.getMainLooper()).idle();
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void packageNameReachesUnity() {
        sdk.CallFunction("GetPackageName", "", activity);
        assertEquals("MainController|Android_GetPackageName|com.fendatro.sdk", last());
    }

    @Test
    public void alertButtonsAnswerWithTheirTag() {
        sdk.CallFunction("ShowAlert", "title#msg#ok#cancel#quit", activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("MainController|Android_Showalter|quit#1", last());

        sdk.CallFunction("ShowAlert", "title#msg#ok#cancel#quit", activity);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("MainController|Android_Showalter|quit#2", last());

        // without a tag there is nothing to answer with: no dialog
        sdk.CallFunction("ShowAlert", "title#msg#ok#cancel", activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkInstallComparesTheVersion() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.versionName = "2.1";
        shadowOf(activity.getPackageManager()).installPackage(info);
        sdk.CallFunction("checkInstall", "com.example.game#2.1", activity);
        assertEquals("MainController|Android_checkInstall|true", last());
        sdk.CallFunction("checkInstall", "com.example.game#2.0", activity);
        assertEquals("MainController|Android_checkInstall|false", last());
        sdk.CallFunction("checkInstall", "com.example.absent#1.0", activity);
        assertEquals("MainController|Android_checkInstall|false", last());
    }

    @Test
    public void installApkStartsTheInstaller() {
        sdk.CallFunction("InstallApk", "/sdcard/game.apk", activity);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue(intent.getData().getPath().endsWith("game.apk"));
    }

    @Test
    public void clipboardKeepsTheText() {
        sdk.CallFunction("SaveClipboard", "invite-42", activity);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void inputOverlayReportsToUnity() {
        sdk.CallFunction("SetAndroidInput", "60,300,24,10,20", activity);
        shadowOf(Looper.getMainLooper()).idle();
        SelfDiag dia = sdk.dia;
        assertTrue(dia.isShowing());
        sdk.CallFunction("SetAndroidInputTxt", "hello", activity);
        assertEquals("MainController|AndroidTetsInputBack|hello", last());

        EditText tv = dia.tv;
        tv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("MainController|AndroidInputSelect|hello", last());
        dia.cancel();
        assertEquals("MainController|AndroidInputUnSelect|hello", last());

        sdk.CallFunction("CloseInput", "", activity);
        assertTrue(!dia.isShowing());
    }

    @Test
    public void inputShownAgainAfterCloseReportsEachEditOnce() {
        sdk.CallFunction("SetAndroidInput", "60,300,24,10,20", activity);
        shadowOf(Looper.getMainLooper()).idle();
        sdk.CallFunction("CloseInput", "", activity);
        sdk.CallFunction("SetAndroidInput", "60,300,24,10,20", activity);
        sdk.CallFunction("SetAndroidInputTxt", "again", activity);
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (UnityPlayer.messages) {
            assertEquals(1, Collections.frequency(UnityPlayer.messages, "MainController|AndroidTetsInputBack|again"));
        }
    }

    @Test
    public void ramAndBatteryAndLocationReachUnity() {
        sdk.CallFunction("AppRAMInfo", "", activity);
        assertEquals("MainController|AppRAMInfo|1200#3400#560;", last());

        sdk.CallFunction("SetBattery", "YES", activity);
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100));
        assertEquals("MainController|BatteryChangeInfo|42#100", last());

        sdk.CallFunction("AppLocationInfo", "", activity);
        assertEquals("MainController|AppLocationInfo|", last());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.5);
        here.setLatitude(39.9);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        sdk.CallFunction("AppLocationInfo", "", activity);
        assertEquals("MainController|AppLocationInfo|116.5#39.9", last());
    }

    @Test
    public void toastAndCallBack() {
        sdk.ShowToastMsg("saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        sdk.CallBack("PlatFormNotic", "{}");
        assertEquals("PlatFormNotic:{}", callbacks.get(0));
        assertNotNull(sdk.mContext);
    }
}
