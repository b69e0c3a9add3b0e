/*
 * Shows the progress of an APK download and lets the user start the install when it is done.
 * `initView` registers the fragment with EventBus and copies the hint text into its view. Each
 * `DownLoadBean` event then updates the bar, the percent label and the MB label. A successful
 * status or 100% hides the progress views and shows the confirm button, which hands off to
 * `DownloadManagerUtils.installApk`. `setTextHint` must be called before the view is built,
 * because the hint is read only once, in `initView`.
 */
package com.fendatro.sdk.versionupdates;

import android.app.DownloadManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.versionupdates.bean.DownLoadBean;
import com.fendatro.sdk.widget.LoadingProgress;

public class DownLoadDialog extends BaseDialogFragment implements View.OnClickListener {

    private LoadingProgress fendatro_progress;
    private LinearLayout fendatro_ll_progress;
    private TextView fendatro_tv_confirm;
    private TextView fendatro_tv_hint;
    private TextView fendatro_tv_percent;
    private TextView fendatro_zise;
    private String textHint;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_download";
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        fendatro_ll_progress = (LinearLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_ll_progress"));
        fendatro_progress = (LoadingProgress) view.findViewById(RUtils.addRInfo("id", "fendatro_progress"));
        fendatro_tv_confirm = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_confirm"));
        fendatro_tv_hint = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_hint"));
        fendatro_tv_percent = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_percent"));
        fendatro_zise = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_zise"));
        fendatro_tv_hint.setText(textHint);
        fendatro_tv_confirm.setOnClickListener(this);
        setCancelable(false);
    }

    /**
     * EventBus delivers this on the main thread by its method-name convention. The null check
     * drops any event that arrives before `initView` has bound the views.
     */
    public void onEventMainThread(DownLoadBean event) {
        if (fendatro_progress != null ) {
            fendatro_progress.setProgress(event.getUpdateProgress());
            fendatro_tv_percent.setText(event.getUpdateProgress() + "%");
            // The value is truncated to two decimals with integer arithmetic before the float
            // division. For example, 5,500,000 bytes gives 550,000,000 / 1024 = 537,109, then /
            // 1024 = 524, then / 100.0 = 5.24.
            float updateMB = event.getDownloadBytes() * 100 / 1024 / 1024 / 100.0f;
            // The total is cut to whole megabytes. Near the end the downloaded figure can
            // therefore exceed it (5.24 against 5), which is why it is clamped to the total below.
            int totalMB = (int) (event.getTotalBytes() / 1024 / 1024);
            if(updateMB>totalMB){
                updateMB = totalMB;
            }
            String progressTag = updateMB+"M/"+totalMB+"M";
            fendatro_zise.setText(progressTag);
            // Either condition is enough. `installApk` posts a bean with both progress 100 and
            // `STATUS_SUCCESSFUL`, so the confirm button also appears once the install screen
            // opens.
            if(event.getStatus()== DownloadManager.STATUS_SUCCESSFUL||event.getUpdateProgress()==100){
                fendatro_progress.setVisibility(View.GONE);
                fendatro_ll_progress.setVisibility(View.GONE);
                fendatro_tv_confirm.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the `register` in `initView`, so EventBus does not keep a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    public void setTextHint(String string){
        textHint = string;
    }

    @Override
    public void onClick(View v) {
        if(v == fendatro_tv_confirm){
            // Relies on the singleton still holding the context, name and type set by its last
            // `startDown` call.
            DownloadManagerUtils.getInstance().installApk();
        }
    }
}
