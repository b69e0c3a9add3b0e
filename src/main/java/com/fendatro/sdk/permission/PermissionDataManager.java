/*
 * Runs a consent and runtime-permission sequence for an Activity from a server-supplied privacy
 * configuration: the privacy-agreement dialog, then the log-consent dialog, then a loop over
 * permission groups. initShowAgreementDialog is the entry point, and agreementResult, agreeLog and
 * checkPermission chain on from it; each dialog button re-enters the chain, so control moves
 * through callbacks rather than return values. Consent flags and request marks are stored through
 * SPUtils under AGREEMENT, LOG, FIRST and each group's first permission name, so later launches
 * skip finished steps. checkPermission keeps choosing a group until none is left to ask, then
 * reports through PermissionListern. Declining the agreement or log dialog, or closing the confirm
 * dialog for a mandatory group, calls System.exit(0); the host must forward onActivityResult so
 * that returning from the settings page runs the scan again.
 */
package com.fendatro.sdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.fendatro.sdk.dialog.CommomDialog;
import com.fendatro.sdk.dialog.TemporaryAgreementDialog;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *权限管理类
 */
public class PermissionDataManager {
    //第一次进入APP时候的标识
    public final static String FIRST = "FIRST";
    //是否同意过隐私协议
    private final String AGREEMENT ="agreement";
    //是否同意过log协议
    private final String LOG ="log";

    private Activity activity;
    /**
     * Supplies every dialog text, the desc-status switches and whether the agreement and log steps
     * show. The constructor dereferences it at once, so it must be non-null and filled.
     */
    private Initialation.InfoBean.PrivacyAgreementConfigBean dataDTO ;
    /**
     * Groups in the order they are asked. Index 0 is always storage; index 1, phone state, exists
     * only while FIRST is still empty.
     */
    private List<PermissionTips> mPermissionTips;
    /**
     * Set when checkPermission finds a group still to ask; prepareStartActivity uses it to choose
     * code 200 over 203.
     */
    private boolean hasApplayPermission; //是否申请过权限

    /**
     * Builds mPermissionTips immediately, but no dialog appears until initShowAgreementDialog is
     * called.
     */
    public PermissionDataManager(Activity activity, Initialation.InfoBean.PrivacyAgreementConfigBean dataDTO) {
        this.activity = activity;
        this.dataDTO = dataDTO;
        initPermissionData();
    }

    /**
     * Per-group state: result is -100 until this session asks, 1 after a grant and -1 after a
     * refusal; isShowDialog 1 shows an explanation before the system prompt, 0 skips it.
     */
    class PermissionTips{
        public String title;
        public String content;
        public String content2;
        /**
         * For a mandatory group, the confirm dialog's close button exits the app instead of
         * reporting code 202.
         */
        public boolean isMust;
        public String [] permissions;
        public boolean isFirstRequest=true;//是否为第一次权限申请 默认值为true
        public int result = -100;//默认 -100
        public int isShowDialog =1;
        /**
         * Both branches of initPermissionData set this to true, so checkPermission's scan keeps
         * selecting any ungranted group.
         */
        public boolean isRepeat;
    }
    /**
     * May be null; every report checks it first.
     */
    private PermissionListern permissionListern;


    public void setPermissionListern(PermissionListern permissionListern) {
        this.permissionListern = permissionListern;
    }

