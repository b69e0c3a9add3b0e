/*
 * WebViewClient that keeps web-scheme URLs inside the WebView, hands other schemes to the system
 * as browsable intents, and logs load errors. When a page finishes loading, it notifies the one
 * registered listener.
 */
package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvelor.fnsdk.core.LogUtil;

import java.net.URISyntaxException;

public class PopFNWebViewClient extends WebViewClient {
	private PopFNWebViewClient.OnStateChangeListener stateChangeListener = null;

	/**
	 * 页面加载完成 回调 刷新页面状态
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (stateChangeListener != null) {
			stateChangeListener.onLoadFinished();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.i("shouldOverrideUrlLoading url is " + url);
		// Returning false lets the WebView load the URL itself; any URL starting with http, https
		// or ftp takes this path.
		if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
			return false;
		} else {
			Intent intent = null;
			String wrongstr = "";
			try {
				wrongstr = "URISyntaxException";
				// The URL is parsed as an intent URI. BROWSABLE is added, and the component and
				// selector are cleared, so the system resolves the intent instead of a component
				// named in the URL.
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				// wrongstr records the current step so the log names the expected exception.
				// Either failure returns false and leaves the URL to the WebView.
				wrongstr = "ActivityNotFoundException";
				view.getContext().startActivity(intent);
				return true;
			} catch (URISyntaxException ex) {
				LogUtil.i(wrongstr);
				return false;
			} catch (ActivityNotFoundException ex1) {
				LogUtil.i(wrongstr);
				return false;
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		LogUtil.i("onReceivedError, errorCode = " + errorCode + ", url = " + failingUrl + ", description = " + description);
	}

	public void setOnStateChangeListener(
			PopFNWebViewClient.OnStateChangeListener listener) {
		stateChangeListener = listener;
	}

	public interface OnStateChangeListener {
		void onLoadFinished();
	}
}
