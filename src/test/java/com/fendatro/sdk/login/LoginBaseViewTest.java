package com.fendatro.sdk.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;

import com.fendatro.sdk.utils.RUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login frames measure as a square on the screen's shorter side. */
@RunWith(RobolectricTestRunner.class)
public class LoginBaseViewTest {

    @Test
    public void bothLoginFramesMeasureAsASquareOnTheShorterSide() {
        Application app = RuntimeEnvironment.getApplication();
        int side = (int) Math.min(RUtils.getScreenWidth(app), RUtils.getScreenHeight(app));
        for (View view : new View[] {new LoginBaseView(app), new LoginBaseView_tencent(app)}) {
            view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
            assertEquals(side, view.getMeasuredWidth());
            assertEquals(side, view.getMeasuredHeight());
        }
    }
}
