package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.fendatro.sdk.API;
import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.net.status.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ChannelApi;

/** Real-name: the game asks for it, the notice leads to the form, the server checks the ID number. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationDialogTest {
    private final List<String> outcome = new ArrayList<String>();

    private final AuthenticationDialog.AuthenticationListener listener = new AuthenticationDialog.AuthenticationListener() {
        public void onSuccess(FcmData.FcmDataInfo info) { outcome.add("success adult=" + info.getAdult()); }
        public void onFail() { outcome.add("fail"); }
    };

    private AuthenticationDialog openForm(Activity activity) {
        API.getInstance().authentication(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        View autonym = Screens.view(activity, "AuthenticationNoticeDialogn", "btn_autonym");
        assertEquals(View.VISIBLE, autonym.getVisibility());
        autonym.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AuthenticationDialog) activity.getFragmentManager().findFragmentByTag("authenticationDialog");
    }

    @Test
    public void realNameFromTheGameReachesItsListener() throws Exception {
        Activity activity = Screens.startLoggedIn("shiming01", "pw123456");
        openForm(activity);
        Screens.type(activity, "authenticationDialog", "fendatro_et_authentication", "张三");
        Screens.type(activity, "authenticationDialog", "fendatro_et_input_id", "110101199003071234");
        Screens.click(activity, "authenticationDialog", "fendatro_btn_submit");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !outcome.isEmpty(); }
        });
        assertEquals("[success adult=1]", outcome.toString());
        assertEquals(1, BaseInfo.gSessionObj.getInfo().getFcm());
        assertEquals("110101199003071234", ChannelApi.realNames.get("shiming01"));
        assertNull(activity.getFragmentManager().findFragmentByTag("authenticationDialog"));
    }

    @Test
    public void anEmptyIdNumberIsRefusedBeforeTheServer() throws Exception {
        Activity activity = Screens.startLoggedIn("shiming02", "pw123456");
        AuthenticationDialog form = openForm(activity);
        Screens.type(activity, "authenticationDialog", "fendatro_et_authentication", "李四");
        int sent = ChannelApi.requests.size();
        Screens.click(activity, "authenticationDialog", "fendatro_btn_submit");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, ChannelApi.requests.size());
        assertTrue(form.isAdded());
        assertTrue(outcome.isEmpty());
    }
}
