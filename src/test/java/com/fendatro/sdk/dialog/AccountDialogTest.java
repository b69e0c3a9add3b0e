package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fendatro.sdk.dialog.callback.LogOutListern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ChannelApi;

/** The account dialog as the float menu opens it: password, phone, upgrade, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest {
    private final List<String> loggedOut = new ArrayList<String>();

    private Activity open(String uname) throws Exception {
        Activity activity = Screens.startLoggedIn(uname, "pw123456");
        AccountDialog accountDialog = new AccountDialog();
        accountDialog.setLogOutListern(new LogOutListern() {
            public void logOut() { loggedOut.add("menu closed"); }
        });
        accountDialog.show(activity.getFragmentManager(), "accountDialog");
        Screens.waitFor(Screens.shown(activity, "accountDialog"));
        return activity;
    }

    private static Callable<Boolean> visible(final Activity activity, final String id) {
        return new Callable<Boolean>() {
            public Boolean call() { return Screens.view(activity, "accountDialog", id).getVisibility() == View.VISIBLE; }
        };
    }

    @Test
    public void anUpgradableAccountWithoutPhoneIsSentToBindOne() throws Exception {
        ChannelApi.upgradable.add("guest01");
        Activity activity = open("guest01");
        Screens.waitFor(visible(activity, "fendatro_tv_account_upgrade"));

        Screens.click(activity, "accountDialog", "fendatro_change_psd");
        assertTrue(Screens.shown(activity, "changePsdDialog").call());

        Screens.click(activity, "accountDialog", "fendatro_tv_account_upgrade");
        Screens.click(activity, "accountUpgradeHintDialog", "fendatro_btn_upgrade_account");
        assertTrue(Screens.shown(activity, "bindingPhoneDialog").call());
        assertFalse(Screens.shown(activity, "accountUpgradeHintDialog").call());
    }

    @Test
    public void upgradeWithTheBoundPhoneRenamesTheAccountAndLogsOut() throws Exception {
        ChannelApi.upgradable.add("guest02");
        ChannelApi.phones.put("guest02", "13800000002");
        final Activity activity = open("guest02");
        Screens.waitFor(visible(activity, "fendatro_tv_account_upgrade"));
        Screens.click(activity, "accountDialog", "fendatro_tv_account_upgrade");

        Screens.click(activity, "accountUpgradeDialog", "fendatro_btn_getverificationcode");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !Screens.view(activity, "accountUpgradeDialog", "fendatro_btn_getverificationcode").isEnabled(); }
        });
        Screens.type(activity, "accountUpgradeDialog", "fendatro_account_input_account", "zhang2024");
        Screens.type(activity, "accountUpgradeDialog", "fendatro_et_ungraccount_password", "newpw789");
        Screens.type(activity, "accountUpgradeDialog", "fendatro_verificationcode_input", ChannelApi.codes.get("13800000002"));
        Thread.sleep(300); // a user's second tap, not a double click
        Screens.click(activity, "accountUpgradeDialog", "fendatro_btn_upgrade_account");
        Screens.waitFor(Screens.shown(activity, "logoutAfterUpdataAccountDialog"));
        assertEquals("newpw789", ChannelApi.accounts.get("zhang2024"));
        assertFalse(ChannelApi.accounts.containsKey("guest02"));
        assertFalse(Screens.shown(activity, "accountDialog").call());

        Screens.click(activity, "logoutAfterUpdataAccountDialog", "fendatro_tv_back_login");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("logout 8"); }
        });
    }

    @Test
    public void realNameFromTheAccountHidesItsEntryThenLogout() throws Exception {
        final Activity activity = open("player03");
        Screens.click(activity, "accountDialog", "fendatro_tv_registration");
        Screens.type(activity, "authenticationDialog", "fendatro_et_authentication", "赵六");
        Screens.type(activity, "authenticationDialog", "fendatro_et_input_id", "110101198805051234");
        Screens.click(activity, "authenticationDialog", "fendatro_btn_submit");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.view(activity, "accountDialog", "fendatro_tv_registration").getVisibility() == View.GONE; }
        });

        Screens.click(activity, "accountDialog", "fendatro_tv_unsubscribe");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("logout 8"); }
        });
        assertEquals("[menu closed]", loggedOut.toString());
        assertFalse(Screens.shown(activity, "accountDialog").call());
        assertFalse(ChannelApi.sessions.containsValue("player03"));
    }
}
