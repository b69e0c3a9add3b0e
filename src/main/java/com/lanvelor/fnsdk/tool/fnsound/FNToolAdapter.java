package com.lanvelor.fnsdk.tool.fnsound;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.tool.fnsound.impl.AudioFileMgr;
import com.lanvelor.fnsdk.tool.fnsound.impl.SoundMgr;

import java.lang.reflect.Method;

/**
 * The sound tool: recording, playback and speech to text through SoundMgr, whose methods the game
 * invokes by name with (params, listener); genAudioFilePath and cleanAudioFile reach the voice cache
 * (AudioFileMgr), which init sets up.
 */
public class FNToolAdapter extends SsjjFNAdapter {
    private static final String FUNC_genAudioFilePath = "genAudioFilePath";
    private static final String FUNC_cleanAudioFile = "cleanAudioFile";

    private SoundMgr mSoundMgr;

    @Override
    public void init(Activity activity, SsjjFNInitListener listener) {
        LogUtil.i("tool: init -> " + FNToolConfig.fn_pluginTag);
        AudioFileMgr.getInstance().init(activity);
        mSoundMgr = new SoundMgr(FNToolConfig.bdApiKey, FNToolConfig.bdSecretKey);
        if (listener != null) listener.onSucceed();
    }

    private static Method soundMethod(String func) {
        try {
            return SoundMgr.class.getMethod(func, SsjjFNParams.class, SsjjFNListener.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        if (FUNC_genAudioFilePath.equalsIgnoreCase(func)) {
            SsjjFNParams data = new SsjjFNParams();
            data.add("path", AudioFileMgr.getInstance().genAudioFilePath(params.get("label", AudioFileMgr.PATH_VOICE)));
            if (listener != null) listener.onCallback(0, "", data);
            return true;
        }
        if (FUNC_cleanAudioFile.equalsIgnoreCase(func)) {
            long maxSize = -1;
            try {
                maxSize = Long.parseLong(params.get("maxSize", "-1").trim());
            } catch (NumberFormatException e) {
            }
            AudioFileMgr.getInstance().clean(params.get("expDays", -1), maxSize, listener);
            return true;
        }
        Method method = soundMethod(func);
        if (method == null || mSoundMgr == null) {
            return false;
        }
        try {
            method.invoke(mSoundMgr, params, listener);
        } catch (Exception e) {
            LogUtil.exceptionLog(func, e);
            if (listener != null) listener.onCallback(1, func + ": " + e.getCause(), null);
        }
        return true;
    }

    @Override
    public boolean isSurportFunc(String func) {
        return isIn(func, FUNC_genAudioFilePath, FUNC_cleanAudioFile) || soundMethod(func) != null;
    }

    @Override
    public void exit(SsjjFNExitListener listener) {
        if (listener != null) listener.onCompleted();
    }

    @Override
    public void setUserListener(SsjjFNUserListener listener) {
    }

    @Override
    public void login(Activity activity) {
    }

    @Override
    public void logout(Activity activity) {
    }

    @Override
    public void switchUser(Activity activity) {
    }

    @Override
    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
    }

    @Override
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
    }

    @Override
    public void logLoginFinish(String uid) {
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
    }

    @Override
    public void logSelectServer(String roleLevel, String serverName, String serverId) {
    }
}
