/*
 * Shows, in a WebView, the page of the first notice carried by a NoticeBean event from EventBus.
 * The fragment registers with the bus when its view is created and unregisters in onDestroy.
 * Events are handled on the main thread, where the WebView is loaded. The inflated view is cached
 * in mConvertView and detached from any old parent, so one view serves every onCreateView. Any
 * link clicked in the page opens CommonWebActivity instead of navigating inside the fragment.
 */
package com.fendatro.sdk.dialog.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.greenrobot.event.EventBus;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.model.NoticeBean;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

public class NewMessageFragment extends Fragment {

    private Context mContext;
    private WebView fendatro_wv_notice;
    private View mConvertView;
    private String noticeUrl;

    /**
     * Both onAttach overloads store the context, so mContext is set whichever one the platform
     * calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run more than once per instance, but unregistering happens only in
        // onDestroy, so the guard prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null == mConvertView) {
            mConvertView = inflater.inflate(RUtils.addRInfo("layout", "fendatro_fragment_notice_newmessage"), null);
        }

        // The cached view may still belong to the previous container, and must be removed from it
        // before it can be returned again.
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        if (parent != null) {
            parent.removeView(mConvertView);
        }
        initView(mConvertView);
        return mConvertView;
    }


    private void initView(View view) {


        fendatro_wv_notice = (WebView) view.findViewById(RUtils.addRInfo("id", "fendatro_wv_notice"));

        WebSettings mWebSettings = fendatro_wv_notice.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
//缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        fendatro_wv_notice.setWebViewClient(new NewWebViewClient());
        mWebSettings.setBuiltInZoomControls(false);//关闭缩放控件
        mWebSettings.setUseWideViewPort(true);//使用宽视口
        // The page starts at 70% scale, with the wide viewport enabled and no zoom controls.
        fendatro_wv_notice.setInitialScale(70);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null event or an empty notice list is ignored. Otherwise the first notice's URL is kept
     * and loaded, whether or not a session uid is present.
     */
    public void onEventMainThread(NoticeBean t) {
        if (null != t && t.getData().size() > 0) {
            noticeUrl = t.getData().get(0).getURL();
        } else {
            return;
        }

        String newmessageUrl = t.getData().get(0).getURL();
        if (BaseInfo.gSessionObj != null && BaseInfo.gSessionObj.getInfo().getUid() != null) {
            fendatro_wv_notice.loadUrl(newmessageUrl);

        } else {
            fendatro_wv_notice.loadUrl(newmessageUrl);

        }
    }

    /**
     * Returning true stops the WebView from loading the link itself, and each link opens in its
     * own CommonWebActivity.
     */
    class NewWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", url));
            return true;
        }


    }
}
