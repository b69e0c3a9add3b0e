/*
 * Activity that shows one URL in a video-capable WebView with back, forward, refresh and close
 * buttons. startActivity stores the requested orientation in a static field and passes the URL as
 * the fn_web_url extra. onCreate then applies the orientation, reads the URL, looks up views by
 * resource name, configures settings and clients, wires the buttons and loads the page. This order
 * matters because each step uses fields set by the step before it. The chrome client reports
 * progress and file-chooser requests through callbacks, and chosen files come back through
 * onActivityResult. onDestroy unhooks those callbacks before destroying the WebView.
 */
package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanvelor.fnsdk.core.LogUtil;

public class PopFNWebActivity extends Activity implements
		PopFNWebViewClient.OnStateChangeListener,
		PopVideoEnabledWebChromeClient.OpenImageChooserCallback,
		PopVideoEnabledWebChromeClient.ProgressCallback,
		PopVideoEnabledWebChromeClient.ToggledFullscreenCallback {
	/**
	 * Used with getIdentifier to look up layouts, views and drawables by name; both fields are set
	 * at the start of onCreate, before any lookup.
	 */
	protected Resources resources;
	protected String packageName;

	PopVideoEnabledWebView webView;
	ImageView backButton;
	ImageView forwardButton;
	ImageView refreshButton;
	ImageView closeButton;
	private ProgressBar progressBar;
	/**
	 * Stays empty when the intent has no URL, and loadPage then does nothing.
	 */
	private String pageUrl = "";

	private RelativeLayout videoContainer;
	private RelativeLayout webViewFrame;

	/**
	 * Pending file-chooser callbacks. onActivityResult prefers the array form when both are set,
	 * and clears whichever one it answers.
	 */
	private ValueCallback<Uri> uploadMessage;//5.0以下版本用
	private ValueCallback<Uri[]> uploadMessageLollipop;//5.0
	/**
	 * Request code that links the chooser started in openImageChooser to the result handling in
	 * onActivityResult.
	 */
	public static int FILE_CHOOSER_RESULT_CODE = 10000;

	private PopFNWebViewClient webViewClient;
	private PopVideoEnabledWebChromeClient chromeClient;
	/**
	 * -1 means no orientation was requested. Being static, a value set by startActivity stays in
	 * place for later launches until it is overwritten.
	 */
	private static int screenOrientation = -1;

	private void loadUrlFromIntent() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("fn_web_url");
		if (TextUtils.isEmpty(url)) {
			return;
		}
		pageUrl = url;
	}

	@Override
	public void onProgress(int progress) {
		if (progressBar == null)
			return;
		// At 100 the bar is hidden; any lower value shows it again, so a new page reporting 10
		// brings a hidden bar back.
		if (progress == 100)
			progressBar.setVisibility(View.GONE);
		else {
			if (progressBar.getVisibility() == View.GONE)
				progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
		}
	}

	@Override
	public void onReady(ValueCallback<Uri> _uploadMessage) {
		// The callback is stored before the chooser opens so that onActivityResult can answer it.
		uploadMessage = _uploadMessage;
		openImageChooser();
	}

	@Override
	public void onReady21(ValueCallback<Uri[]> filePathCallback) {
		uploadMessageLollipop = filePathCallback;
		openImageChooser();
	}

	private void openImageChooser() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		this.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
	}

	private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
		Uri[] results = null;
		if(requestCode == FILE_CHOOSER_RESULT_CODE && uploadMessageLollipop != null) {
			if (resultCode == RESULT_OK && data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();

				// Multiple picks arrive as clip data; for example, two selected images give an
				// array of two URIs.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}

				// A non-null data string replaces any clip-data array with a single URI.
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}

			// This runs even on cancel, with results null, so the page's file request is always
			// completed. The field is then cleared so a later result cannot answer it twice.
			uploadMessageLollipop.onReceiveValue(results);
			uploadMessageLollipop = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		LogUtil.i("onActivityResult requestCode: " + requestCode + " ,resultCode: " + resultCode + " ,data: " + intent);
		if (requestCode == FILE_CHOOSER_RESULT_CODE) {
			// A chooser result with no pending callback is ignored.
			if (null == this.uploadMessage && null == uploadMessageLollipop)
				return;
			// A cancel or a missing intent gives null to the older single-URI callback.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			if (null != uploadMessageLollipop) {
				handleFileChooserResult(requestCode, resultCode, intent);
			} else if(null != this.uploadMessage) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
	}

	@Override
	public void toggledFullscreen(boolean fullscreen) {
	}

	/**
	 * 绑定 webViewClient
	 */
	private void bindWebViewClient(PopFNWebViewClient viewClient) {
		// Registers this activity for load-finished events before attaching the client; nothing
		// happens if the WebView was not found in the layout.
		if (webView != null) {
			webViewClient = viewClient;
			webViewClient.setOnStateChangeListener(this);
			webView.setWebViewClient(webViewClient);
		}
	}

	private void loadPage(String url) {
		if (url==null || "".equals(url)) {
			return;
		}

		if (webView!=null) {
			webView.loadUrl(url);
		}
		// Cookie sync runs after the load starts, and it runs even when webView is null.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
	}

	private void bindViews() {
		// Each name is resolved at run time in this app's package; getIdentifier returns 0 when a
		// name is not found.
		int layoutId = resources.getIdentifier("fnsdk_pop_webview_dialog", "layout", packageName);
		setContentView(layoutId);

		int id = resources.getIdentifier("video_fullView", "id", packageName);
		videoContainer = (RelativeLayout) findViewById(id);
		id = resources.getIdentifier("fnsdk_webview_frame", "id", packageName);
		webViewFrame = (RelativeLayout) findViewById(id);
		id = resources.getIdentifier("fn_webview_btn_back", "id", packageName);
		backButton = (ImageView)findViewById(id);
		id = resources.getIdentifier("fn_webview_btn_forward", "id", packageName);
		forwardButton = (ImageView)findViewById(id);
		id = resources.getIdentifier("fn_webview_btn_refresh", "id", packageName);
		refreshButton = (ImageView)findViewById(id);
		id = resources.getIdentifier("fn_webview_btn_close", "id", packageName);
		closeButton = (ImageView)findViewById(id);
		id = resources.getIdentifier("fnsdk_pop_webview", "id", packageName);
		webView = (PopVideoEnabledWebView)findViewById(id);
		id = resources.getIdentifier("fnsdk_progressbar", "id", packageName);
		progressBar = (ProgressBar) findViewById(id);
	}

	private void configureWebView() {
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		// File access is off, while JavaScript, DOM storage and the app cache are on. The cache,
		// database and geolocation paths are private app directories created by getDir with mode
		// 0.
		settings.setAllowFileAccess(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(false);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		settings.setAppCachePath(this.getDir("appcache", 0).getPath());
		settings.setDatabasePath(this.getDir("databases", 0).getPath());
		settings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		bindWebViewClient(new PopFNWebViewClient());
		// The client receives the page frame, the video container and the WebView, with null as
		// its third argument; this activity then registers for progress, full-screen and chooser
		// callbacks.
		PopVideoEnabledWebChromeClient client = new PopVideoEnabledWebChromeClient(webViewFrame, videoContainer, null, webView);
		client.setOnProgressCallBack(this);
		client.setOnToggledFullscreen(this);
		client.setOpenImageChooserCallback(this);
		chromeClient = client;
		webView.setWebChromeClient(client);
		webView.setDownloadListener(new DownloadHandler(this));
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		forwardButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
	}

	/**
	 * One listener serves all four buttons. It is built during field initialisation, before
	 * onCreate runs, and only attached in bindClickListeners.
	 */
	private View.OnClickListener clickListener = new NavButtonListener(this);

	/**
	 * The orientation goes into a static field rather than the intent, so it applies to the next
	 * instance created. The class is named by string, so the intent targets it inside the caller's
	 * package.
	 */
	public static void startActivity(Activity activity, String url, int screenDirection){
		PopFNWebActivity.screenOrientation = screenDirection;
		Intent intent = new Intent();
		intent.setClassName(activity, "com.lanvelor.fnsdk.core.commonweb.popweb.PopFNWebActivity");
		intent.putExtra("fn_web_url", url);
		activity.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// The chrome client gets the first chance to consume back, then WebView history is used,
		// and only then does the activity close.
		if(!chromeClient.onBackPressed()) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = this.getResources();
		packageName = this.getPackageName();
		if (-1 != PopFNWebActivity.screenOrientation) {
			setRequestedOrientation(PopFNWebActivity.screenOrientation);
		}
		loadUrlFromIntent();
		bindViews();
		configureWebView();
		bindClickListeners();
		loadPage(pageUrl);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 只有API 11 以上可以调用此函数,用于停止webview页面上的所有活动(视频等等)
		if (Build.VERSION.SDK_INT >= 11) {
			if (webView != null) {
				webView.onPause();//暂停网页中正在播放的视频
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 只有API 11 以上可以调用此函数,用于唤醒webview页面上的所有活动(视频等等)
		if (Build.VERSION.SDK_INT >= 11) {
			if (webView != null) {
				webView.onResume();// 恢复pauseWebView方法暂停的页面
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Callbacks are cleared first so the clients no longer reference this activity, and the
		// WebView is detached from its parent before destroy().
		if (webView != null) {
			webViewClient.setOnStateChangeListener(null);
			chromeClient.setOnProgressCallBack(null);
			chromeClient.setOnToggledFullscreen(null);
			chromeClient.setOpenImageChooserCallback(null);
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.stopLoading();
			webView.clearView();
			ViewParent viewParent = webView.getParent();
			if (viewParent != null) {
				((ViewGroup) viewParent).removeView(webView);
			}
			webView.destroy();
			webView = null;
		}
	}

	// PopFNWebViewClient.OnStateChangeListener methods
	// 页面加载完成后,更新前进后退按钮图标
	@Override
	public void onLoadFinished() {
		// For example, after navigating from page A to page B, canGoBack is true, so the back
		// button gets its selector drawable while forward keeps the plain one.
		if (webView != null) {			
			int id = -1;
			if (webView.canGoBack()) {
				id = resources.getIdentifier("fnsdk_webview_btn_back_selector", "drawable", packageName);
				backButton.setImageResource(id);
			} else {
				id = resources.getIdentifier("fnsdk_webview_btn_back", "drawable", packageName);
				backButton.setImageResource(id);
			}
			if (webView.canGoForward()) {
				id = resources.getIdentifier("fnsdk_webview_btn_forward_selector", "drawable", packageName);
				forwardButton.setImageResource(id);
			} else {
				id = resources.getIdentifier("fnsdk_webview_btn_forward", "drawable", packageName);
				forwardButton.setImageResource(id);
			}
		}

		// Any animation still on the refresh button is cleared once the load has finished.
		if (refreshButton != null) {
			if(refreshButton.getAnimation()!=null) {
				refreshButton.clearAnimation();
			}
		}
	}
}
