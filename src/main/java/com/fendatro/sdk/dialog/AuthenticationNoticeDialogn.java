/*
 * Shows a notice before real-name authentication, with its buttons and text chosen by heartbeat
 * data or by a direct call from the game. openFCM either parses heartbeat JSON or builds a
 * HeartBeat from BaseData and AuthenMsg, then passes it to show(). show() filters the data and
 * then refreshes a visible non-forced dialog, or adds a new fragment with the heartbeat in its
 * arguments. initView reads that heartbeat and maps the button-name strings onto four buttons, and
 * the list decides whether the notice is forced. onClick switches on the same strings.
 * "btn_autonym" opens AuthenticationDialog in matching mode, and "btn_submit_logout" logs out and
 * closes related dialogs. The static instance and the show flag are shared across calls, and
 * onDismiss resets them.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatro.SDK;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.AuthenMsg;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.HeartBeat;
import com.fendatro.sdk.utils.JsonUtils;
import com.fendatro.sdk.utils.RUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 实名认证提示
 */

public class AuthenticationNoticeDialogn extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Shared by getInstance and show(); onDismiss sets it to null.
     */
    private static AuthenticationNoticeDialogn mInstance;
    /**
     * True when the button list offers neither "btn_wait_autonym" nor "btn_submit_close_dialog";
     * it is passed on to AuthenticationDialog as its forced mode.
     */
    private boolean isForce;
    TextView fendatro_banner_title_center_tv;
    ImageView fendatro_banner_title_close;
    TextView fendatro_txt_authentication_content;
    LinearLayout fendatro_tv_tips_button;
    Button btn_wait_autonym;
    Button btn_autonym;
    Button btn_submit_logout;
    Button btn_submit_close_dialog;


    /**
     * Unlike AuthenticationDialog.isForce, this never dismisses; it only reports the flag.
     */
    public boolean isForce() {
        return isForce;
    }

    public static AuthenticationNoticeDialogn getInstance() {
        if (mInstance == null) {
            mInstance = new AuthenticationNoticeDialogn();
        }
        return mInstance;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account_authenticationnotice_n";
    }

    @Override
    public void initView(View mView) {
        // 设置不可取消
        setCancelable(false);
        fendatro_banner_title_center_tv = (TextView) mView.findViewById(RUtils.addRInfo(getActivity(), "id", "fendatro_banner_title_center_tv"));
        fendatro_banner_title_center_tv.setText("温馨提示");
        fendatro_txt_authentication_content = (TextView) mView.findViewById(RUtils.addRInfo(getActivity(), "id",
                "fendatro_txt_authentication_content"));
        //设置滑动
        if (fendatro_txt_authentication_content != null) {
            fendatro_txt_authentication_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        fendatro_tv_tips_button = (LinearLayout) mView.findViewById(RUtils.addRInfo(getActivity(), "id", "fendatro_tv_tips_button"));
        fendatro_banner_title_close = (ImageView) mView.findViewById(RUtils.addRInfo(getActivity(), "id", "fendatro_banner_title_close"));
        // INVISIBLE keeps the icon's space but hides it, so the dialog can only be left through
        // the listed buttons.
        fendatro_banner_title_close.setVisibility(View.INVISIBLE);
        btn_wait_autonym = (Button) mView.findViewById(RUtils.addRInfo(getActivity(), "id", "btn_wait_autonym"));
        btn_autonym = (Button) mView.findViewById(RUtils.addRInfo(getActivity(), "id", "btn_autonym"));
        btn_submit_logout = (Button) mView.findViewById(RUtils.addRInfo(getActivity(), "id", "btn_submit_logout"));
        btn_submit_close_dialog = (Button) mView.findViewById(RUtils.addRInfo(getActivity(), "id", "btn_submit_close_dialog"));
        // Each tag equals the button name used in server lists, because onClick switches on the
        // tag and setButtonContent matches on the same strings; renaming one side breaks the
        // other.
        btn_wait_autonym.setTag("btn_wait_autonym");
        btn_autonym.setTag("btn_autonym");
        btn_submit_logout.setTag("btn_submit_logout");
        btn_submit_close_dialog.setTag("btn_submit_close_dialog");
        btn_wait_autonym.setOnClickListener(this);
        btn_autonym.setOnClickListener(this);
        btn_submit_logout.setOnClickListener(this);
        btn_submit_close_dialog.setOnClickListener(this);
        // Arguments exist only when show() added the dialog with a "heartBeat" entry. Without them
        // the game opened it directly, and the list with a wait button makes it non-forced.
        if (getArguments() != null) {
            HeartBeat heartBeat = (HeartBeat) getArguments().getSerializable("heartBeat");
            // show() already checked that info is present and the button list is non-empty before
            // adding the dialog.
            List<String> buttonContent = heartBeat.getInfo().getSm_buttons();
            setButtonContent(buttonContent, heartBeat.getInfo().getSm_message());
        } else {
            // 游戏主动调起实名认证：立即认证或稍后认证
            setButtonContent(Arrays.asList("btn_autonym", "btn_wait_autonym"), null);
        }
    }

    /**
     * Hides all four buttons so a refresh shows only the buttons in the new list.
     */
    private void reSetButton() {
        btn_wait_autonym.setVisibility(View.GONE);
        btn_autonym.setVisibility(View.GONE);
        btn_submit_logout.setVisibility(View.GONE);
        btn_submit_close_dialog.setVisibility(View.GONE);
    }

    private AuthenticationDialog.AuthenticationListener authenticationListener;

    public void setAuthenticationListener(AuthenticationDialog.AuthenticationListener authenticationListener) {
        this.authenticationListener = authenticationListener;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        switch (tag) {
            case "btn_wait_autonym":
                dismissAllowingStateLoss();
                break;
            case "btn_autonym":
                // If the authentication dialog is already added, visible and found under its tag,
                // only its mode is switched; otherwise it gets new arguments and this dialog's
                // listener and is shown. In both cases this notice then closes.
                AuthenticationDialog authenticationDialog = AuthenticationDialog.getInstance();
                if (authenticationDialog.isAdded() && authenticationDialog.isVisible() &&
                        SDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("authenticationDialog") != null) {
                    if (!isForce) {
                        authenticationDialog.setUnForce();
                    } else {
                        authenticationDialog.setForce();
                    }
                    dismissAllowingStateLoss();
                } else {
                    Bundle bundle = new Bundle();
                    // A non-forced call leaves the bundle empty, so AuthenticationDialog.initView
                    // falls back to closable defaults.
                    if (isForce) {
                        bundle.putBoolean("logoutAfterClose", true);
                        bundle.putBoolean("canClose", false);
                    }
                    authenticationDialog.setArguments(bundle);
                    authenticationDialog.setAuthenticationListener(authenticationListener);
                    authenticationDialog.show(getFragmentManager(), "authenticationDialog");
                    dismissAllowingStateLoss();
                }
                break;
            case "btn_submit_logout":
                // Reports result 8 with "logout success", calls onFail, closes this notice, then
                // closes the authentication, account and user-center dialogs found by tag.
                SDK.getInstance().onResult(8, "logout success");
                if (authenticationListener != null) {
                    authenticationListener.onFail();
                }
                dismissAllowingStateLoss();

                //关闭实名认证弹窗
                if (AuthenticationDialog.getInstance() != null && SDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("authenticationDialog") != null) {
                    AuthenticationDialog.getInstance().dismissAllowingStateLoss();
                }
                FragmentManager fragmentManager = SDK.getInstance().getActivity().getFragmentManager();
                //关闭账号信息弹窗
                AccountDialog accountDialog = (AccountDialog) fragmentManager
                        .findFragmentByTag("accountDialog");
                if (null != accountDialog) {
                    accountDialog.dismissAllowingStateLoss();
                }
                //关闭个人中心弹窗
                UserCenterDialog userCenterDialog = (UserCenterDialog) fragmentManager
                        .findFragmentByTag("userCenterDialog");
                if (null != userCenterDialog) {
                    userCenterDialog.dismissAllowingStateLoss();
                }


                break;
            case "btn_submit_close_dialog":
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing show lets the next qualifying heartbeat add the dialog again.
        show = false;
        isForce = false;
        mInstance = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * An empty string returns true without showing anything, and a parse error is caught and also
     * gives true. Otherwise show() runs before use_heart is read, so the notice can appear even
     * when the result is false; for example, use_heart 0 returns false.
     */
    public boolean openFCM(String json) {
        boolean useFcm = true;
        if (!TextUtils.isEmpty(json)) {
            try {
                HeartBeat heartBeat = JsonUtils.fromJson(json, HeartBeat.class);
                show(heartBeat);
                if (heartBeat.getInfo() != null) {
                    useFcm = heartBeat.getInfo().getUse_heart() == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return useFcm;
    }

    /**
     * Does nothing unless both arguments are non-null.
     */
    public <T extends BaseData,D extends AuthenMsg> void openFCM(T data,D authenMsg){
        if (data != null && authenMsg != null) {
            show(makeHeartBeat(data,authenMsg));
        }
    }

    /**
     * Copies ret and msg from the data, and the pop flag, message and buttons from authenMsg;
     * use_heart is left unset.
     */
    private static <T extends BaseData,D extends AuthenMsg> HeartBeat makeHeartBeat(T data, D authenMsg) {
        HeartBeat heartBeat = new HeartBeat();
        heartBeat.setRet(data.getRet());
        heartBeat.setMsg(data.getMsg());
        HeartBeat.InfoBean infoBean = new HeartBeat.InfoBean();
        infoBean.setIs_sm_pop(authenMsg.getIs_sm_pop());
        infoBean.setSm_message(authenMsg.getSm_message());
        infoBean.setSm_buttons(authenMsg.getSm_buttons());
        heartBeat.setInfo(infoBean);
        return heartBeat;
    }

    /**
     * Set when the add transaction is committed. Because commits run later, isAdded and isVisible
     * can still be false, and this flag stops a second add in that window.
     */
    private boolean show;

    private void show(HeartBeat heartBeat) {
        // Passes only with ret 100002 or 1, is_sm_pop 1, a non-empty button list and a non-empty
        // message. For example, ret 1, pop 1, ["btn_autonym"], "text" passes, while the same data
        // with pop 0 is ignored.
        if (heartBeat != null && heartBeat.getInfo() != null
                && (heartBeat.getRet() == 100002
                || heartBeat.getRet() == 1)
                && heartBeat.getInfo().getIs_sm_pop() == 1
                && heartBeat.getInfo().getSm_buttons().size() > 0
                && !TextUtils.isEmpty(heartBeat.getInfo().getSm_message())) {
            AuthenticationNoticeDialogn authenticationNoticeDialogn = getInstance();
            if (authenticationNoticeDialogn.isAdded() && authenticationNoticeDialogn.isVisible() &&
                    SDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("authenticationNoticeDialogn") != null) {
                // A visible forced notice is left unchanged; a non-forced one is refreshed in
                // place with the new buttons and message.
                if (!authenticationNoticeDialogn.isForce) {
                    reFleshData(heartBeat.getInfo().getSm_buttons(), heartBeat.getInfo().getSm_message());
                }
            } else {
                if (!show) {
                    show = true;
                    Log.i("新创建authenticationNoticeDialogn");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("heartBeat", heartBeat);
                    authenticationNoticeDialogn.setArguments(bundle);
                    // Added through a transaction with commitAllowingStateLoss, so the commit can
                    // still go through after the activity has saved its state.
                    FragmentTransaction transaction = SDK.getInstance().getActivity().getFragmentManager().beginTransaction();
                    transaction.add(authenticationNoticeDialogn, "authenticationNoticeDialogn");
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 设置按钮和内容
     */

    private void setButtonContent(List<String> buttonContent, String content) {
        // An empty list leaves isForce and the visible buttons unchanged, and unknown names are
        // ignored. For example, ["btn_autonym", "btn_submit_logout"] is forced, while
        // ["btn_autonym", "btn_wait_autonym"] is not.
        if (buttonContent.size() > 0) {
            if (buttonContent.contains("btn_wait_autonym") || buttonContent.contains("btn_submit_close_dialog")) {
                //可关闭
                isForce = false;
            } else {
                //强制
                isForce = true;
            }
            for (String button : buttonContent) {
                if (button.equals("btn_wait_autonym")) {
                    btn_wait_autonym.setVisibility(View.VISIBLE);
                } else if (button.equals("btn_autonym")) {
                    btn_autonym.setVisibility(View.VISIBLE);
                } else if (button.equals("btn_submit_logout")) {
                    btn_submit_logout.setVisibility(View.VISIBLE);
                } else if (button.equals("btn_submit_close_dialog")) {
                    btn_submit_close_dialog.setVisibility(View.VISIBLE);
                }
            }
        }
        // Empty content keeps the text already in the layout.
        if (!TextUtils.isEmpty(content)) {
            fendatro_txt_authentication_content.setText(content);
        }
    }

    /**
     * 刷新按钮和内容
     */

    private void reFleshData(List<String> buttonContent, String content) {
        reSetButton();
        // isForce is cleared first so it is worked out again from the new list alone; an empty
        // list leaves it false.
        isForce = false;
        setButtonContent(buttonContent, content);
    }


    /**
     * Builds a non-forced sample heartbeat with wait and close buttons; ret 1, pop 1 and a
     * non-empty message meet every condition in show().
     */
    private HeartBeat test() {
        HeartBeat heartBeat = new HeartBeat();
        heartBeat.setRet(1);
        heartBeat.setMsg("測試非強制信息");
        HeartBeat.InfoBean infoBean = new HeartBeat.InfoBean();
        infoBean.setIs_sm_pop(1);
        List<String> list = new ArrayList<>();
        list.add("btn_wait_autonym");
        list.add("btn_submit_close_dialog");
        infoBean.setSm_buttons(list);
        infoBean.setSm_message("測試內容測試內容測試內容測試內容測試內容測試內容測試內容");
        heartBeat.setInfo(infoBean);
        heartBeat.setRet(1);
        return heartBeat;
    }

}
