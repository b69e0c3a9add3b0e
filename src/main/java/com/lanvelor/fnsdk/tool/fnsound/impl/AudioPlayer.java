/*
 * Plays one audio file at a time through a MediaPlayer held in static fields, reporting start,
 * failure, stop and completion to a single listener. play first stops any current playback, then
 * prepares synchronously and starts; the completion callback or stop releases the player and
 * clears the current file. The playing flag and current path let callers check which file is
 * playing, e.g. to toggle playback of the same file.
 */
package com.lanvelor.fnsdk.tool.fnsound.impl;

import android.media.MediaPlayer;

import com.lanvelor.fnsdk.core.LogUtil;

import java.io.File;

public class AudioPlayer {
    private static MediaPlayer mPlayer = null;
    private static AudioPlayer mAudioPlayer = new AudioPlayer();
    /**
     * Volatile because the flag is also written from the completion callback and read by callers.
     */
    private static volatile boolean mIsPlaying = false;
    private static String mAudioFile = null;
    private AudioPlayerListener mPlayerListener = null;

    private AudioPlayer() {
        mPlayer = null;
        mAudioFile = null;
    }

    public static AudioPlayer getInstance() {
        return mAudioPlayer;
    }

    /**
     * Public stop passes false, so onStop is always sent; play passes true, so onStop is sent only
     * if something was playing and starting the first file sends no stray stop. The player is
     * released only while it reports isPlaying.
     */
    private void stop(boolean isForce) {
        boolean playingBfr = mIsPlaying;
        mIsPlaying = false;

        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mPlayerListener != null) {
            if (!isForce) {
                mPlayerListener.onStop();
            } else if (playingBfr) {
                mPlayerListener.onStop();
            }
        }

        mAudioFile = null;
    }

    public String getAudioFile() {
        return mAudioFile;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public boolean isSameAudioFile(String audioFile) {
        if (mAudioFile != null) {
            return mAudioFile.equals(audioFile);
        } else {
            return false;
        }
    }

    public void play(final String audioFile) {
        // A blank path fails at once without touching any playback in progress.
        if (audioFile == null || audioFile.trim().length() == 0) {
            LogUtil.i("play cancel: file is empty");
            if (mPlayerListener != null) {
                mPlayerListener.onFail();
            }
        } else {
            stop(true);

            try {
                // Set before prepare so isPlaying reads true during setup; the catch block resets
                // it on failure.
                mIsPlaying = true;

                File file = new File(audioFile);
                LogUtil.i("file is exists: " + file.exists());

                mAudioFile = audioFile;

                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(audioFile);
                // Synchronous prepare blocks the calling thread until the file is ready.
                mPlayer.prepare();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        mIsPlaying = false;
                        if (mPlayer != null) {
                            try {
                                mPlayer.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mPlayer = null;

                        if (mPlayerListener != null) {
                            try {
                                mPlayerListener.onCompletion();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mAudioFile = null;
                    }
                });
                mPlayer.start();

                if (mPlayerListener != null) {
                    mPlayerListener.onStart();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIsPlaying = false;
                mAudioFile = null;
                if (mPlayer != null) {
                    mPlayer.release();
                    mPlayer = null;
                }

                if (mPlayerListener != null) {
                    mPlayerListener.onFail();
                }
            }
        }
    }

    public void setListener(AudioPlayerListener listener) {
        // The replaced listener gets onStop so it can reset its state; setting the same listener
        // again sends nothing.
        if (mPlayerListener != null && mPlayerListener != listener) {
            try {
                mPlayerListener.onStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mPlayerListener = listener;
    }

    public void stop() {
        stop(false);
    }

    public interface AudioPlayerListener {
        public void onStart();

        public void onFail();

        public void onStop();

        public void onCompletion();
    }
}
