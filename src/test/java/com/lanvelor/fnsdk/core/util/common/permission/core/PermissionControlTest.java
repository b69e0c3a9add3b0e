package com.lanvelor.fnsdk.core.util.common.permission.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvelor.fnsdk.core.util.common.permission.PermissionUtils;
import com.lanvelor.fnsdk.core.util.common.permission.core.activity.FNGrantActivity;
import com.lanvelor.fnsdk.core.util.common.permission.listener.IPermissionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Runtime permissions through the reason dialog, the grant Activity and the rationale dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionControlTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String BACKGROUND = Manifest.permission.ACCESS_BACKGROUND_LOCATION;

    private Activity activity;
    private final Result result = new Result();

    static class Result implements IPermissionListener {
        int calls;
        boolean allGranted;
        List<String> granted;
        List<String> denied;

        @Override
        public void onResult(boolean isAllGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
            calls++;
            allGranted = isAllGranted;
            granted = grantedPermissions;
            denied = deniedPermissions;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /** The grant Activity the chain started; its onCreate makes the system request. */
    private FNGrantActivity grantActivity() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionConfig.PERMISSION_ACTIVITY_NAME, intent.getComponent().getClassName());
        return Robolectric.buildActivity(FNGrantActivity.class, intent).create().get();
    }

    /** The user answers the system dialog: the named permissions are allowed, the others refused. */
    private static void answer(FNGrantActivity grant, int requestCode, String... allowed) {
        ShadowActivity.PermissionsRequest request = shadowOf(grant).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean ok = Arrays.asList(allowed).contains(request.requestedPermissions[i]);
            if (ok) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
            results[i] = ok ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        grant.onRequestPermissionsResult(requestCode, request.requestedPermissions, results);
        assertTrue(grant.isFinishing());
        idle();
    }

    private static TextView viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reasonGrantAndRationaleEndInOneResult() {
        assertTrue(PermissionUtils.hasPermissionActivity(activity));
        PermissionUtils.checkPermission(activity, result, CAMERA, AUDIO);
        assertEquals(PermissionConfig.DEFAULT_REASON_DIALOG_TITLE,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(AlertDialog.BUTTON_POSITIVE);

        answer(grantActivity(), PermissionConfig.REQUEST_NORMAL_PERMISSION_CODE, CAMERA);
        assertEquals(0, result.calls);
        assertEquals(PermissionConfig.DEFAULT_RATIONAL_DIALOG_CONTENT_BEGIN,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(1, result.calls);
        assertFalse(result.allGranted);
        assertEquals(Arrays.asList(CAMERA), result.granted);
        assertEquals(Arrays.asList(AUDIO), result.denied);
    }

    @Test
    public void refusedReasonEndsDeniedOnce() {
        PermissionUtils.checkPermission(activity, result, CAMERA);
        click(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(1, result.calls);
        assertFalse(result.allGranted);
        assertEquals(Arrays.asList(CAMERA), result.denied);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantedPermissionsNeedNoDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        PermissionUtils.checkPermission(activity, result, CAMERA);

        assertEquals(1, result.calls);
        assertTrue(result.allGranted);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void entryRationaleOpensTheAppSettings() {
        PermissionEntry.checkPermission(activity, "t", "c", true, "ok", "no", result, CAMERA);
        answer(grantActivity(), PermissionConfig.REQUEST_NORMAL_PERMISSION_CODE);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(viewWithText(dialog.getWindow().getDecorView(), "t"));
        viewWithText(dialog.getWindow().getDecorView(), "ok").performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(1, result.calls);
        assertEquals(Arrays.asList(CAMERA), result.denied);
    }

    @Test
    public void backgroundLocationIsAskedSecond() {
        new PermissionControl().permission(activity, FINE, BACKGROUND)
                .setIsNeedExplainPerReason(true)
                .setResultListener(result)
                .build().runPermissionTask();
        click(AlertDialog.BUTTON_POSITIVE);

        FNGrantActivity first = grantActivity();
        assertEquals(Arrays.asList(FINE), Arrays.asList(shadowOf(first).getLastRequestedPermission().requestedPermissions));
        answer(first, PermissionConfig.REQUEST_NORMAL_PERMISSION_CODE, FINE);
        click(AlertDialog.BUTTON_POSITIVE);

        FNGrantActivity second = grantActivity();
        assertEquals(Arrays.asList(BACKGROUND), Arrays.asList(shadowOf(second).getLastRequestedPermission().requestedPermissions));
        answer(second, PermissionConfig.REQUEST_BACKGROUND_PERMISSION_CODE, BACKGROUND);

        assertEquals(1, result.calls);
        assertTrue(result.allGranted);
        assertEquals(new HashSet<>(Arrays.asList(FINE, BACKGROUND)), new HashSet<>(result.granted));
    }

    private void runInstall(File apk) {
        new PermissionControl().permission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .installFile(apk)
                .setIsNeedExplainPerReason(true)
                .setResultListener(result)
                .build().runInstallPermissionTask();
    }

    @Test
    public void installPermissionIsGrantedInTheSettings() {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        runInstall(new File(activity.getCacheDir(), "update.apk"));
        click(AlertDialog.BUTTON_POSITIVE);

        FNGrantActivity grant = grantActivity();
        Intent settings = shadowOf(grant).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals(0, result.calls);

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(grant).receiveResult(settings, Activity.RESULT_OK, null);
        idle();

        assertEquals(1, result.calls);
        assertTrue(result.allGranted);
        assertEquals(Arrays.asList(Manifest.permission.REQUEST_INSTALL_PACKAGES), result.granted);
    }

    @Test
    public void refusedInstallReasonEndsDeniedOnce() {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        runInstall(new File(activity.getCacheDir(), "update.apk"));
        click(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(1, result.calls);
        assertFalse(result.allGranted);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installWithoutAFileEndsDenied() {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        runInstall(null);
        click(AlertDialog.BUTTON_POSITIVE);

        assertEquals(1, result.calls);
        assertFalse(result.allGranted);
    }
}
