package com.lanvelor.fnsdk.core.commonweb.popweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.common.fn.web.PopWebManager;
import com.lanvelor.common.fn.web.policy.PopWebViewModel;
import com.fendatro.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser: the page it is given, and its back, forward, refresh and close buttons. */
@RunWith(RobolectricTestRunner.class)
public class PopFNWebActivityTest {

    @Test
    public void buttonsDriveTheWebView() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PopWebViewModel model = new PopWebViewModel();
        model.url = "http://127.0.0.1/fnweb/a.html";
        PopWebManager.getInstance().showWebView(game, model);
        Intent intent = shadowOf(game).getNextStartedActivity();

        PopFNWebActivity page = Robolectric.buildActivity(PopFNWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(model.url, web.getLastLoadedUrl());

        // the user follows a link; the stand-in engine records the history
        web.pushEntryToHistory(model.url);
        page.webView.loadUrl("http://127.0.0.1/fnweb/b.html");
        web.pushEntryToHistory("http://127.0.0.1/fnweb/b.html");
        web.getWebViewClient().onPageFinished(page.webView, "http://127.0.0.1/fnweb/b.html");
        assertEquals(R.drawable.fnsdk_webview_btn_back_selector, shadowOf(page.backButton.getDrawable()).getCreatedFromResId());

        page.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        page.forwardButton.performClick();
        assertEquals(1, web.getGoForwardInvocations());

        page.refreshButton.performClick();
        assertEquals(1, web.getReloadInvocations());
        assertNotNull(page.refreshButton.getAnimation());
        web.getWebViewClient().onPageFinished(page.webView, "http://127.0.0.1/fnweb/b.html");
        assertNull(page.refreshButton.getAnimation());

        page.closeButton.performClick();
        assertTrue(page.isFinishing());
    }
}
