package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared prompt dialog that getDefault hands out. */
@RunWith(RobolectricTestRunner.class)
public class ShowDefaultDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseInfo.gContext = activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ShowDefaultDialog dialog, String id) {
        return ((TextView) dialog.getView().findViewById(RUtils.addRInfo("id", id))).getText().toString();
    }

    @Test
    public void showAskedTwiceAtOnceShowsTheDialogOnce() {
        ShowDefaultDialog dialog = ShowDefaultDialog.getDefault().setContent("内容");
        dialog.show(activity.getFragmentManager(), "prompt");
        dialog.show(activity.getFragmentManager(), "prompt");
        idle();

        assertSame(dialog, activity.getFragmentManager().findFragmentByTag("prompt"));
        assertEquals("内容", text(dialog, "fendatro_tv_dialog_content"));
        dialog.dismiss();
        idle();
    }

    @Test
    public void theSharedDialogStartsAfreshOnceClosed() {
        ShowDefaultDialog first = ShowDefaultDialog.getDefault().setTitle("旧标题").setContent("旧内容").setShowOneBtn(true);
        first.show(activity.getFragmentManager(), "prompt");
        idle();
        first.dismiss();
        idle();

        ShowDefaultDialog second = ShowDefaultDialog.getDefault().setContent("新内容");
        assertNotSame(first, second);
        second.show(activity.getFragmentManager(), "prompt");
        idle();
        assertEquals("提示", text(second, "fendatro_tv_dialog_title"));
        assertEquals(View.VISIBLE, second.getView().findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_right")).getVisibility());
        second.dismiss();
        idle();
    }
}