    /**
     * Storage is always mandatory. Phone state is mandatory only when auth_imei's cancel_type is
     * exactly "EXIT_GAME"; for example, an empty or any other value leaves muis as {true, false}.
     */
    private void initPermissionData(){
        mPermissionTips = new ArrayList<>();
        List<String[]> permissions = new ArrayList<>();
        // Only permissions[0] of each group is checked for grant state and used as its persisted
        // key.
        permissions.add(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        permissions.add(new String[]{"android.permission.READ_PHONE_STATE"});
        String forceImei = dataDTO.getAuth_imei().getCancel_type();
        boolean[] muis;
        muis = new boolean[]{true,false};
        if (!TextUtils.isEmpty(forceImei) && forceImei.equals("EXIT_GAME")){
            muis[1]=true;
        }else{
            muis[1]=false;
        }

        // These arrays run parallel to permissions: entry 0 comes from the store config and entry
        // 1 from the imei config.
        String [] titles = {dataDTO.getAuth_store().getTitle(),dataDTO.getAuth_imei().getTitle()};
        String [] tips = {dataDTO.getAuth_store().getContent(),dataDTO.getAuth_imei().getContent()};
        String [] tips2 = {dataDTO.getAuth_store_desc().getContent(),dataDTO.getAuth_imei_desc().getContent()};
        // An empty FIRST value means prepareStartActivity has never run, so both groups are built.
        // Otherwise only the storage group is checked again.
        String value = (String) SPUtils.get(activity,FIRST,"");
        if (TextUtils.isEmpty(value)){
            for (int i = 0; i < permissions.size(); i++) {
                PermissionDataManager.PermissionTips permissionTips = new PermissionDataManager.PermissionTips();
                permissionTips.title = titles[i];
                permissionTips.content = tips[i];
                permissionTips.content2 = tips2[i];
                permissionTips.isMust = muis[i];
                permissionTips.isRepeat = true;
                permissionTips.permissions = permissions.get(i);
                // A stored mark means showPermissionDialog ran on an earlier launch.
                // checkPermission then treats a denial with no rationale as blocked and goes
                // straight to the settings dialog.
                String v = (String) SPUtils.get(activity,permissionTips.permissions[0],"");
                if (!TextUtils.isEmpty(v)){
                    permissionTips.isFirstRequest = false;
                }
                if (i == 0){
                    permissionTips.isShowDialog = dataDTO.getAuth_store_desc_status();
                }else if (i==1){
                    permissionTips.isShowDialog = dataDTO.getAuth_imei_desc_status();
                }
                mPermissionTips.add(permissionTips);
            }
        }else{
            // On later launches phone state is not requested at all; storage keeps isFirstRequest
            // true here because its mark is not read.
            PermissionDataManager.PermissionTips permissionTips = new PermissionDataManager.PermissionTips();
            permissionTips.title = titles[0];
            permissionTips.content = tips[0];
            permissionTips.content2 = tips2[0];
            permissionTips.isMust = muis[0];
            permissionTips.isRepeat = true;
            permissionTips.isShowDialog = dataDTO.getAuth_store_desc_status();
            permissionTips.permissions = permissions.get(0);
            mPermissionTips.add(permissionTips);
        }

    }

    /**
     * onPermissionSucc receives 200 when the flow finishes after requests or on pre-M devices
     * after consent, 202 when an optional group is declined in the confirm dialog, and 203 when no
     * request was needed; onPermissionReject carries 201.
     */
    public interface PermissionListern{
        void onPermissionSucc(int code , String msg);
        void onPermissionReject(int code , String msg);
    }

    /**
     * 判断是否走隐私协议的弹框(主流程)
     */
    public void initShowAgreementDialog(){
        //判断是否需要显示隐私协议的弹框(0: 不需要 / 1: 需要)
        if (dataDTO.getIs_show_privacy_agreement() == 1){
            //调取弹框
            showAgreementDialog();
        }else{
            //说明服务器数据已经改为0了
            String agreement = (String) SPUtils.get(activity, LOG,"");
            // With the agreement switch off, the stored LOG consent decides whether the log dialog
            // is still needed.
            if (TextUtils.isEmpty(agreement)){
                //进行获取log信息权限申请的弹框
                showLogDialog();
            }else{
                // 以前就同意过了log信息授权,就进行下一步:判断手机系统版本和相应权限进行申请
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    //开始判断权限
                    checkPermission();
                } else {
                    // Before API 23, permissions are granted at install, so no request is made.
                    // This path reports 203, while agreementResult and agreeLog report 200 for the
                    // same case.
                    if (permissionListern != null){
                        permissionListern.onPermissionSucc(203,"无需走权限申请流程");
                    }
                }
            }
        }
    }

    /**
     * True when any of the five status switches is non-zero; for example, only auth_imei_status =
     * 1 gives true, and all zero gives false.
     */
    public boolean isOfficialPackage(){
        return  dataDTO.getAuth_log_status()!=0 ||
                dataDTO.getAuth_imei_desc_status()!=0 ||
                dataDTO.getAuth_imei_status()!=0 ||
                dataDTO.getAuth_store_desc_status()!=0 ||
                dataDTO.getAuth_store_status()!=0;
    }

