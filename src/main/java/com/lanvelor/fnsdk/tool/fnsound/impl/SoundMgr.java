/*
 * Exposes voice recording, playback and speech-to-text to SDK callers through SsjjFNParams and
 * SsjjFNListener, delegating the work to the AudioRecorder, AudioPlayer and SpeechToText
 * singletons. Each public action reports its immediate outcome to the listener passed with that
 * call: 0 with "succ", or 1 with a message. Ongoing events arrive instead through the listeners
 * registered by setRecordVoiceListener and setPlayVoiceListener, using codes 10–16. While
 * recording, an optional Timer samples the amplitude and posts it to the main thread as
 * CODE_ON_RECORDING. That timer is cancelled by finish, stop and cancel and by every recorder end
 * event. The constructor initialises speech recognition, which starts the token fetch in the
 * background.
 */
package com.lanvelor.fnsdk.tool.fnsound.impl;

import android.os.Handler;
import android.os.Looper;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SoundMgr {
    /**
     * Event codes passed to registered listeners. Recording uses start, recording, completion,
     * fail, cancel and timeout; playback uses start, completion, stop and fail.
     */
    private static final int CODE_ON_START = 10;
    private static final int CODE_ON_RECORDING = 11;
    private static final int CODE_ON_COMPLETION = 12;
    private static final int CODE_ON_FAIL = 13;
    private static final int CODE_ON_CANCEL = 14;
    private static final int CODE_ON_TIMEOUT = 15;
    private static final int CODE_ON_STOP = 16;

    /**
     * Bound to the main looper, so amplitude callbacks run on the UI thread even though the Timer
     * fires on its own thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read each time an event fires, not captured once, so assigning a new listener redirects
     * later recording events.
     */
    public SsjjFNListener recordVoiceListener;
    private Timer timerForGetAmplitude;
    /**
     * A single object is reused and overwritten for every amplitude report, so a listener that
     * keeps values must copy them.
     */
    private SsjjFNParams amplitudeParams;

    public SoundMgr(String key, String secret){
        // Passes the credentials down to BDSpeechRecognition, whose init starts an asynchronous
        // token fetch.
        SpeechToText.getInstance().init(key, secret);
    }

    /**
     * Safe to call repeatedly. Clearing the field lets startRecordVoice create a fresh timer.
     */
    private void cancelTimer() {
        if (timerForGetAmplitude != null) {
            timerForGetAmplitude.cancel();
            timerForGetAmplitude = null;
        }
    }

    /**
     * Only logs the listener and the current thread; it does not reject a null listener.
     */
    private static void checkListener(SsjjFNListener listener) {
        LogUtil.i("check listener is " + listener + ", onThread: " + Thread.currentThread());
    }

    private SsjjFNParams getAmplitudeParams(int amplitude, int amplitudeLevelMax0To32767) {
        if (amplitudeParams == null) {
            amplitudeParams = new SsjjFNParams();
        }

        amplitudeParams.putObj("amplitude", amplitude);
        // A negative maximum, including the default -1, skips the scaled level and reports only
        // the raw amplitude.
        if (amplitudeLevelMax0To32767 != -1 && amplitudeLevelMax0To32767 >= 0) {
            // 最大音量对应的是带符号short的最大值32767
            int amplitudeLevelMax = 32767;
            // Scales the amplitude linearly onto 0..max with integer division. Example: amplitude
            // 16384 with max 100 gives 1638400 / 32767 = 50. With both values at most 32767, the
            // product stays under about 1.07 billion and fits in an int.
            int amplitudeLevel = (amplitude * amplitudeLevelMax0To32767) / amplitudeLevelMax;
            amplitudeParams.putObj("amplitudeLevel", amplitudeLevel);
        }
        return amplitudeParams;
    }

    //region 语音识别

    /**
     * 开始录音
     * @param params: savePath--录音文件路径（需要有读写权限）, timeOutMs--录音采样时间, sampleRate--采样率, brate--比特率, getAmplitudePeriod--振幅采集周期
     * @param listener: 录音回调监听，onCallback
     * @return 无
     */
    public void startRecordVoice(SsjjFNParams params, final SsjjFNListener listener){
        String msg = "succ";
        int code = 0;
        // Defaults: a 30000 ms timeout, an 8000 Hz sample rate and a bitrate of 64.
        String savePath = params.get("savePath","");
        int timeOutMs = params.get("timeOutMs",30000);
        int sampleRate = params.get("sampleRate",8000);
        int bitRate = params.get("brate", 64);

        if (savePath != null && !savePath.isEmpty()) {
            // The immediate callback below reports only that parameters were accepted. Whether
            // recording actually started or failed is reported through the recordVoiceListener
            // events.
            AudioRecorder.getInstance().record(savePath, timeOutMs, sampleRate, bitRate);
            int getAmplitudePeriod = params.get("getAmplitudePeriod", -1);
            // Defaults to -1, meaning no scaled level is added to the amplitude reports.
            final int amplitudeLevelMax0To32767 = params.get("amplitudeMaxLevel", -1);
            // Any timer from an earlier recording is cancelled first, so repeated starts never run
            // more than one sampler.
            cancelTimer();
            if (getAmplitudePeriod > 0) {
                timerForGetAmplitude = new Timer();
                timerForGetAmplitude.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Samples are dropped while no listener is set or the recorder has
                                // stopped, covering ticks that fire before the timer is cancelled.
                                if (recordVoiceListener == null) {
                                    return;
                                }
                                if (!AudioRecorder.getInstance().isRecording()) {
                                    return;
                                }
                                int amplitude = AudioRecorder.getInstance().getAmplitude();
                                SsjjFNParams params = getAmplitudeParams(amplitude, amplitudeLevelMax0To32767);
                                recordVoiceListener.onCallback(CODE_ON_RECORDING, "onRecording", params);
                            }
                        });
                    }
                }, 30, getAmplitudePeriod);
            }
        }else{
            code = 1;
            msg = "savePath参数为空";
        }
        if (listener != null) listener.onCallback(code, msg, null);
    }

    /**
     * 结束录音（完成录音）
     * @param params: 无
     * @param listener: 录音回调监听
     * @return 无
     */
    public void finishRecordVoice(SsjjFNParams params, SsjjFNListener listener)
    {
        // The timer is cancelled after the recorder call. The recorder's own end event cancels it
        // as well, so ordering between the two does not matter.
        AudioRecorder.getInstance().finish();
        cancelTimer();
        if (listener != null) listener.onCallback(0, "succ", null);
    }

    /**
     * 停止录音
     * @param params: 无
     * @param listener: 录音回调监听
     * @return 无
     */
    public void stopRecordVoice(SsjjFNParams params, SsjjFNListener listener)
    {
        AudioRecorder.getInstance().stop();
        cancelTimer();
        if (listener != null) listener.onCallback(0, "succ", null);
    }

    /**
     * 取消录音
     * @param params: 无
     * @param listener: 录音回调监听
     * @return 无
     */
    public void cancelRecordVoice(SsjjFNParams params, SsjjFNListener listener)
    {
        AudioRecorder.getInstance().cancel();
        cancelTimer();
        if (listener != null) listener.onCallback(0, "succ", null);
    }

    /**
     * 获取当前录音文件存储路径
     * @param params: 无
     * @param listener: 录音回调监听
     * @return 字符串类型，返回当前录音文件存储路径
     */
    public String getRecordingSavePath(SsjjFNParams params, SsjjFNListener listener)
    {
        // The callback carries no data; the path is available only through the return value.
        if (listener != null) listener.onCallback(0, "succ", null);
        return AudioRecorder.getInstance().getSavePath();
    }

    /**
     * 获取当前录音音量值
     * @param params: 无
     * @param listener: 录音回调监听，对象参数中的amplitude值对应音量值
     * @return 字符串类型，返回当前录音音量值
     */
    public String getRecordVoiceAmplitude(SsjjFNParams params, SsjjFNListener listener)
    {
        int amplitude = AudioRecorder.getInstance().getAmplitude();
        // Passing -1 means this one-off query carries only the raw amplitude, never a scaled
        // level.
        if (listener != null) listener.onCallback(0, "succ", getAmplitudeParams(amplitude, -1));
        return "" + amplitude;
    }

    /**
     * 设置录音监听
     * @param params: 无
     * @param listener: 录音的回调监听
     * @return 无
     */
    public void setRecordVoiceListener(SsjjFNParams params, final SsjjFNListener listener)
    {
        // Stored in the field before the recorder listener is installed, and every handler below
        // reads the field when it fires.
        recordVoiceListener = listener;
        // Replaces any recorder listener set earlier, so only the most recent registration
        // receives events.
        AudioRecorder.getInstance().setListener(new AudioRecorder.AudioRecorderListener() {
            @Override
            public void onStart() {
                checkListener(recordVoiceListener);
                if (recordVoiceListener != null) {
                    SsjjFNParams params = new SsjjFNParams();
                    String savePath = AudioRecorder.getInstance().getSavePath();
                    params.put("savePath", savePath);
                    recordVoiceListener.onCallback(CODE_ON_START, "onStart", params);
                }
            }

            @Override
            public void onSucc(String savePath, long duration) {
                checkListener(recordVoiceListener);

                // Every recorder end event cancels the amplitude timer, so sampling also stops
                // when recording ends on its own.
                cancelTimer();
                System.out.println("fnsdksucc");
                if (recordVoiceListener != null) {
                    System.out.println("fnsdknull");
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("savePath", savePath);
                    // Duration, and maxTime in the timeout event, are passed as strings.
                    params.put("duration", duration + "");
                    recordVoiceListener.onCallback(CODE_ON_COMPLETION, "onCompletion", params);
                }
            }

            @Override
            public void onFail() {
                checkListener(recordVoiceListener);

                cancelTimer();
                if (recordVoiceListener != null) {
                    SsjjFNParams params = new SsjjFNParams();
                    String savePath = AudioRecorder.getInstance().getSavePath();
                    params.put("savePath", savePath);
                    recordVoiceListener.onCallback(CODE_ON_FAIL, "onFail", params);
                }
            }

            @Override
            public void onCancel() {
                checkListener(recordVoiceListener);

                cancelTimer();
                if (recordVoiceListener != null) {
                    SsjjFNParams params = new SsjjFNParams();
                    String savePath = AudioRecorder.getInstance().getSavePath();
                    params.put("savePath", savePath);
                    recordVoiceListener.onCallback(CODE_ON_CANCEL, "onCancel", params);
                }
            }

            @Override
            public void onTimeOut(String savePath, long duration, int maxTime) {
                checkListener(recordVoiceListener);

                cancelTimer();
                System.out.println("fnsdktimeout");
                if (recordVoiceListener != null) {
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("savePath", savePath);
                    params.put("duration", duration + "");
                    params.put("maxTime", maxTime + "");
                    recordVoiceListener.onCallback(CODE_ON_TIMEOUT, "onTimeOut", params);
                }
            }
        });
    }

    /**
     * 播放语音
     * @param params: voicePath--音频路径
     * @param listener: 播放回调监听
     * @return 无
     */
    public void startPlayVoice(SsjjFNParams params, SsjjFNListener listener)
    {
        String msg = "succ";
        int code = 0;
        String voicePath = params.get("voicePath","");
        if (voicePath != null && !voicePath.isEmpty()) {
            // A missing file reports code 1 and returns early, so the final callback does not fire
            // a second time.
            if(!(new File(voicePath).exists())){
                msg = "文件不存在：" + voicePath;
                code = 1;
                if (listener != null) listener.onCallback(code, msg, null);
                return;
            }
            // Only the start request is confirmed here; start, completion and failure of playback
            // come through setPlayVoiceListener.
            AudioPlayer.getInstance().play(voicePath);
        }else{
            code = 1;
            msg = "voicePath参数为空";
        }
        if (listener != null) listener.onCallback(code, msg, null);
    }

    /**
     * 停止播放语音
     * @param params: 无
     * @param listener: 播放回调监听
     * @return 无
     */
    public void stopPlayVoice(SsjjFNParams params, SsjjFNListener listener)
    {
        AudioPlayer.getInstance().stop();
        if (listener != null) listener.onCallback(0, "succ", null);
    }

    /**
     * 获取当前播放的音频路径
     * @param params: 无
     * @param listener: 播放回调监听
     * @return 字符串类型，返回当前播放音频的路径
     */
    public String getPlayingVoicePath(SsjjFNParams params, SsjjFNListener listener)
    {
        String myFile = AudioPlayer.getInstance().getAudioFile();
        // Normalised so both the callback and the return value give an empty string when nothing
        // is loaded.
        if(myFile==null) myFile = "";
        if (listener != null){
            SsjjFNParams fnParams = new SsjjFNParams();
            fnParams.put("playingVoicePath", myFile);
            listener.onCallback(0, "", fnParams);
        }
        return myFile;
    }

    /**
     * 当前是否正在播放音频
     * @param params: 无
     * @param listener: 播放回调监听
     * @return 字符串类型，返回当前是否正在播放音频
     */
    public String isPlayingVoice(SsjjFNParams params, SsjjFNListener listener)
    {
        boolean isPlay = AudioPlayer.getInstance().isPlaying();
        // The code doubles as the answer: 0 means playing and 1 means not. The return value is
        // "true" or "false".
        if (listener != null) listener.onCallback(isPlay? 0 : 1, "", null);
        return "" + isPlay;
    }

    /**
     * 当前是否正在录音
     * @param params: 无
     * @param listener: 播放回调监听
     * @return 字符串类型，返回当前是否正在录音
     */
    public String isRecordingVoice(SsjjFNParams params, SsjjFNListener listener)
    {
        boolean isRecord = AudioRecorder.getInstance().isRecording();
        // Uses the same convention: 0 while recording, 1 otherwise.
        if (listener != null) listener.onCallback(isRecord ? 0 : 1, "", null);
        return "" + isRecord;
    }

    /**
     * 设置音频播放监听
     * @param params: 无
     * @param listener: 音频播放事件的回调监听
     * @return 无
     */
    public void setPlayVoiceListener(SsjjFNParams params, final SsjjFNListener listener)
    {
        // Unlike recording, the listener is only captured by this anonymous class and not stored
        // in a field. Calling this method again is the only way to replace it.
        AudioPlayer.getInstance().setListener(new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onStart() {
                checkListener(listener);
                if (listener != null) {
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("voicePath", AudioPlayer.getInstance().getAudioFile());
                    listener.onCallback(CODE_ON_START, "onStart", params);
                }
            }

            @Override
            public void onCompletion() {
                checkListener(listener);
                if (listener != null) {
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("voicePath", AudioPlayer.getInstance().getAudioFile());
                    listener.onCallback(CODE_ON_COMPLETION, "onCompletion", params);
                }
            }

            @Override
            public void onStop() {
                checkListener(listener);
                if (listener != null) {
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("voicePath", AudioPlayer.getInstance().getAudioFile());
                    listener.onCallback(CODE_ON_STOP, "onStop", params);
                }
            }

            @Override
            public void onFail() {
                checkListener(listener);
                if (listener != null) {
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("voicePath", AudioPlayer.getInstance().getAudioFile());
                    listener.onCallback(CODE_ON_FAIL, "onFail", params);
                }
            }
    });
    }

    /**
     * 百度语音识别
     * @param params: voicePath--音频路径, format--音频格式, rate--采样率
     * @param listener: 返回回调监听
     * @return 无
     */
    public void baiduSpeechToText(SsjjFNParams params, final SsjjFNListener listener){
        String voicePath = params.get("voicePath","");
        // Defaults to amr at 8000 Hz when the caller gives no format or rate.
        String format = params.get("format","amr");
        int rate = params.get("rate",8000);
        // The callback runs on the recognition worker thread on success or network failure, and on
        // the calling thread for precondition failures; it is not posted to the main thread.
        SpeechToText.getInstance().speechToText(voicePath, format, rate, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams p) {
                // On failure SpeechToText passes an empty SsjjFNParams, so text becomes an empty
                // string here instead of null.
                String text = p.get("result");
                if (text == null) {
                    text = "";
                } else {
                    text = text.trim();
                }
                // 去掉识别结果末尾的逗号
                if (text.length() > 1 && (text.charAt(text.length() - 1) == '，' || text.charAt(text.length() - 1) == ',')) {
                    text = text.substring(0, text.length() - 1);
                }
                SsjjFNParams params = new SsjjFNParams();
                params.put("text", text);
                // The code and message from recognition are forwarded unchanged; only the payload
                // key changes from "result" to "text".
                if (listener != null) listener.onCallback(code, msg, params);
            }
        });
    }
    //endregion

}
