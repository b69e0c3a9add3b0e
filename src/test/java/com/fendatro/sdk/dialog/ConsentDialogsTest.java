package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.API;
import com.fendatro.sdk.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ChannelApi;

/** The consent dialogs: the privacy agreement at init, and CommomDialog's two buttons. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDialogsTest {
    private final List<String> clicks = new ArrayList<String>();

    @Test
    public void agreementAtInitAgreed() throws Exception {
        standin.StandInServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelApi.privacyRead.remove(CommonUtils.getDeviceParams(activity));
        API.getInstance().initSDK(activity, null, Screens.GAME);
        Screens.waitFor(Screens.shown(activity, "TemporaryAgreementDialog"));
        String text = ((TextView) Screens.view(activity, "TemporaryAgreementDialog", "fendatro_tv_agreement_content")).getText().toString();
        assertTrue(text, text.contains("存储权限: 用于保存账号与更新包"));
        Screens.view(activity, "TemporaryAgreementDialog", "fendatro_tv_agreement_agree").performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return ChannelApi.privacyRead.contains(CommonUtils.getDeviceParams(activity)); }
        });
        assertNull(activity.getFragmentManager().findFragmentByTag("TemporaryAgreementDialog"));
    }

    @Test
    public void agreementRefused() throws Exception {
        Activity activity = Screens.start();
        TemporaryAgreementDialog dialog = new TemporaryAgreementDialog();
        dialog.setOnButtonClickListener(new TemporaryAgreementDialog.OnButtonClickListener() {
            public void onLeftButtonClick() { clicks.add("refuse"); }
            public void onRightButtonClick() { clicks.add("agree"); }
        });
        dialog.show(activity.getFragmentManager(), "TemporaryAgreementDialog");
        Screens.view(activity, "TemporaryAgreementDialog", "fendatro_tv_agreement_refuse").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[refuse]", clicks.toString());
        assertNull(activity.getFragmentManager().findFragmentByTag("TemporaryAgreementDialog"));
    }

    private void showCommom(Activity activity, String tag, boolean labelled) {
        CommomDialog dialog = new CommomDialog().setTitle("日志信息").setContent("用于分析与修复问题");
        if (labelled) {
            dialog.setLiftText("拒绝").setRightText("同意");
        }
        dialog.setLiftClickListener(new View.OnClickListener() {
            public void onClick(View view) { clicks.add("left"); }
        }).setRightClickListener(new View.OnClickListener() {
            public void onClick(View view) { clicks.add("right"); }
        }).show(activity.getFragmentManager(), tag);
    }

    @Test
    public void commomDialogTwoButtons() throws Exception {
        Activity activity = Screens.start();
        showCommom(activity, "plain", false);
        showCommom(activity, "labelled", true);
        assertEquals("取消", ((TextView) Screens.view(activity, "plain", "fendatro_tv_dialog_lift")).getText().toString());
        assertEquals("确定", ((TextView) Screens.view(activity, "plain", "fendatro_tv_dialog_right")).getText().toString());
        assertEquals("日志信息", ((TextView) Screens.view(activity, "labelled", "fendatro_tv_dialog_title")).getText().toString());
        assertEquals("拒绝", ((TextView) Screens.view(activity, "labelled", "fendatro_tv_dialog_lift")).getText().toString());
        assertEquals("同意", ((TextView) Screens.view(activity, "labelled", "fendatro_tv_dialog_right")).getText().toString());
        Screens.view(activity, "labelled", "fendatro_tv_dialog_lift").performClick();
        Screens.view(activity, "labelled", "fendatro_tv_dialog_right").performClick();
        assertEquals("[left, right]", clicks.toString());
    }
}