    //显示是否同意隐私协议的弹框 和 显示log信息权限申请的弹框 两个弹框都需要显示
    private void showAgreementDialog(){
        //判断是否需要显示隐私协议的弹框(0: 不需要 / 1: 需要)
        if (dataDTO.getIs_show_privacy_agreement() == 1){

            // The config reaches the dialog as a Parcelable argument under the key
            // "PermissionDataManager".
            TemporaryAgreementDialog agreementDialog = new TemporaryAgreementDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("PermissionDataManager" , dataDTO);
            agreementDialog.setArguments(bundle);
            agreementDialog.setOnButtonClickListener(new TemporaryAgreementDialog.OnButtonClickListener() {
                @Override
                public void onLeftButtonClick() {
                    //关闭app
                    System.exit(0);
                }

                @Override
                public void onRightButtonClick() {
                    // Reports the reading to the server first, then records consent and moves on
                    // to the log step.
                    alreadyReadPrivacy();
                    agreementResult();
                }
            });
            // Not cancelable, so the user leaves only through exit or agreement.
            agreementDialog.setCancelable(false);
            // 开启弹框
            agreementDialog.show(activity.getFragmentManager(), "TemporaryAgreementDialog");

        }else if (dataDTO.getIs_show_privacy_agreement() == 0){
            //说明隐私协议的阅是默认同意的,0:再次将要是否同意隐私协议赋值为同意
            agreementResult();
        }

    }
    //是否同意隐私协议
    private void agreementResult(){
        //赋值,已经同意隐私协议了
        SPUtils.put(activity,AGREEMENT,AGREEMENT);
        // Records AGREEMENT before it branches on LOG, in the same way as initShowAgreementDialog.
        String agreement = (String) SPUtils.get(activity, LOG,"");
        if (TextUtils.isEmpty(agreement)){
            //进行获取log信息权限申请的弹框
            showLogDialog();
        }else{
            // 有了判断以前就同意过了log信息授权,就进行下一步:判断手机系统版本和相应权限进行申请
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                //开始判断权限
                checkPermission();
            } else {
                if (permissionListern != null){
                    permissionListern.onPermissionSucc(200,"权限获取成功");
                }
            }
        }
    }
    //显示是否同意log信息授权的弹框
    private void showLogDialog(){
        //判断是否需要显示log信息授权的弹框(0: 不需要 / 1: 需要)
        if (dataDTO.getAuth_log_status() == 1){
            // An auth_log_status other than 0 or 1 shows nothing, and the chain stops here with no
            // listener call.
            CommomDialog commomDialog = new CommomDialog();
            commomDialog.setTitle(dataDTO.getAuth_log().getTitle())
                    .setContent(dataDTO.getAuth_log().getContent())
                    .setDiaCancelable(false)
                    .setRightText("同意")
                    .setLiftText("拒绝")
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commomDialog.dismiss();
                            agreeLog();
                        }
                    })
                    .setLiftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //关闭app
                            commomDialog.dismiss();
                            System.exit(0);
                        }
                    });
            commomDialog.show(activity.getFragmentManager(),"logdialog");
        }else if (dataDTO.getAuth_log_status() == 0) {
            //说明log权限的阅是默认ok的
            //赋值,已经同意log信息授权了
            agreeLog();
        }
    }

    /**
     * Storing LOG lets later launches skip showLogDialog.
     */
    private void agreeLog() {
        SPUtils.put(activity,LOG,AGREEMENT);
        // 该步骤必走,判断手机系统版本和相应权限进行申请
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            //开始判断权限
            checkPermission();
        } else {
            if (permissionListern != null){
                permissionListern.onPermissionSucc(200,"权限获取成功");
            }
        }
    }


    /**
     * Scans groups in order and stops at the first ungranted one that is unasked this session,
     * mandatory or repeatable; because isRepeat is always true, that is simply the first ungranted
     * group. For example, with storage granted and phone state denied, index 1 is chosen; with
     * both granted, prepareStartActivity runs.
     */
    private void checkPermission(){
        PermissionTips currentNeedPermission = null;
        int index=-1;
        for (int i = 0; i < mPermissionTips.size(); i++) {
            // Before API 23 every group is skipped, which leaves currentNeedPermission null.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
                continue;
            }else{
                if (ActivityCompat.checkSelfPermission(activity,mPermissionTips.get(i).permissions[0])== PackageManager.PERMISSION_GRANTED){
                    continue;
                }else{
                    //没有权限 判断result值
                    if (mPermissionTips.get(i).result == -100 || mPermissionTips.get(i).isMust || mPermissionTips.get(i).isRepeat){
                        //找到了有问题的权限
                        currentNeedPermission = mPermissionTips.get(i);
                        index = i;
                        break;
                    }else{
                        continue;
                    }
                }
            }
        }

        if (currentNeedPermission != null){
            //说明权限没有全部获取
            //说明申请过权限
            hasApplayPermission = true;
            //判断这个权限 是否为 -100
            if (currentNeedPermission.result == -100){
                //说明该权限还没有走过本次的权限申请流程
                if (!currentNeedPermission.isFirstRequest && !ActivityCompat.shouldShowRequestPermissionRationale(activity,currentNeedPermission.permissions[0])){

                    //再次申请,弹窗A
                    mPermissionTips.get(index).result = -1;
                    // currentNeedPermission is the same object as mPermissionTips.get(index), so
                    // both lines write one field.
                    currentNeedPermission.result = -1;
                    showPermissionConfirmDialog(currentNeedPermission,index);
                }else{
                    //首次申请直接进入申请流程
                    showPermissionTipsDialog(currentNeedPermission,index);
                }
            }else if(currentNeedPermission.result == -1 && currentNeedPermission.isRepeat){
                // A result of -1 means the group was refused earlier this session, so the settings
                // prompt is shown again.
                showPermissionConfirmDialog(currentNeedPermission,index);
            }else if (currentNeedPermission.result == -1 && currentNeedPermission.isMust){
                showPermissionConfirmDialog(currentNeedPermission,index);
            }else{
                // Reached when result is 1, that is, the observer reported a grant but
                // permissions[0] still does not check as granted.
                prepareStartActivity();
            }
        }else{
            prepareStartActivity();
        }
    }

    /**
     * Writing FIRST makes later launches build only the storage group.
     */
    private void prepareStartActivity() {
        //赋值,说明已经走过一次了
        SPUtils.put(activity,FIRST,"first");
        //进行下一步的流程 ,权限全部加载完毕,开始进行下一步的流程
        if (permissionListern != null){
            if (hasApplayPermission){
                permissionListern.onPermissionSucc(200,"经过权限申请流程并且权限获取成功");
            }else{
                permissionListern.onPermissionSucc(203,"无需走权限申请流程");
            }
        }
    }

    /**
     * The positive button exits for a mandatory group, or reports 202 and leaves the flow for an
     * optional one. The negative button opens this app's system settings page with request code
     * 200, which onActivityResult feeds back into checkPermission.
     */
    private void showPermissionConfirmDialog(PermissionTips permissionTips,int index){
        AlertDialog dialog =new AlertDialog.Builder(activity)
                .setMessage(permissionTips.content2)
                .setCancelable(false)
                .setPositiveButton(permissionTips.isMust?"关闭":"取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (permissionTips.isMust){
                            System.exit(0);
                        }else{
                            if (permissionListern!=null){
                                if (permissionTips.isMust){
                                    permissionListern.onPermissionReject(201,"权限第一次拒绝后，二次提醒的弹窗");
                                }else{
                                    permissionListern.onPermissionSucc(202,"非必须,检查包可以继续玩游戏");
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("去开启权限",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //去授权
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package",activity.getPackageName(),null);
                        intent.setData(uri);
                        activity.startActivityForResult(intent,200);
                    }
                }).create();
        dialog.show();
    }

    /**
     * isShowDialog 1 shows the explanation first and 0 goes straight to the system prompt; any
     * other value shows nothing and the flow stops.
     */
    private void showPermissionTipsDialog(PermissionTips permissionTips,int index){
        if (permissionTips.isShowDialog == 1){
            CommomDialog commomDialog = new CommomDialog();
            commomDialog.setTitle(permissionTips.title)
                    .setContent(permissionTips.content)
                    .setDiaCancelable(false)
                    .setRightText("同意")
                    .setLiftText("拒绝")
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commomDialog.dismiss();
                            showPermissionDialog(permissionTips,index);
                        }
                    })
                    .setLiftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commomDialog.dismiss();
                            // Refusing the explanation marks -1 without any system prompt. The
                            // next scan selects this group again, and its -1 result leads to the
                            // confirm dialog.
                            mPermissionTips.get(index).result = -1;
                            checkPermission();
                        }
                    });
            // The fragment tag is the group's first permission name.
            commomDialog.show(activity.getFragmentManager(),mPermissionTips.get(index).permissions[0]);
        }else if (permissionTips.isShowDialog == 0){
            showPermissionDialog(permissionTips,index);
        }


    }

    private void showPermissionDialog(PermissionTips permissionTips,int index){
        // Marking the group as requested, both in memory and in storage, before prompting lets a
        // later denial with no rationale go to the settings dialog.
        mPermissionTips.get(index).isFirstRequest = false;
        //赋值
        SPUtils.put(activity,permissionTips.permissions[0],"request");
        Permissions permissions = new Permissions(activity);
        // Only onGranted and onDenied drive the flow; each records the outcome for this group and
        // runs the scan again.
        permissions.ensureEach(new PermissionsObserver() {
            @Override
            public void onNext(Permission permission) {

            }

            @Override
            public void onComplete(String unGrantedNames) {

            }

            @Override
            public void onGranted() {
                mPermissionTips.get(index).result = 1;
                checkPermission();
            }

            @Override
            public void onDenied() {
                mPermissionTips.get(index).result = -1;
                checkPermission();
            }
        },permissionTips.permissions);

    }


    //从系统设置页返回后重新检查权限
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either request code runs the scan again; any other code is ignored.
        if (requestCode == 200 || requestCode == 20500){
            checkPermission();
        }
    }

    //阅读隐私协议的接口
    public void alreadyReadPrivacy(){
            // Sends the readPrivacyAgreement action; the response is not inspected here.
            HttpUtils.getInstance().postBASE_URL().addDo("readPrivacyAgreement").build().execute();
    }
}
