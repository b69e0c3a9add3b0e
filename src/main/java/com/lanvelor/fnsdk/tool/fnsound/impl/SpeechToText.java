/*
 * Adapts BDSpeechRecognition to the SDK listener style. init is forwarded unchanged. Success
 * becomes code 0 with the recognised text under "result", and failure becomes code 1 with the
 * error message and an empty SsjjFNParams.
 */
package com.lanvelor.fnsdk.tool.fnsound.impl;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * 语音识别文字，直接给入音频文件，回调返回识别的文字
 **/
@SuppressWarnings({"WeakerAccess", "unused"})
public class SpeechToText {

    private static SpeechToText instance = new SpeechToText();

    private SpeechToText() {
    }

    public static SpeechToText getInstance() {
        return instance;
    }

    public void init(String key, String secret) {
        BDSpeechRecognition.getInstance().init(key, secret);
    }

    // Shortcut that assumes amr audio at 8000 Hz.
    public void speechToText(String voicePath, SsjjFNListener listener) {
        String format = "amr";
        int rate = 8000;
        speechToText(voicePath, format, rate, listener);
    }

    public void speechToText(String voicePath, String format, int rate, final SsjjFNListener listener) {
        BDSpeechRecognition.getInstance().recognize(voicePath, format, rate, new BDSpeechRecognition.BDSpeechRecognitionListener() {
            @Override
            public void onSuccess(String text) {
                if (listener != null) {
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("result", text);
                    listener.onCallback(0, "转换成功", params);
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    // An empty params object is passed instead of null, so callers can call get on
                    // it without a null check.
                    listener.onCallback(1, msg, new SsjjFNParams());
                }
            }
        });
    }

}
