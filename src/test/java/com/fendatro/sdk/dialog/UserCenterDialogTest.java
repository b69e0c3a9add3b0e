package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.sdk.API;
import com.fendatro.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.ChannelApi;

/** The user centre that API.accountCenter opens, and the screens behind its entries. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterDialogTest {
    private static Activity openCenter(String uname, String pwd) throws Exception {
        Activity activity = Screens.startLoggedIn(uname, pwd);
        API.getInstance().accountCenter(activity);
        return activity;
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Activity activity = openCenter("center1", "pw1");
        assertEquals("center1", ((TextView) Screens.view(activity, "userCenterDialog", "fendatro_tv_user_name")).getText().toString());
        String[] entries = {"fendatro_tv_account", "fendatro_tv_gift", "fendatro_tv_custom", "fendatro_tv_msg",
                "fendatro_tv_notice", "fendatro_tv_pay_record"};
        String[] tags = {"accountDialog", "giftBagDialog", "contactCustomerServicesDialog", "msgDialog", "noticeDialog", "payRecordFrgment"};
        for (int i = 0; i < entries.length; i++) {
            Screens.view(activity, "userCenterDialog", entries[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(tags[i], activity.getFragmentManager().findFragmentByTag(tags[i]));
        }
        assertTrue(activity.getFragmentManager().findFragmentByTag("accountDialog") instanceof AccountDialog);
        // customer service: the phone button dials the configured number
        Screens.view(activity, "contactCustomerServicesDialog", "fendatro_tv_call_phone").performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.fendatro_custom_service_phone), dial.getDataString());
    }

    @Test
    public void switchAccountLogsOut() throws Exception {
        final Activity activity = openCenter("center2", "pw2");
        Screens.view(activity, "userCenterDialog", "fendatro_tv_switch_account").performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("logout 8"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("userCenterDialog"));
    }

    @Test
    public void changePasswordFromAccountDialog() throws Exception {
        final Activity activity = openCenter("psd1", "old1");
        Screens.view(activity, "userCenterDialog", "fendatro_tv_account").performClick();
        Screens.view(activity, "accountDialog", "fendatro_change_psd").performClick();
        Screens.type(activity, "changePsdDialog", "fendatro_input_oldpsd", "old1");
        Screens.type(activity, "changePsdDialog", "fendatro_input_newpsd", "new1");
        Screens.type(activity, "changePsdDialog", "fendatro_input_newpsd_again", "new2");
        Screens.view(activity, "changePsdDialog", "fendatro_btn_change_psd").performClick();
        assertEquals("您两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
        Screens.type(activity, "changePsdDialog", "fendatro_input_newpsd_again", "new1");
        Screens.view(activity, "changePsdDialog", "fendatro_btn_change_psd").performClick();
        Screens.waitFor(Screens.shown(activity, "logoutAfterUpdataAccountDialog"));
        assertEquals("new1", ChannelApi.accounts.get("psd1"));
        assertNull(activity.getFragmentManager().findFragmentByTag("changePsdDialog"));
        assertNull(activity.getFragmentManager().findFragmentByTag("accountDialog"));
        // back to login with the new password
        Screens.view(activity, "logoutAfterUpdataAccountDialog", "fendatro_tv_back_login").performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("logout 8"); }
        });
    }

    @Test
    public void giftClaimedShownAndListed() throws Exception {
        ChannelApi.gifts.add(ChannelApi.map("name", "新手礼包", "content", "金币x100", "e_date", "2030-01-01", "code", "GIFT-0001"));
        final Activity activity = openCenter("gift1", "pw1");
        Screens.view(activity, "userCenterDialog", "fendatro_tv_gift").performClick();
        final ListView all = (ListView) Screens.view(activity, "giftBagDialog", "fendatro_lv_all_gift");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return all.getAdapter().getCount() > 0; }
        });
        all.getAdapter().getView(0, null, all).findViewById(R.id.fendatro_btn_get_gift).performClick();
        Screens.waitFor(Screens.shown(activity, "giftContentDialog"));
        assertEquals("GIFT-0001", ((TextView) Screens.view(activity, "giftContentDialog", "fendatro_tv_gift_code")).getText().toString());
        Screens.view(activity, "giftContentDialog", "fendatro_btn_copy_code").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the claimed code is listed under the second tab
        Screens.view(activity, "giftBagDialog", "fendatro_rb_my_gift").performClick();
        final ListView mine = (ListView) Screens.view(activity, "giftBagDialog", "fendatro_lv_number_case");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return mine.getAdapter().getCount() == 1; }
        });
        assertTrue(mine.isShown());
        assertEquals("gift1", ChannelApi.giftOwners.get("GIFT-0001"));
    }
}
