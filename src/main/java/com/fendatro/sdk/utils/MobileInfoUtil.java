package com.fendatro.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 内存、CPU、存储与分辨率；容量单位为字节，CPU 频率为 kHz，取不到时为空串
 */
public class MobileInfoUtil {

    public static String getRamTotalMemory() {
        String line = readLine("/proc/meminfo", "MemTotal");
        if (line == null) {
            return "";
        }
        // MemTotal:        3809036 kB
        String kb = line.replaceAll("[^0-9]", "");
        return kb.isEmpty() ? "" : String.valueOf(Long.parseLong(kb) * 1024);
    }

    public static String getRamAvailableMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return String.valueOf(info.availMem);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCpuHardWare() {
        String line = readLine("/proc/cpuinfo", "Hardware");
        if (line != null && line.contains(":")) {
            return line.substring(line.indexOf(':') + 1).trim();
        }
        return Build.HARDWARE;
    }

    public static String getCpuMaxFrep() {
        String line = readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "");
        return line == null ? "" : line.trim();
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getRomTotalMemory() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(stat.getBlockCountLong() * stat.getBlockSizeLong());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRomAvailableMemory() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
        } catch (Exception e) {
            return "";
        }
    }

    /** 宽*高（像素） */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** 文件中第一行以 prefix 开头的内容 */
    private static String readLine(String path, String prefix) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (Exception e) {
            // 文件不存在或不可读
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
