package com.fendatro.sdk.dialog;

import static com.fendatro.sdk.dialog.LoginDialogTest.type;
import static com.fendatro.sdk.dialog.LoginDialogTest.v;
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

    private static void waitForTag(final Activity activity, final String tag) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return activity.getFragmentManager().findFragmentByTag(tag) != null; }
        });
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Activity activity = openCenter("center1", "pw1");
        assertEquals("center1", ((TextView) v(activity, "userCenterDialog", R.id.fendatro_tv_user_name)).getText().toString());
        int[] entries = {R.id.fendatro_tv_account, R.id.fendatro_tv_gift, R.id.fendatro_tv_custom, R.id.fendatro_tv_msg,
                R.id.fendatro_tv_notice, R.id.fendatro_tv_pay_record};
        String[] tags = {"accountDialog", "giftBagDialog", "contactCustomerServicesDialog", "msgDialog", "noticeDialog", "payRecordFrgment"};
        for (int i = 0; i < entries.length; i++) {
            v(activity, "userCenterDialog", entries[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(tags[i], activity.getFragmentManager().findFragmentByTag(tags[i]));
        }
        assertTrue(activity.getFragmentManager().findFragmentByTag("accountDialog") instanceof AccountDialog);
        // customer service: the phone button dials the configured number
        v(activity, "contactCustomerServicesDialog", R.id.fendatro_tv_call_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.fendatro_custom_service_phone), dial.getDataString());
    }

    @Test
    public void switchAccountLogsOut() throws Exception {
        final Activity activity = openCenter("center2", "pw2");
        v(activity, "userCenterDialog", R.id.fendatro_tv_switch_account).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("logout 8"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("userCenterDialog"));
    }

    @Test
    public void changePasswordFromAccountDialog() throws Exception {
        final Activity activity = openCenter("psd1", "old1");
        v(activity, "userCenterDialog", R.id.fendatro_tv_account).performClick();
        v(activity, "accountDialog", R.id.fendatro_change_psd).performClick();
        type(activity, "changePsdDialog", R.id.fendatro_input_oldpsd, "old1");
        type(activity, "changePsdDialog", R.id.fendatro_input_newpsd, "new1");
        type(activity, "changePsdDialog", R.id.fendatro_input_newpsd_again, "new2");
        v(activity, "changePsdDialog", R.id.fendatro_btn_change_psd).performClick();
        assertEquals("您两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
        type(activity, "changePsdDialog", R.id.fendatro_input_newpsd_again, "new1");
        v(activity, "changePsdDialog", R.id.fendatro_btn_change_psd).performClick();
        waitForTag(activity, "logoutAfterUpdataAccountDialog");
        assertEquals("new1", ChannelApi.accounts.get("psd1"));
        assertNull(activity.getFragmentManager().findFragmentByTag("changePsdDialog"));
        assertNull(activity.getFragmentManager().findFragmentByTag("accountDialog"));
        // back to login with the new password
        v(activity, "logoutAfterUpdataAccountDialog", R.id.fendatro_tv_back_login).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("logout 8"); }
        });
    }

    @Test
    public void giftClaimedShownAndListed() throws Exception {
        ChannelApi.gifts.add(ChannelApi.map("name", "新手礼包", "content", "金币x100", "e_date", "2030-01-01", "code", "GIFT-0001"));
        final Activity activity = openCenter("gift1", "pw1");
        v(activity, "userCenterDialog", R.id.fendatro_tv_gift).performClick();
        final ListView all = (ListView) v(activity, "giftBagDialog", R.id.fendatro_lv_all_gift);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return all.getAdapter().getCount() > 0; }
        });
        all.getAdapter().getView(0, null, all).findViewById(R.id.fendatro_btn_get_gift).performClick();
        waitForTag(activity, "giftContentDialog");
        assertEquals("GIFT-0001", ((TextView) v(activity, "giftContentDialog", R.id.fendatro_tv_gift_code)).getText().toString());
        v(activity, "giftContentDialog", R.id.fendatro_btn_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the claimed code is listed under the second tab
        v(activity, "giftBagDialog", R.id.fendatro_rb_my_gift).performClick();
        final ListView mine = (ListView) v(activity, "giftBagDialog", R.id.fendatro_lv_number_case);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return mine.getAdapter().getCount() == 1; }
        });
        assertTrue(mine.isShown());
        assertEquals("gift1", ChannelApi.giftOwners.get("GIFT-0001"));
    }
}
