/*
 * Presents a full-screen dialog with QQ and WeChat login buttons. Each click closes the dialog and
 * reads that service's app id from the app's manifest metadata. A usable id goes to the shared
 * OauthCheckUtil instance to start the login; otherwise a toast is shown. The layout and view ids
 * are looked up by name through RUtils, and onStart stretches the dialog window past the screen
 * size by the status bar height.
 */
package com.fendatro.sdk.activity;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.oauth.OauthCheckUtil;

public class ChooseLoginTypeActivity extends BaseDialogFragment {

    private final String TAG = "fendatro";

    private ImageView btnQQ;
    private ImageView btnWX;


    @Override
    public String getLayoutId() {
        return "fendatro_tencentlogin_layout";
    }

    @Override
    public void initView(View view) {
        btnQQ = view.findViewById(RUtils.addRInfo("id", "fendatro_imgbtn_qq"));
        btnWX = view.findViewById(RUtils.addRInfo("id", "fendatro_imgbtn_wx"));
        btnWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseLoginTypeActivity.this.dismiss();
                String wxAppid = CommonUtils.getStringFromMateData(getActivity(), "FENDATRO_WXAPPID");
                // An id counts as missing when it is empty or when the metadata holds the literal
                // text "null" or "0"; the dialog is already dismissed, so the user sees only the
                // toast.
                if (TextUtils.isEmpty(wxAppid) ||wxAppid.equals("null")  || wxAppid.equals("0")) {
                    ToastUtils.toastShow(getActivity(), "缺少微信appid");
                } else {
                    OauthCheckUtil.getInstance().loginWithWXByRespCode(wxAppid);
                }
            }
        });


        btnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseLoginTypeActivity.this.dismiss();
                String qqId = CommonUtils.getStringFromMateData(getActivity(), "FENDATRO_QQAPPID");
                if (TextUtils.isEmpty(qqId) ||qqId.equals("null") || qqId.equals("0")) {
                    ToastUtils.toastShow(getActivity(), "缺少QQappid");
                } else {
                    OauthCheckUtil.getInstance().loginWithQQ(qqId);
                }

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() == null) return;
        if (getDialog().getWindow() == null)
            return;
        // Both width and height get the status bar height added, e.g. a 1080x1920 display with a
        // 63 px bar gives a 1143x1983 window.
        getDialog().getWindow().setLayout(dm.widthPixels + getStateBarHeight(), dm.heightPixels + getStateBarHeight());
    }

    private int getStateBarHeight() {
        int result = 0;
        // Returns 0 when the platform dimension is not found, which leaves the window at plain
        // screen size.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
