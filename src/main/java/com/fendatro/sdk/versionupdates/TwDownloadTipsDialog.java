/*
 * Small dialog whose confirm button just dismisses it. `VersionUpdateDialog` shows it after
 * sending the user to a browser download.
 */
package com.fendatro.sdk.versionupdates;

import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.utils.RUtils;

public class TwDownloadTipsDialog extends BaseDialogFragment {

    private TextView fendatro_tv_confirm;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_download_tips";
    }

    @Override
    public void initView(View view) {
        fendatro_tv_confirm = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_confirm"));
        fendatro_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `dismissAllowingStateLoss` avoids an exception if the button is tapped after the
                // host's state has been saved.
                dismissAllowingStateLoss();
            }
        });
    }
}
