/*
 * Asks the server, through the "forcedUpdate" request, whether an update exists and routes the
 * reply by its type. Types "2" and "3" show `VersionUpdateDialog`. Type "1" starts
 * `DownLoadService` directly; then, if a file with the URL's name is already in Downloads, it
 * shows the dialog with the type changed to "2". `checkVersion` stores the Activity that both
 * paths use to start the service and show the dialog, so it must run first.
 */
package com.fendatro.sdk.versionupdates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.versionupdates.bean.VersionUpdateBean;
import com.fendatro.sdk.versionupdates.service.DownLoadService;

import java.io.File;

public class VersionUpdateManager {

    private static VersionUpdateManager defaultInstance;
    private File targetApkFile;
    private Activity context;

    /**
     * Double-checked creation; the field is not declared `volatile`.
     */
    public static VersionUpdateManager getDefault() {
        if (defaultInstance == null) {
            synchronized (VersionUpdateManager.class) {
                if (defaultInstance == null)
                    defaultInstance = new VersionUpdateManager();
            }
        }
        return defaultInstance;
    }

    public void checkVersion(Activity context){
        this.context = context;
        HttpUtils.getInstance().postBASE_URL().addDo("forcedUpdate").build()
                .execute(new CallBackAdapter<VersionUpdateBean>(VersionUpdateBean.class){
                    @Override
                    protected void onNext(VersionUpdateBean versionUpdateBean) {
                        try {
                            if (versionUpdateBean.getInfo()!= null) {
                                // Only an update flag of 1 leads anywhere. Any other value, or a
                                // type outside "1" to "3", does nothing.
                                if (versionUpdateBean.getInfo().getUpdate() == 1) {
                                    if(versionUpdateBean.getInfo().getType().equals("2")
                                            || versionUpdateBean.getInfo().getType().equals("3")){
                                        showUpdateView(versionUpdateBean.getInfo());
                                    }else if(versionUpdateBean.getInfo().getType().equals("1")){
                                        startDownLoad(versionUpdateBean.getInfo());
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void startDownLoad(VersionUpdateBean.InfoBean versionUpdateBean) {
        // The service is started before the file check, so the download request is sent even when
        // a matching file is then found.
        Intent intent = new Intent(context,DownLoadService.class);
        intent.putExtra(DownloadManagerUtils.DOWNLOADTASKTAG, versionUpdateBean.getUrl());
        intent.putExtra(DownloadManagerUtils.DOWNLOADTASKTYPE,versionUpdateBean.getType());
        context.startService(intent);
        if (!TextUtils.isEmpty(versionUpdateBean.getUrl())) {
            String apkName = null;
            try {
                apkName = versionUpdateBean.getUrl().substring(versionUpdateBean.getUrl().lastIndexOf("/") + 1,
                        versionUpdateBean.getUrl().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(apkName)) {
                targetApkFile = Environment.getExternalStoragePublicDirectory(DownloadManagerUtils.StoragePublicDirectory);
                if (targetApkFile != null) {
                    if (!targetApkFile.exists()) {
                        targetApkFile.mkdirs();
                    }
                    File[] file = targetApkFile.listFiles();
                    if (file != null) {
                        for (int i = 0; i < file.length; i++) {
                            String name = file[i].getName();
                            // Matches on name only. Unlike `startDown`, it does not check the
                            // stored success flag.
                            if (apkName.equals(name)) {
                                // Changing the type to "2" makes the dialog closable and sends
                                // confirm through `DownLoadDialog`.
                                versionUpdateBean.setType("2");
                                showUpdateView(versionUpdateBean);
                                return;
                            }
                        }
                        // Stops here whether or not a match was found; the remaining paths also
                        // just end.
                        return;
                    }
                }
            }
        }
    }

    private void showUpdateView(VersionUpdateBean.InfoBean versionUpdateBean){
        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString(VersionUpdateDialog.UPDATETIP, versionUpdateBean.getText());
        bundle.putString(VersionUpdateDialog.DOWNLOADPATH, versionUpdateBean.getUrl());
        bundle.putString(VersionUpdateDialog.UPDATETYPE, versionUpdateBean.getType());
        // The dialog reads this to choose between opening a browser ("1") and the in-app download.
        bundle.putString(VersionUpdateDialog.DOWNLOADTYPE, versionUpdateBean.getDown_type());
        versionUpdateDialog.setArguments(bundle);
        // Uses the Activity's framework fragment manager, so the Activity passed to `checkVersion`
        // must still be alive when the reply arrives.
        versionUpdateDialog.show(context.getFragmentManager(),"versionUpdateDialog");
    }

}
