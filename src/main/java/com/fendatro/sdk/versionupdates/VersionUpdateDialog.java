/*
 * Update prompt that shows the update text from its arguments, with a confirm button and a close
 * button. Confirm reads the `DOWNLOADTYPE` argument. With "1" it opens the URL in a browser and
 * adds a tips dialog. Any other value starts the in-app download: for update types "2" and "3" it
 * first adds `DownLoadDialog`, then starts `DownLoadService` with the URL and the update type.
 * Update type "3" hides the close button and also keeps the prompt open after the browser launch,
 * so the user cannot leave it.
 */
package com.fendatro.sdk.versionupdates;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.versionupdates.service.DownLoadService;

public class VersionUpdateDialog extends BaseDialogFragment {
    private TextView fendatro_tv_version_upgrade;
    private TextView fendatro_tv_confirm;
    private ImageView fendatro_iv_close_dia;

    public static final String UPDATETIP = "UpdateTip";
    public static final String DOWNLOADPATH = "downloadPath";
    public static final String UPDATETYPE = "UpdateType";
    /**
     * Unlike the other keys this one is not final. `VersionUpdateManager` writes and this class
     * reads it as a bundle key, so both must see the same value.
     */
    public static String DOWNLOADTYPE = "downloadType";
    public static final String VERSIONNAME = "versionName";

    @Override
    public String getLayoutId() {
        return "fendatro_view_versionundate";
    }

    @Override
    public void initView(View view) {
        setCancelable(false);
        // Without arguments no view is looked up and no listener is set.
        if (getArguments() != null) {
            fendatro_tv_version_upgrade = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_version_upgrade"));
            fendatro_tv_version_upgrade.setText(getArguments().getString(UPDATETIP));
            fendatro_tv_confirm = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_confirm"));
            fendatro_tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String downType = getArguments().getString(DOWNLOADTYPE);
                        // If the argument is missing, `equals` throws, the catch swallows it, and
                        // the tap does nothing.
                        if (downType.equals("1")) {
                            openBrowser();
                            // Type "3" leaves the prompt on screen after the browser opens.
                            if(!getArguments().getString(UPDATETYPE).equals("3")){
                                dismissAllowingStateLoss();
                            }
                        } else {
                            startDownLoad();
                            dismissAllowingStateLoss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
            fendatro_iv_close_dia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            // With no close button and `setCancelable(false)`, type "3" can only be left through
            // confirm.
            if (getArguments().getString(UPDATETYPE).equals("3")) {
                fendatro_iv_close_dia.setVisibility(View.GONE);
            }
        }
    }

    public void openBrowser(){
        try{
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(getArguments().getString(DOWNLOADPATH));
            intent.setData(content_url);
            getActivity().startActivity(intent);
            TwDownloadTipsDialog tipsDialog = new TwDownloadTipsDialog();
            // A newly created fragment is never added, visible or removing, so this check always
            // passes.
            if(!tipsDialog.isAdded() && !tipsDialog.isVisible() && !tipsDialog.isRemoving()){
                getFragmentManager().beginTransaction().add(tipsDialog,"tipsDialog").commitAllowingStateLoss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void startDownLoad() {
        String updateType = getArguments().getString(UPDATETYPE);
        if(updateType != null && (updateType.equals("2") || updateType.equals("3"))){
            DownLoadDialog downLoadDialog = new DownLoadDialog();
            downLoadDialog.setTextHint(getArguments().getString(UPDATETIP));
            // As in `openBrowser`, the new instance always passes this check.
            if(!downLoadDialog.isAdded() && !downLoadDialog.isVisible() && !downLoadDialog.isRemoving()){
                getFragmentManager().beginTransaction().add(downLoadDialog,"downLoadDialog").commitAllowingStateLoss();
            }
        }
        // `mContext` comes from `BaseDialogFragment`.
        Intent intent = new Intent(mContext,DownLoadService.class);
        // The URL goes under the `DOWNLOADTASKTAG` key and the update type under
        // `DOWNLOADTASKTYPE`, the same keys `VersionUpdateManager.startDown` uses.
        intent.putExtra(DownloadManagerUtils.DOWNLOADTASKTAG, getArguments().getString(DOWNLOADPATH));
        intent.putExtra(DownloadManagerUtils.DOWNLOADTASKTYPE,getArguments().getString(UPDATETYPE));
        mContext.startService(intent);
    }
}
