package com.lanvelor.fn.common.realname.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.RealNameControllerTest;
import com.lanvelor.fn.common.realname.core.RealNameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The game shows the real-name form and the minors' notice; the player fills in and taps. */
@RunWith(RobolectricTestRunner.class)
public class RealNameDialogTest {
    private Activity activity;
    private RealNameServer server;
    private final List<String> events = new ArrayList<>();
    private final RealNameDialog.DialogCallback listener = new RealNameDialog.DialogCallback() {
        public boolean isRealNameRequired() { return true; }
        public void onSubmit(RealNameDialog dialog, String name, String idNumber) { events.add("submit " + name + " " + idNumber); }
        public void onCancel() { events.add("later"); }
        public void onSwitchAccount() { events.add("switch"); }
        public void onBack() { events.add("back"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new RealNameServer(RealNameControllerTest.CONFIG0);
        RealNameManager.getInstance().init(activity, 0, RealNameControllerTest.CONFIG0, server);
    }

    static TextView findText(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View shown() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void formSubmitsANameAndIdThroughAuthentication() {
        RealNameDialog dialog = RealNameManager.getInstance().showRealNameDialog(activity, 1, "login", listener);
        assertTrue(dialog.isShowing());
        assertNotNull(findText(shown(), "身份证格式如：110101199001011234"));
        assertNotNull(findText(shown(), "实名送礼包"));

        dialog.nameInput.setText("张三");
        dialog.submitButton.performClick();
        assertEquals("请输入真实姓名和身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains("authentication"));

        dialog.idInput.setText("12345");
        dialog.submitButton.performClick();
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(dialog.submitButton.isEnabled());

        String id = RealNameServer.idOfAge(30);
        dialog.idInput.setText(id);
        dialog.submitButton.performClick();
        assertEquals("[submit 张三 " + id + "]", events.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonsReachTheirCallbacks() {
        RealNameDialog dialog = RealNameManager.getInstance().showRealNameDialog(activity, 1, "login", listener);
        assertEquals(View.GONE, dialog.switchAccountButton.getVisibility());
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = RealNameManager.getInstance().showRealNameDialog(activity, 1, "pay", listener);
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());

        dialog = RealNameManager.getInstance().showRealNameDialog(activity, 2, "login", listener);
        assertEquals(View.INVISIBLE, dialog.closeButton.getVisibility());
        dialog.switchAccountButton.performClick();
        TextView contact = findText(shown(), "海外玩家");
        ClickableSpan[] link = ((Spanned) contact.getText()).getSpans(0, contact.length(), ClickableSpan.class);
        link[0].onClick(contact);
        assertEquals("[back, later, switch]", events.toString());
        assertTrue(server.calls.contains("rn_show_kefu"));

        server.kefu = false;
        RealNameManager.getInstance().showRealNameDialog(activity, 2, "login", listener);
        assertEquals(View.GONE, findText(shown(), "海外玩家").getVisibility());
    }

    @Test
    public void minorsNoticeNamesThePlayerAndConfirms() {
        AntiAddictionDialog notice = new AntiAddictionDialog(activity);
        notice.setPlayerName("小明");
        final boolean[] confirmed = {false};
        notice.setListener(new AntiAddictionDialog.Listener() {
            public void onConfirm() { confirmed[0] = true; }
            public void onAgreeChanged(boolean checked) { }
        });
        notice.show();
        assertNotNull(findText(shown(), "玩家小明："));
        notice.confirmButton.performClick();
        assertTrue(confirmed[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
