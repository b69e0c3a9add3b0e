/*
 * Base class for a third-party user and payment integration. The public entry points initSDK,
 * loginSDK, logoutSDK and paySDK log and then call abstract hooks that a subclass implements. The
 * subclass reports outcomes back through the protected success and failure methods, which forward
 * a numeric code and message to SDK.onResult. A static state field, shared by every instance,
 * tracks progress from default through inited to logged in. A login requested before init has
 * succeeded is deferred until initSucc.
 */
package com.fendatro.third;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.SDKParams;
import com.fendatro.SDKTools;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.CommonUtils;

import org.json.JSONObject;

public abstract class BaseTUserPay {

    private final String TAG = "fendatro";
    /**
     * Static, so all instances see one state. Only initSucc, loginSDK and loginSucc assign it, and
     * StateIniting is never assigned here.
     */
    public static SDKState state = SDKState.StateDefault;
    /**
     * Set when loginSDK runs before init has succeeded; initSucc clears it and retries the login.
     */
    private boolean loginAfterInit;

    /**
     * The is* checks compare ordinals, so these constants must keep this order; for example
     * isInited is true for StateInited, StateLogin and StateLogined.
     */
    protected enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    public BaseTUserPay() {

    }


    protected abstract void getParams(SDKParams params);

    private void parseSDKParams(SDKParams params) {
        Log.i(TAG, "f get params");
        getParams(params);
    }

    /**
     * If init reports success synchronously, initSucc has already cleared loginAfterInit. If the
     * flag is still set here, loginSDK finds the state not inited and calls init again.
     */
    public void initSDK(SDKParams params) {
        parseSDKParams(params);
        Log.i(TAG, "f initThird sdk");
        init();
        if (loginAfterInit)
            loginSDK();
    }

    public void loginSDK() {
        Log.i(TAG, "f login sdk");
        // With no network the request is dropped: state stays as it was and login is not called.
        if (!isInited()) {
            Log.e(TAG, "not initThird");
            loginAfterInit = true;
            init();
        } else if (SDKTools.isNetworkAvailable(SDK.getInstance().getActivity())) {
            state = SDKState.StateLogin;
            login();
        }
    }

    public void logoutSDK() {
        Log.i(TAG, "f logout sdk");
        logout();
    }

    public void paySDK(PayParams params) {
        Log.i(TAG, "f pay sdk");
        pay(params);
    }


    protected abstract void init();

    protected abstract void login();

    protected abstract void logout();

    protected abstract void pay(PayParams params);

    protected abstract void submitExtraData(final UserExtraData data);

    protected abstract void exit();

    private boolean isInited() {
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    /**
     * True only for StateLogin, that is after loginSDK started a login but before loginSucc ran.
     */
    public boolean isInvokeLogin() {
        return state.ordinal() >= SDKState.StateLogin.ordinal()
                && state.ordinal() < SDKState.StateLogined.ordinal();
    }




    protected void logoutSucc() {
        SDK.getInstance().onResult(8, "logout success");
    }

    protected void initSucc() {
        state = SDKState.StateInited;
        SDK.getInstance().onResult(1, "initThird success");
        Log.i(TAG,"initThird success");
        if (loginAfterInit) {
            loginAfterInit = false;
            loginSDK();
        }
    }

    protected void paySucc() {
        SDK.getInstance().onResult(10, "pay success");
    }

    protected void payFail() {
        SDK.getInstance().onResult(11, "pay fail");
    }

    protected void payCancel() {
        SDK.getInstance().onResult(33, "pay cancel");
    }

    /**
     * Only moves the state; unlike the other callbacks it sends nothing to SDK.onResult.
     */
    protected void loginSucc() {
        state = SDKState.StateLogined;
    }

    protected void exitSucc() {
        SDK.getInstance().onResult(34, "exit success");
    }





    /**
     * Builds the login JSON with five keys. If any put or lookup throws, the trace is printed and
     * the object is still returned with the keys added so far.
     */
    protected String getThirdLoginParam(String openid,String accessToken){

        JSONObject loginParam = new JSONObject();
        try {
            loginParam.put("openid",openid);
            loginParam.put("accesstoken",accessToken);
            loginParam.put("uuid", CommonUtils.getDeviceParams(SDK.getInstance().getActivity()));
            loginParam.put("agent_id",CommonUtils.getAgentId(SDK.getInstance().getActivity()));
            loginParam.put("site_id",CommonUtils.getSiteId(SDK.getInstance().getActivity()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return loginParam.toString();
    }


}
