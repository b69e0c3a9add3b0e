/*
 * Fetches the device's OAID, VAID and AAID through MdidSdk on a dedicated HandlerThread and passes
 * them to a MDIDCallBack. Work begins only after start(), when onLooperPrepared posts a search
 * message. That message starts a 100 ms tick and calls MdidSdkHelper.InitSdk with this object as
 * listener, and each tick adds 100 ms until the count passes the 2000 ms limit. OnSupport runs
 * when the SDK reports, when the timeout fires, or when init returns certain codes or throws. It
 * clears pending messages and quits the thread, then reports the ids, or three empty strings when
 * there is no supplier.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MDIDHelper extends HandlerThread implements IIdentifierListener {
    /**
     * With 100 ms steps, the count first exceeds this on the 21st tick, so the timeout fires no
     * earlier than about 2.1 s after the search starts.
     */
    private final long TIME_LIMIT = 2000; // 超时 毫秒
    private long TIME_COUNT = 0; // 共计消耗时长
    private long TIME_COUNT_UNIT = 100; // 计时单位
    /**
     * Set just before InitSdk so that both the init duration and the total search duration can be
     * logged.
     */
    private long SEARCH_START_TIME = 0; // 获取开始的时间

    private MDIDCallBack mdidCallBack = null;
    private Context context = null;
    /**
     * Created on the worker looper in onLooperPrepared and set back to null by removeMessages.
     * While it is null, sendMessage does nothing, which ends the tick loop.
     */
    private Handler handler = null;

    public MDIDHelper(Context context , MDIDCallBack mdidCallBack) {
        super("MDID_THREAD");
        this.context = context;
        this.mdidCallBack = mdidCallBack;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        Log.d("fendatro", "MDIDHelper thread onLooperPrepared");
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case RenderMDIDMSG.MSG_TIME_COUNT:
                            TIME_COUNT = TIME_COUNT + TIME_COUNT_UNIT;
                            if (TIME_COUNT > TIME_LIMIT) {
                                // The timeout path passes true with no supplier, which still ends
                                // in the empty-id report.
                                OnSupport(true, null);
                            } else {
                                MDIDHelper.this.sendMessage(RenderMDIDMSG.MSG_TIME_COUNT, TIME_COUNT_UNIT);
                            }
                            break;

                        case RenderMDIDMSG.MSG_MDID_SEARCH:
                            // The first tick is queued before calling the SDK, so the timeout is
                            // already pending while InitSdk runs on this same thread.
                            MDIDHelper.this.sendMessage(RenderMDIDMSG.MSG_TIME_COUNT, TIME_COUNT_UNIT);
                            getDeviceIds(context);
                            break;
                    }
                }
            };
            // Starts the search immediately as the first message on the new looper.
            sendMessage(RenderMDIDMSG.MSG_MDID_SEARCH, 0);
        }
    }

    private void sendMessage(@RenderMDIDMSG int msg, long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(msg, delay);
        }
    }

    private void removeMessages() {
        if (handler != null) {
            // Drops pending ticks before quitting the looper; setting handler to null turns a
            // second call into a no-op.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            quit();
            Log.d("fendatro", "MDIDHelper thread quit");
        }
    }


    public void getDeviceIds(Context cxt) {
        Log.d("fendatro", "MDIDHelper getDeviceIds");
        int reCode = 0;
        try {
            SEARCH_START_TIME = System.currentTimeMillis();
            reCode = CallFromReflect(cxt);
            long SEARCH_END_TIME = System.currentTimeMillis();
            long offset = SEARCH_END_TIME - SEARCH_START_TIME;
            Log.d("fendatro", "MDIDHelper return value: " + String.valueOf(reCode) +
                    ", init offset :" + offset);
            // For these four return codes an empty report is sent at once; any other code leaves
            // the result to the SDK listener or to the timeout.
            if (reCode == 1008612 || reCode == 1008613 || reCode == 1008611 || reCode == 1008615) {
                OnSupport(false, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            OnSupport(false, null);
        }
    }

    // 通过MdidSdkHelper获取OAID接口
    private int CallFromReflect(Context cxt) {
        // Passes this object as listener, so the SDK's result arrives in OnSupport.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    // 直接调用获取OAID接口
    @SuppressWarnings("unused")
    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    // 获取oaid -- 获得OAID结果回调
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Stops the tick loop and the thread before any report is made.
        removeMessages();
        if (isSupport && _supplier != null) {
            String oaid = _supplier.getOAID();
            String vaid = _supplier.getVAID();
            String aaid = _supplier.getAAID();
            StringBuilder builder = new StringBuilder();
            builder.append("support: ").append(isSupport?"true":"false").append("\n");
            builder.append("p1: ").append(oaid).append("\n");
            builder.append("p2: ").append(vaid).append("\n");
            builder.append("p3: ").append(aaid).append("\n");
            String idstext = builder.toString();
            Log.d("fendatro", "MDIDHelper idstext value: " + idstext);

            // On success the callback reference is kept, unlike in the failure branch below.
            if (mdidCallBack != null) {
                mdidCallBack.MDIDValid(oaid, vaid, aaid);
                long SEARCH_END_TIME = System.currentTimeMillis();
                long offset = SEARCH_END_TIME - SEARCH_START_TIME;
                Log.d("fendatro", "MDIDHelper search offset: " + offset);
            }
        } else {
            if (mdidCallBack != null) {
                mdidCallBack.MDIDValid("", "", "");
                // Cleared so that any later OnSupport call reports nothing.
                mdidCallBack = null;
            }

        }
    }


    /**
     * 初始化 MdidSdk 库入口
     */
    public static class Pre {
        /**
         * Anything thrown while loading the library is printed and swallowed, so the caller
         * continues.
         */
        public static void InitEntry(Context context) {
            try {
                JLibrary.InitEntry(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public interface MDIDCallBack{
        void MDIDValid(String oaid, String vaid, String aaid);
    }

    /**
     * Message codes used as Handler.what; CLASS retention records the annotation in the class file
     * but not at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface RenderMDIDMSG {
        int MSG_TIME_COUNT = 256;
        int MSG_MDID_SEARCH = 257;
    }
}
