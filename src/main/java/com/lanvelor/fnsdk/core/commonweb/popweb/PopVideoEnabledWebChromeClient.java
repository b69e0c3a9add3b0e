/*
 * Hosts HTML5 full-screen video for a web view by swapping the page's content view for the video's
 * FrameLayout inside a separate container, and forwards page progress and file-chooser requests to
 * optional callbacks. onShowCustomView hides the content view and attaches the video frame, and
 * onHideCustomView reverses that. customViewShown records which layout is active, so back presses,
 * video completion and repeated hides act only while video is shown. When the focused child is a
 * VideoView, this object also listens to its MediaPlayer events to hide the loading view and to
 * leave full screen on completion.
 */
package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lanvelor.fnsdk.core.LogUtil;

public class PopVideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private boolean customViewShown;
    private View contentView;
    private FrameLayout customViewContainer;
    private CustomViewCallback customViewCallback;
    private View videoLoadingProgressView;

    private ToggledFullscreenCallback toggledFullscreenCallback;
    private ProgressCallback progressCallback;
    private OpenImageChooserCallback openImageChooserCallback;

    private PopVideoEnabledWebView webView;
    private ViewGroup videoContainer;


    public PopVideoEnabledWebChromeClient() {
    }

    /**
     * The view-taking constructors supply contentView and videoContainer, which onShowCustomView
     * and onHideCustomView dereference.
     */
    public PopVideoEnabledWebChromeClient(View contentview, ViewGroup videoContainer) {
        this.contentView = contentview;
        this.videoContainer = videoContainer;
        videoLoadingProgressView = null;
        webView = null;
        customViewShown = false;
    }

    public PopVideoEnabledWebChromeClient(View contentview, ViewGroup videoContainer, View videoLoadingProgressView) {
        this.contentView = contentview;
        this.videoContainer = videoContainer;
        this.videoLoadingProgressView = videoLoadingProgressView;
        webView = null;
        customViewShown = false;
    }

    public PopVideoEnabledWebChromeClient(View contentView, ViewGroup videoContainer, View videoLoadingProgressView, PopVideoEnabledWebView webView) {
        this.contentView = contentView;
        this.videoContainer = videoContainer;
        this.videoLoadingProgressView = videoLoadingProgressView;
        this.webView = webView;
        customViewShown = false;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Made visible on each request and hidden again in onPrepared once the video is ready.
        if (videoLoadingProgressView != null) {
            videoLoadingProgressView.setVisibility(View.VISIBLE);
            return videoLoadingProgressView;
        }
        return super.getVideoLoadingProgressView();
    }

    public boolean isVideoFullscreen() {
        return customViewShown;
    }

    /**
     * Returns true when the back press was consumed by leaving full-screen video, so the caller
     * should skip its own back handling.
     */
    public boolean onBackPressed() {
        if (customViewShown) {
            onHideCustomView();
            return true;
        }
        return false;
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as unhandled, which makes MediaPlayer call onCompletion
        // and so leave full screen.
        return false;
    }

    @Override
    public void onHideCustomView() {
        // The guard makes a second hide do nothing, for example a back press after completion.
        if (customViewShown) {
            // Remove the custom view from its container.
            videoContainer.setVisibility(View.INVISIBLE);
            videoContainer.removeView(customViewContainer);
            contentView.setVisibility(View.VISIBLE);
            // The callback is skipped when its class name contains ".chromium.". In every case it
            // is dropped along with the container, so a later show starts clean.
            if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                customViewCallback.onCustomViewHidden();
            }
            customViewShown = false;
            customViewContainer = null;
            customViewCallback = null;

            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(false);
            }
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (videoLoadingProgressView != null) {
            videoLoadingProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressCallback != null) {
            progressCallback.onProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored; both variants share one path.
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Views that are not FrameLayouts are ignored entirely, leaving the flag false so back
        // presses are not consumed.
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            // Read before the frame is reparented, to find a VideoView whose player events should
            // be observed.
            final View focusVideo = frameLayout.getFocusedChild();

            customViewShown = true;
            customViewContainer = frameLayout;
            customViewCallback = callback;
            contentView.setVisibility(View.INVISIBLE);

            videoContainer.addView(customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoContainer.setVisibility(View.VISIBLE);

            if (focusVideo instanceof VideoView) {
                VideoView videoView = (VideoView) focusVideo;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }
            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(true);
            }
        }
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtil.i("onShowFileChooser For Android >= 5.0");
        if (openImageChooserCallback != null) {
            openImageChooserCallback.onReady21(filePathCallback);
        }
        // Returns true so the WebView treats the chooser request as taken, leaving the result to
        // whoever handles onReady21.
        return true;
    }

    //For Android < 3.0
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        LogUtil.i("openFileChooser For Android < 3.0");
        if (openImageChooserCallback != null) {
            openImageChooserCallback.onReady(valueCallback);
        }
    }

    //For Android  >= 3.0
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        LogUtil.i("openFileChooser For Android  >= 3.0");
        if (openImageChooserCallback != null) {
            openImageChooserCallback.onReady(valueCallback);
        }
    }

    // For Android  >= 4.1
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        LogUtil.i("openFileChooser For Android  >= 4.1");
        if (openImageChooserCallback != null) {
            openImageChooserCallback.onReady(valueCallback);
        }
    }

    public void setOnProgressCallBack(PopVideoEnabledWebChromeClient.ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Notified with true after a video is shown and with false after it is hidden.
     */
    public void setOnToggledFullscreen(ToggledFullscreenCallback toggledFullscreenCallback) {
        this.toggledFullscreenCallback = toggledFullscreenCallback;
    }


    public void setOpenImageChooserCallback(OpenImageChooserCallback openImageChooserCallback) {
        this.openImageChooserCallback = openImageChooserCallback;
    }

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    public interface ProgressCallback {
        void onProgress(int progress);
    }


    /**
     * onReady serves the older single-file chooser callbacks, and onReady21 serves the Uri-array
     * callback of onShowFileChooser.
     */
    public interface OpenImageChooserCallback {
        void onReady(ValueCallback<Uri> valueCallback);

        void onReady21(ValueCallback<Uri[]> valueCallback);
    }


}
