/*
 * Shows an anti-addiction notice dialog from heartbeat data and tells the caller whether heartbeat
 * polling should keep running. Both openFcmNotice overloads feed a HeartBeat into show, one
 * building it from a login response pair and one parsing it from JSON. show checks the ret code
 * and the popup switch, dismisses earlier dialogs when a button calls for it, and registers the
 * new dialog in a static map keyed by tag. addFragment, getFragment and removeFragments share that
 * map. The boolean result is true unless the info's use_heart flag is not 1.
 */
package com.fendatro.sdk;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.dialog.AuthenticationDialog;
import com.fendatro.sdk.dialog.AuthenticationNoticeDialogn;
import com.fendatro.sdk.model.AuthenMsg;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.HeartBeat;
import com.fendatro.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class FcmManager {

    /**
     * Lazily created singleton; getInstance builds it on first call.
     */
    private static FcmManager instance = null;

    /**
     * Static map from tag to dialog, holding at most one dialog per tag. show reads it to tell
     * whether a notice or authentication dialog is already up.
     */
    private static Map<String, DialogFragment> fragments = new HashMap<>();

    public static FcmManager getInstance() {
        if (instance == null)
            instance = new FcmManager();
        return instance;
    }

    /**
     * Stores the dialog only if its tag is free and returns true. A second call with
     * "authenticationDialog" returns false and keeps the first dialog.
     */
    public synchronized boolean addFragment(String tag, DialogFragment dialogFragment){
        int isSuccess = 1;
        DialogFragment fragment = fragments.get(tag);
        if(fragment != null){
            isSuccess = 0;
        } else {
            fragments.put(tag, dialogFragment);
        }
        return isSuccess != 0;
    }

    public synchronized DialogFragment getFragment(String tag){
        return fragments.get(tag) != null ? fragments.get(tag) : null;
    }

    /**
     * 手动调用防沉迷弹窗
     */
    public <T extends BaseData, D extends AuthenMsg> void openFcmNotice(T baseData, D authenMsg) {
        // A null argument shows nothing.
        if (baseData == null || authenMsg == null) {
            return;
        }
        HeartBeat heartBeat = makeHeartBeat(baseData, authenMsg);
        show(heartBeat);
    }

    /**
     * 通过传入 JsonString 调起防沉迷弹窗
     */
    public boolean openFcmNotice(String jsonString) {
        // A null or empty string, or a parse failure, returns true, so heartbeat polling stays on.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                HeartBeat heartBeat = (HeartBeat) JsonUtils.fromJson(jsonString, HeartBeat.class);
                return show(heartBeat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private boolean show(HeartBeat heartBeat) {
        boolean useHeart = true;
        // Nothing is shown and true is returned when info is missing or ret is neither 100002 nor
        // 1.
        if (heartBeat == null || heartBeat.getInfo() == null ||
                !(heartBeat.getRet() == 100002 || heartBeat.getRet()==1)) {
            return useHeart;
        }
        HeartBeat.InfoBean infoBean = heartBeat.getInfo();
        //判断弹窗开关
        if (infoBean.getIs_sm_pop() == 1 && infoBean.getSm_buttons().size() > 0 && !TextUtils.isEmpty(infoBean.getSm_message())) {
            // Buttons are checked in order. "btn_autonym" or "btn_submit_logout" dismisses any
            // tracked dialogs so the new notice replaces them. Any other button aborts if a notice
            // or authentication dialog is tracked. With buttons ["x","btn_autonym"] and a notice
            // already shown, the method returns at "x" before reaching the replacing button.
            for (String but : infoBean.getSm_buttons()) {
                if (but.equals("btn_autonym") || but.equals("btn_submit_logout")) {
                    removeFragments();
                } else if (fragments.get("authenticationNoticeDialogn") != null || fragments.get("authenticationDialog") != null) {
                    return useHeart;
                }
            }
            AuthenticationNoticeDialogn authenticationNoticeDialogn = new AuthenticationNoticeDialogn();
            // The tag is always free here, because the loop either removed both tags or found
            // neither present.
            addFragment("authenticationNoticeDialogn",authenticationNoticeDialogn);
            Bundle bundle = new Bundle();
            // The whole heartbeat travels to the dialog as a Serializable argument.
            bundle.putSerializable("heartBeat", heartBeat);
            authenticationNoticeDialogn.setArguments(bundle);
            // The dialog is shown on the activity that the SDK currently holds.
            authenticationNoticeDialogn.show(SDK.getInstance().getActivity().getFragmentManager(), "authenticationNoticeDialogn");
        }
        //判断use_heart进程开关
        if (heartBeat.getInfo().getUse_heart() != 1) {
            useHeart = false;
        }
        return useHeart;
    }

    /**
     * Dismisses both tracked dialogs, the notice allowing state loss, then drops both tags so
     * addFragment can register new ones.
     */
    private void removeFragments() {
        AuthenticationNoticeDialogn authenticationNoticeDialogn = (AuthenticationNoticeDialogn) fragments.get("authenticationNoticeDialogn");
        AuthenticationDialog authenticationDialog = (AuthenticationDialog) fragments.get("authenticationDialog");
        if (authenticationNoticeDialogn != null) {
            authenticationNoticeDialogn.dismissAllowingStateLoss();
        }
        if (authenticationDialog != null) {
            authenticationDialog.dismiss();
        }
        fragments.remove("authenticationNoticeDialogn");
        fragments.remove("authenticationDialog");
    }

    /**
     * Copies ret and msg from the response and the popup fields from the message. use_heart is
     * left unset, so show's return value depends on the InfoBean's own value.
     */
    private static <T extends BaseData, D extends AuthenMsg> HeartBeat makeHeartBeat(T baseData, D authenMsg) {
        HeartBeat heartBeat = new HeartBeat();
        heartBeat.setRet(baseData.getRet());
        heartBeat.setMsg(baseData.getMsg());
        HeartBeat.InfoBean info = new HeartBeat.InfoBean();
        info.setIs_sm_pop(authenMsg.getIs_sm_pop());
        info.setSm_message(authenMsg.getSm_message());
        info.setSm_buttons(authenMsg.getSm_buttons());
        heartBeat.setInfo(info);
        return heartBeat;
    }
}
