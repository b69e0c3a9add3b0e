package com.fendatro.sdk.floatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import com.fendatro.sdk.API;
import com.fendatro.sdk.R;
import com.fendatro.sdk.dialog.AccountDialog;
import com.fendatro.sdk.dialog.Screens;
import com.fendatro.sdk.hongbao.HBFileUtils;
import com.fendatro.sdk.net.status.BaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/** The float ball after login: drag, tap, menus, red dot, hide/show and pause/resume. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    private final FloatView ball = FloatView.getInstance();

    @After
    public void closeBall() {
        ball.onDestroyFloatView(); // the singleton must not keep this test's window for the next
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        ball.mFloatView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PopupWindow tap() {
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_UP, 5);
        return ball.mMenuRight != null && ball.mMenuRight.isShowing() ? ball.mMenuRight : ball.mMenuLeft;
    }

    private PopupWindow clickItem(Activity activity, String item, String tag) {
        PopupWindow menu = tap();
        assertTrue(menu.isShowing());
        String side = menu instanceof MenuLeft ? "_left" : "_right";
        menu.getContentView().findViewById(activity.getResources().getIdentifier(item + side, "id", activity.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        if (tag != null) {
            assertNotNull(item + side, activity.getFragmentManager().findFragmentByTag(tag));
        }
        return menu;
    }

    @Test
    public void shownAfterLoginDraggedAndTapped() throws Exception {
        final Activity activity = Screens.startLoggedIn("ball1", "pw1");
        assertTrue(ball.mPop.isShowing());
        assertTrue(clickItem(activity, "fendatro_rbtn_float_account", "accountDialog") instanceof MenuLeft);
        clickItem(activity, "fendatro_rbtn_float_gift", "contactCustomerServicesDialog");
        clickItem(activity, "fendatro_rbtn_float_package", "giftBagDialog");
        // dragged to the right edge it snaps there, and the menu opens to the left of it
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_MOVE, width * 2 / 3);
        touch(MotionEvent.ACTION_UP, width * 2 / 3);
        activity.getFragmentManager().beginTransaction().remove(activity.getFragmentManager().findFragmentByTag("accountDialog")).commitNow();
        assertTrue(clickItem(activity, "fendatro_rbtn_float_account", "accountDialog") instanceof MenuRight);
        assertTrue(activity.getFragmentManager().findFragmentByTag("accountDialog") instanceof AccountDialog);
        assertNull(activity.getFragmentManager().findFragmentByTag("userCenterDialog"));
        clickItem(activity, "fendatro_rbtn_float_customservice", null);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("logout 8"); }
        });
        assertNull(ball.mFloatView);
    }

    @Test
    public void hiddenShownPausedResumedAndRedDot() throws Exception {
        Activity activity = Screens.startLoggedIn("ball2", "pw2");
        PopupWindow view = ball.mPop;
        API.getInstance().hideFloatView();
        assertFalse(view.isShowing());
        API.getInstance().onResume(activity);
        assertFalse(view.isShowing());
        API.getInstance().showFloatView();
        assertTrue(view.isShowing());
        API.getInstance().onPause(activity);
        assertFalse(view.isShowing());
        API.getInstance().onResume(activity);
        assertTrue(view.isShowing());
        EventBus.getDefault().post(new RedDotInFloatViewEvent(true));
        assertEquals(View.VISIBLE, tap().getContentView().findViewById(R.id.fendatro_iv_red_dot).getVisibility());
        // red-packet icons, once downloaded, replace the ball's own
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BaseInfo.logo_url_big_red = "http://127.0.0.1/hb/big_red.png";
        try {
            HBFileUtils.save(red, BaseInfo.logo_url_big_red);
            ball.sethongbao();
            assertTrue(((BitmapDrawable) ball.mFloatView.getDrawable()).getBitmap().sameAs(red));
        } finally {
            BaseInfo.logo_url_big_red = null;
        }
    }
}
