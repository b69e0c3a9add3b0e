package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.fendatro.sdk.API;
import com.fendatro.sdk.net.status.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ChannelApi;

/** API.bindPhone: phone and SMS code bind the phone; closing the dialog fails. */
@RunWith(RobolectricTestRunner.class)
public class BindingPhoneDialogTest {
    private final List<String> outcome = new ArrayList<String>();

    private final BindingPhoneDialog.BindPhoneListener listener = new BindingPhoneDialog.BindPhoneListener() {
        public void onSuccess() { outcome.add("success"); }
        public void onFail() { outcome.add("fail"); }
    };

    @Test
    public void phoneAndCodeBindThePhone() throws Exception {
        final Activity activity = Screens.startLoggedIn("bind1", "pw1");
        API.getInstance().bindPhone(activity, listener);
        Screens.type(activity, "bindingPhoneDialog", "fendatro_et_bind_phone", "13900000001");
        Screens.view(activity, "bindingPhoneDialog", "fendatro_btn_bind_getcode").performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return ChannelApi.codes.containsKey("13900000001"); }
        });
        String code = ChannelApi.codes.get("13900000001");
        Screens.type(activity, "bindingPhoneDialog", "fendatro_et_bind_code", code.equals("000000") ? "111111" : "000000");
        Screens.view(activity, "bindingPhoneDialog", "fendatro_btn_bind_phone").performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return "验证码错误".equals(ShadowToast.getTextOfLatestToast()); }
        });
        Screens.type(activity, "bindingPhoneDialog", "fendatro_et_bind_code", code);
        Screens.view(activity, "bindingPhoneDialog", "fendatro_btn_bind_phone").performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !outcome.isEmpty(); }
        });
        assertEquals("[success]", outcome.toString());
        assertEquals("13900000001", ChannelApi.phones.get("bind1"));
        assertEquals(1, BaseInfo.gSessionObj.getInfo().getBindPhone());
        assertNull(activity.getFragmentManager().findFragmentByTag("bindingPhoneDialog"));
    }

    @Test
    public void closingFails() throws Exception {
        Activity activity = Screens.startLoggedIn("bind2", "pw2");
        API.getInstance().bindPhone(activity, listener);
        Screens.view(activity, "bindingPhoneDialog", "fendatro_iv_close_dia").performClick();
        assertEquals("[fail]", outcome.toString());
    }
}
