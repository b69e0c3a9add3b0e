package com.fendatro.sdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.fendatro.sdk.API;
import com.fendatro.sdk.dialog.Screens;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.JsonUtils;
import com.fendatro.sdk.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ChannelApi;
import standin.StandInServer;

/** The consent flow on a device that has not granted the permissions yet, through to Android's request. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDataManagerTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    /** Whether Android was asked for the permissions (the system's request page was started). */
    private static Callable<Boolean> asked(final Activity activity, final String[] permissions) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Intent request = shadowOf(activity).getNextStartedActivity();
                return request != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())
                        && Arrays.equals(permissions, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
            }
        };
    }

    /** Android's answer to the request, as the user gave it in the system dialog. */
    private static void answer(Activity activity, String[] permissions, int result) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = result;
            if (result == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(permissions[i]);
            }
        }
        PermissionsFragment fragment = (PermissionsFragment) activity.getFragmentManager().findFragmentByTag("tanwan");
        fragment.onRequestPermissionsResult(PermissionsFragment.PERMISSIONS_REQUEST_CODE, permissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initAsksForStorageThenPhoneAndGoesOnWithoutThePhone() throws Exception {
        StandInServer.start();
        Screens.results.clear();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelApi.privacyRead.add(CommonUtils.getDeviceParams(activity));
        API.getInstance().initSDK(activity, null, Screens.GAME);
        Screens.waitFor(asked(activity, STORAGE));
        answer(activity, STORAGE, PackageManager.PERMISSION_GRANTED);

        Screens.waitFor(asked(activity, PHONE));
        assertFalse(Screens.results.contains("init 1"));
        answer(activity, PHONE, PackageManager.PERMISSION_DENIED);
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("请在设置中开启设备信息权限", shadowOf(again).getMessage().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("init 1"); }
        });
    }

    @Test
    public void theLogConsentAndThePermissionTipComeBeforeTheRequest() throws Exception {
        Activity activity = Screens.start();
        // the log consent not given and the storage permission taken back since
        SPUtils.put(activity, "log", "");
        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        Initialation.InfoBean.PrivacyAgreementConfigBean config = JsonUtils.fromJson(ChannelApi.json(
                "is_show_privacy_agreement", 0, "auth_log_status", 1, "auth_store_desc_status", 1, "auth_imei_desc_status", 1,
                "auth_log", ChannelApi.map("title", "日志信息", "content", "用于分析与修复问题"),
                "auth_store", ChannelApi.map("title", "存储权限", "content", "用于保存账号"),
                "auth_imei", ChannelApi.map("title", "设备信息", "content", "用于识别设备", "cancel_type", "EXIT_GAME"),
                "auth_store_desc", ChannelApi.map("content", "请开启存储权限"),
                "auth_imei_desc", ChannelApi.map("content", "请开启设备信息权限")),
                Initialation.InfoBean.PrivacyAgreementConfigBean.class);
        final List<Integer> codes = new ArrayList<Integer>();
        PermissionDataManager manager = new PermissionDataManager(activity, config);
        manager.setPermissionListern(new PermissionDataManager.PermissionListern() {
            public void onPermissionSucc(int code, String msg) { codes.add(code); }
            public void onPermissionReject(int code, String msg) { codes.add(-code); }
        });
        manager.initShowAgreementDialog();

        assertEquals("用于分析与修复问题", ((TextView) Screens.view(activity, "logdialog", "fendatro_tv_dialog_content")).getText().toString());
        Screens.click(activity, "logdialog", "fendatro_tv_dialog_right");
        String tip = STORAGE[0];
        assertEquals("用于保存账号", ((TextView) Screens.view(activity, tip, "fendatro_tv_dialog_content")).getText().toString());
        Screens.click(activity, tip, "fendatro_tv_dialog_right");
        Screens.waitFor(asked(activity, STORAGE));
        answer(activity, STORAGE, PackageManager.PERMISSION_GRANTED);
        assertEquals("[200]", codes.toString());
    }
}
