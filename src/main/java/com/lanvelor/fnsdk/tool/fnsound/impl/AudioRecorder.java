/*
 * Records the microphone to a mono AMR narrowband file through one MediaRecorder, reporting to a
 * single listener. record cancels any session in progress, stops playback, creates the file and
 * its folders, then prepares and starts. A session ends through finish (listener gets path and
 * seconds), cancel (file deleted) or, when a timeout over 100 ms was given, the recorder's
 * max-duration event (listener gets path, seconds and the timeout). stop releases the recorder and
 * leaves the elapsed whole seconds in mDuration for finish and onTimeOut to read.
 */
package com.lanvelor.fnsdk.tool.fnsound.impl;

import android.media.MediaRecorder;

import com.lanvelor.fnsdk.core.LogUtil;

import java.io.File;

public class AudioRecorder {
    private static AudioRecorder mAudioRecorder = new AudioRecorder();
    private String mSavePath = null;
    /**
     * Only the max-duration event is acted on; other info codes are ignored.
     */
    private MediaRecorder.OnInfoListener mInfoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                onTimeOut();
            }
        }
    };
    private AudioRecorderListener mRecorderListener = null;
    /**
     * -1 means no time limit; record applies a limit only when it is above 100 ms.
     */
    private int mTimeOutMs = -1;
    private volatile boolean mIsRecording = false;
    private MediaRecorder mRecorder = null;
    private File mSaveFile = null;
    private long mStartTime = 0;
    private long mDuration = 0;
    private int mSampleRate = 8000;
    private int mBrate = 64;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return mAudioRecorder;
    }

    private void onTimeOut() {
        // stop runs first so mDuration holds the elapsed time before it is reported; if the file
        // is missing, an empty path and 0 are sent instead.
        stop();

        String file = "";
        int duration = 0;
        if (mSaveFile != null && mSaveFile.exists()) {
            file = mSaveFile.getAbsolutePath();
            duration = (int) mDuration;
        }

        if (mRecorderListener != null) {
            mRecorderListener.onTimeOut(file, duration, mTimeOutMs);
        }
    }

    public void cancel() {
        // Captured before stop clears the flag, so onCancel fires only when a recording was
        // actually running.
        boolean recording = mIsRecording;

        stop();

        // The file is deleted even when nothing was recording, e.g. one created before a failed
        // start.
        if (mSaveFile != null && mSaveFile.exists() && !mSaveFile.isDirectory()) {
            LogUtil.i("****delete path:" + mSaveFile.getAbsolutePath());
            mSaveFile.delete();
        }

        mSaveFile = null;
        mDuration = 0;

        if (recording) {
            if (mRecorderListener != null) {
                mRecorderListener.onCancel();
            }
        }
    }

    public void finish() {
        boolean recording = mIsRecording;

        stop();

        String file = "";
        int duration = 0;
        if (mSaveFile != null && mSaveFile.exists()) {
            file = mSaveFile.getAbsolutePath();
            duration = (int) mDuration;
            // Cleared so the cancel at the start of the next record does not delete the finished
            // file.
            mSaveFile = null;
        }

        if (recording) {
            if (mRecorderListener != null) {
                mRecorderListener.onSucc(file, duration);
            }
        }
    }

    public int getAmplitude() {
        if (mIsRecording && mRecorder != null) {
            try {
                return mRecorder.getMaxAmplitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public AudioRecorderListener getListener() {
        return mRecorderListener;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public void record(String savePath) {
        record(savePath, -1, 8000, 64);
    }

    public void record(String savePath, int timeOutMs, int sampleRate, int bitRate) {
        // Ending an earlier session with cancel discards its unfinished file and may send onCancel
        // before the new onStart.
        cancel();
        AudioPlayer.getInstance().stop();

        mTimeOutMs = timeOutMs;
        mSavePath = savePath;
        mSaveFile = new File(savePath);
        mSampleRate = sampleRate;
        mBrate = bitRate;

        if (!mSaveFile.exists()) {
            if (mSaveFile.getParentFile() != null) {
                if (!mSaveFile.getParentFile().exists()) {
                    mSaveFile.getParentFile().mkdirs();
                }
            }

            try {
                mSaveFile.createNewFile();
                LogUtil.i("****save path:" + mSaveFile.getAbsolutePath());
            } catch (Exception e) {
                LogUtil.e("****create file error");
                e.printStackTrace();
            }
        }

        // Sample rate below 8000 is raised to 8000 and bit rate below 1 to 1; record(String)
        // passes 8000 and 64.
        if (mSampleRate < 8000) {
            mSampleRate = 8000;
        }

        if (mBrate < 1) {
            mBrate = 1;
        }

        mRecorder = new MediaRecorder();
        // Configuration errors are only logged; the start attempt below still runs and sends
        // onFail if prepare or start throws.
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(mSampleRate);
            mRecorder.setAudioEncodingBitRate(mBrate);
            mRecorder.setOutputFile(mSaveFile.getAbsolutePath());
            if (mTimeOutMs > 100) {
                mRecorder.setMaxDuration(mTimeOutMs);
                mRecorder.setOnInfoListener(mInfoListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mRecorder.prepare();
            mRecorder.start();
            // Start time is taken only after start succeeds; stop subtracts it to get the
            // duration.
            mStartTime = System.currentTimeMillis();
            mIsRecording = true;

            if (mRecorderListener != null) {
                mRecorderListener.onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIsRecording = false;
            if (mRecorderListener != null) {
                mRecorderListener.onFail();
            }
        }
    }

    public void setListener(AudioRecorderListener listener) {
        mRecorderListener = listener;
    }

    public void stop() {
        // Reset first so the duration stays 0 when there is no recorder, e.g. when stop is called
        // twice.
        mIsRecording = false;
        mDuration = 0;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mRecorder.release();
            }
            long time = System.currentTimeMillis();
            // Integer division truncates to whole seconds: 2500 ms gives 2.
            long s = (time - mStartTime) / 1000;
            mDuration = (int) s;
        }
        mRecorder = null;
    }

    public interface AudioRecorderListener {
        public void onStart();

        public void onFail();

        public void onCancel();

        public void onSucc(String file, long duration);

        public void onTimeOut(String file, long duration, int timeOutMs);
    }
}
