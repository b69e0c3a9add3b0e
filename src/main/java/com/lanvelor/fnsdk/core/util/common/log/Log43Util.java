/*
 * Gates the SDK's logcat output behind a debug marker file. init checks two marker files: one sets
 * the flag reported by isAllowFiddlerCatch, and the other turns logging on. When that second file
 * exists, its text is parsed as JSON to switch the assistant, base, common and sdk channels on or
 * off. Each channel's _e, _i and _exception methods write under a fixed tag only when both the
 * master switch and that channel's flag are on. Until init finds the marker, nothing is logged or
 * toasted.
 */
package com.lanvelor.fnsdk.core.util.common.log;

import android.content.Context;
import android.util.Log;

import com.lanvelor.fnsdk.core.util.Ut;
import com.lanvelor.fnsdk.core.util.common.StringUtils;
import com.lanvelor.fnsdk.core.util.common.file.FNFileUtils;

import java.io.File;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class Log43Util {
    
    /**
     * Written only by init and read back only through isAllowFiddlerCatch.
     */
    private static boolean allowFiddlerCatch = false;
    /**
     * Master switch checked by every output method; it stays false until init finds the log marker
     * file.
     */
    private static boolean isOpenLog = false;
    
    private static void parseDebugConfig(String jsonData) {

        // Empty or unusable content skips parsing and ends with all four channels switched on
        // below.
        if(StringUtils.isValue(jsonData)) {
            try {
                JSONObject json = new JSONObject(jsonData);

                // Only a value of exactly 1 turns a channel on. For example
                // {"assistant":0,"base":0,"common":0,"sdk":1} enables sdk alone.
                int assistant = Ut.getJsonInt(json, "assistant", -1);
                int base = Ut.getJsonInt(json, "base", -1);
                int common = Ut.getJsonInt(json, "common", -1);
                int sdk = Ut.getJsonInt(json, "sdk", -1);

                assistantEnabled = (1 == assistant);
                baseEnabled = (1 == base);
                commonEnabled = (1 == common);
                sdkEnabled = (1 == sdk);

                // Returning here means the fallback below runs only when the text is empty or the
                // parse throws.
                return;
            } catch (Exception e) {
                // commonEnabled has not been reset yet at this point, so this message appears only
                // if an earlier parse left that channel on.
                Log43Util.common_e("解析debug文件失败");
            }
        }

        // Fallback: a marker file with no valid JSON switches every channel on.
        assistantEnabled = true;
        baseEnabled = true;
        commonEnabled = true;
        sdkEnabled = true;
    }

    public static void assistant_e(String msg) {
        if(isOpenLog && assistantEnabled) {
            Log.e("43_ASSISTANT", msg);
        }
    }

    public static void assistant_e(String tag, String msg) {
        if(isOpenLog && assistantEnabled) {
            // The two-argument forms prefix the caller's tag, so tag "Pay" with msg "ok" logs "Pay
            // -> ok" under 43_ASSISTANT.
            Log.e("43_ASSISTANT", tag + " -> " + msg);
        }
    }

    public static void assistant_exception(String msg, Throwable tr) {
        if(isOpenLog && assistantEnabled) {
            Log.e("43_ASSISTANT", msg, tr);
        }
    }

    public static void assistant_exception(Throwable tr) {
        if(isOpenLog && assistantEnabled) {
            // The message passed is empty, so the stack trace of tr carries all the information.
            Log.e("43_ASSISTANT", "", tr);
        }
    }

    public static void assistant_i(String msg) {
        if(isOpenLog && assistantEnabled) {
            Log.i("43_ASSISTANT", msg);
        }
    }

    public static void assistant_i(String tag, String msg) {
        if(isOpenLog && assistantEnabled) {
            Log.i("43_ASSISTANT", tag + " -> " + msg);
        }
    }

    public static void base_e(String msg) {
        if(isOpenLog && baseEnabled) {
            Log.e("43_BASE", msg);
        }
    }

    public static void base_e(String tag, String msg) {
        if(isOpenLog && baseEnabled) {
            Log.e("43_BASE", tag + " -> " + msg);
        }
    }

    public static void base_exception(String msg, Throwable tr) {
        if(isOpenLog && baseEnabled) {
            Log.e("43_BASE", msg, tr);
        }
    }

    public static void base_exception(Throwable tr) {
        if(isOpenLog && baseEnabled) {
            Log.e("43_BASE", "", tr);
        }
    }

    public static void base_i(String msg) {
        if(isOpenLog && baseEnabled) {
            Log.i("43_BASE", msg);
        }
    }

    public static void base_i(String tag, String msg) {
        if(isOpenLog && baseEnabled) {
            Log.i("43_BASE", tag + " -> " + msg);
        }
    }

    public static void common_e(String msg) {
        if(isOpenLog && commonEnabled) {
            Log.e("43_COMMON", msg);
        }
    }

    public static void common_e(String tag, String msg) {
        if(isOpenLog && commonEnabled) {
            Log.e("43_COMMON", tag + " -> " + msg);
        }
    }

    public static void common_exception(String msg, Throwable tr) {
        if(isOpenLog && commonEnabled) {
            Log.e("43_COMMON", msg, tr);
        }
    }

    public static void common_exception(Throwable tr) {
        if(isOpenLog && commonEnabled) {
            Log.e("43_COMMON", "", tr);
        }
    }

    public static void common_i(String msg) {
        if(isOpenLog && commonEnabled) {
            Log.i("43_COMMON", msg);
        }
    }

    public static void common_i(String tag, String msg) {
        if(isOpenLog && commonEnabled) {
            Log.i("43_COMMON", tag + " -> " + msg);
        }
    }

    /**
     * A null context leaves every flag as it was, and the result is true in every case.
     */
    public static boolean init(Context context) {
        if(context != null) {
            // Each marker path is the string from Ut.getExStorageRootPath, a separator, and a name
            // passed through Ut.decodeToString.
            allowFiddlerCatch = FNFileUtils.isFileExist(
                    Ut.getExStorageRootPath(context) +
                            File.separator +
                            Ut.decodeToString("Zm5zZGtfbmV0LmRlYnVn")
                    );

            isOpenLog = FNFileUtils.isFileExist(
                    Ut.getExStorageRootPath(context) +
                            File.separator +
                            Ut.decodeToString("c3Nqal9kZWJ1Zy5qcGc=")
                    );

            // Channel flags are re-read only when the log marker exists; otherwise they keep
            // earlier values, which have no effect while isOpenLog is false.
            if(isOpenLog) {
                String filePath = Ut.getExStorageRootPath(context) + File.separator + Ut.decodeToString("c3Nqal9kZWJ1Zy5qcGc=");
                // The same marker file also serves as the config: its contents are read as UTF-8
                // text and handed to parseDebugConfig.
                String jsonData = FNFileUtils.readStrFromSdCard(context, filePath, "utf-8");

                parseDebugConfig(jsonData);
            }
        }

        return true;
    }

    public static boolean isAllowFiddlerCatch() {
        return allowFiddlerCatch;
    }

    public static boolean isOpenLog() {
        return isOpenLog;
    }

    public static void log_Toast(Context context, String msg) {
        // Toasts depend on the master switch alone, not on any channel flag.
        if(isOpenLog) {
            Ut.toastMsg(context, msg);
        }
    }

    public static void sdk_e(String msg) {
        if(isOpenLog && sdkEnabled) {
            Log.e("43_SDK", msg);
        }
    }

    public static void sdk_e(String tag, String msg) {
        if(isOpenLog && sdkEnabled) {
            Log.e("43_SDK", tag + " -> " + msg);
        }
    }

    public static void sdk_exception(String msg, Throwable tr) {
        if(isOpenLog && sdkEnabled) {
            Log.e("43_SDK", msg, tr);
        }
    }

    public static void sdk_exception(Throwable tr) {
        if(isOpenLog && sdkEnabled) {
            Log.e("43_SDK", "", tr);
        }
    }

    public static void sdk_i(String msg) {
        if(isOpenLog && sdkEnabled) {
            Log.i("43_SDK", msg);
        }
    }

    public static void sdk_i(String tag, String msg) {
        if(isOpenLog && sdkEnabled) {
            Log.i("43_SDK", tag + " -> " + msg);
        }
    }

    /**
     * Declared last but initialized along with the other statics when the class loads, so every
     * channel starts off until parseDebugConfig sets it.
     */
    private static boolean assistantEnabled = false;
    private static boolean baseEnabled = false;
    private static boolean commonEnabled = false;
    private static boolean sdkEnabled = false;

}
