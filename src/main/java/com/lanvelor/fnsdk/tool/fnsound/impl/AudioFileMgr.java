/*
 * Manages where voice recordings are stored and prunes old or excess ones. init picks a base
 * folder: a path saved in preferences, else the app's external files folder when storage is
 * mounted, else the internal files folder. It then creates the "v" and "vnc" subfolders, and it
 * must run before getDir or genAudioFilePath, since mPaths stays null until then. genAudioFilePath
 * builds paths of the form base/label/yyyyMMdd/millis_md5.0 but does not create the date folder.
 * clean starts a ClearTask that prunes only the "v" tree by folder age and/or total size, then
 * calls the listener back with code 0.
 */
package com.lanvelor.fnsdk.tool.fnsound.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.tool.fnsound.utils.RandomUtil;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class AudioFileMgr {
    public static final String SUB_DIR_NAME = "fn_voice";
    public static final String PATH_VOICE = "v";
    public static final String PATH_VOICE_NO_CLEAR = "vnc";

    /**
     * Subfolders created by init; ClearTask only ever looks under PATH_VOICE, so files under
     * PATH_VOICE_NO_CLEAR are never pruned.
     */
    private static final String[] paths = new String[]{PATH_VOICE, PATH_VOICE_NO_CLEAR};
    /**
     * Suffix given to every generated audio file; ClearTask's file filter ignores anything that
     * lacks it.
     */
    private static final String AUDIO_SUFFIX = ".0";

    public static final int CLEAN_MODE_TIME = 0x0001;
    public static final int CLEAN_MODE_SIZE = 0x0002;

    private static final String SP_NAME = "_audio_file_mgr_";
    /**
     * Key under which init stores the chosen base folder, so later launches reuse the same
     * location.
     */
    private static final String SP_KEY_SAVE_DIR = "audio_svae_dir";
    /**
     * Formats the per-day folder names in the device's default time zone, the same zone
     * cleanFileByTime uses for today's name.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    /**
     * Created lazily by getInstance without locking.
     */
    private static AudioFileMgr sInstance = null;
    private HashMap<String, File> mPaths = null;

    /**
     * Returns null for any label other than the two in paths.
     */
    public static File getDir(String label) {
        return getInstance().mPaths.get(label);
    }

    public static AudioFileMgr getInstance() {
        if (sInstance == null) {
            sInstance = new AudioFileMgr();
        }
        return sInstance;
    }

    /**
     * Builds "yyyyMMdd/time_name", so each day's files share one folder and the millisecond prefix
     * lets ClearTask sort files by age.
     */
    private static String toFolder(long time, String name) {
        StringBuilder sb = new StringBuilder();
        sb.append(DATE_FORMAT.format(new Date(time)));
        sb.append(File.separator);
        sb.append(time).append("_").append(name);
        return sb.toString();
    }

    /**
     * Deletes children before the folder itself, because a folder must be empty to be removed.
     * Returns false for null or missing input, otherwise the result of deleting the top entry.
     */
    private static boolean delete(File file) {
        if (null == file) {
            return false;
        }

        if (!file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return file.delete();
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null == files || files.length == 0) {
                return file.delete();
            }

            for (File f : files) {
                delete(f);
            }
        }

        return file.delete();
    }

    private AudioFileMgr() {
    }

    /**
     * A negative expDays turns off the age pass and a negative maxSize turns off the size pass;
     * e.g. clean(7, -1, l) runs only the age pass. With both negative the mode is 0, so the task
     * deletes nothing but still calls the listener.
     */
    public void clean(int expDays, long maxSize, SsjjFNListener listener) {
        int mode = 0;
        if (expDays >= 0 && maxSize >= 0) {
            mode = CLEAN_MODE_TIME | CLEAN_MODE_SIZE;
        } else if (expDays >= 0) {
            mode = CLEAN_MODE_TIME;
        } else if (maxSize >= 0) {
            mode = CLEAN_MODE_SIZE;
        }
        ClearTask task = new ClearTask(expDays, maxSize, listener);
        task.clean(mode);
    }

    public String genAudioFilePath() {
        return genAudioFilePath(PATH_VOICE);
    }

    public String genAudioFilePath(String label) {
        long currentTime = System.currentTimeMillis();
        // Random text tied to the current time is hashed into a fixed-length name, so two paths
        // made in the same millisecond are unlikely to clash.
        String name = SsjjFNUtility.md5("" + RandomUtil.randomStringWithTime(currentTime, 5));
        String fileName = toFolder(currentTime, name) + AUDIO_SUFFIX;
        // Only the label folder is known to exist; the date folder must be created by the caller,
        // as AudioRecorder.record does with mkdirs.
        return getDir(label) + File.separator + fileName;
    }

    public void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        File supDir = null;
        String mainPath = sp.getString(SP_KEY_SAVE_DIR, null);
        // A saved path wins even if the storage state has changed since it was stored.
        if (!TextUtils.isEmpty(mainPath)) {
            supDir = new File(mainPath);
        } else {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File file = context.getExternalFilesDir(null);
                if (file != null) {
                    supDir = new File(file, SUB_DIR_NAME);
                }
            }

            if (supDir == null) {
                supDir = new File(context.getFilesDir(), SUB_DIR_NAME);
            }
            // Saved only when newly chosen, which keeps the location fixed across launches.
            sp.edit().putString(SP_KEY_SAVE_DIR, supDir.getAbsolutePath()).apply();
        }

        mPaths = new HashMap<>();
        for (String path : paths) {
            File dir = new File(supDir + "/" + path + "/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mPaths.put(path, dir);
        }
    }

    /**
     * Runs the chosen passes off the main thread in doInBackground and reports on the main thread
     * in onPostExecute. An AsyncTask can be executed only once, so clean creates a new one per
     * call.
     */
    private static class ClearTask extends AsyncTask<Integer, Void, Void> {
        private int day;
        private long maxSize;
        private SsjjFNListener listener;

        ClearTask(int expDays, long maxFileSize, SsjjFNListener callback) {
            day = expDays;
            maxSize = maxFileSize;
            listener = callback;
        }

        private static boolean checkSuffix(File file) {
            return file.isFile() && file.getName().endsWith(AUDIO_SUFFIX);
        }

        /**
         * 按目录大小清理
         * RULE: 根据创建时间, 从新到旧排序, 如果超过最大大小,则将超过大小的所有文件删除
         */
        private void cleanFileBySize() {
            // Folders are walked newest day first and files newest first, adding sizes; when the
            // sum reaches maxSize, that file and every older one in the same folder are deleted,
            // then every older day folder. Example: maxSize 100 with newest files of 40, 40 and 40
            // bytes gives a sum of 120 at the third, so the third is removed and the first two
            // kept.
            List<File> audioFolders = orderAudioFolderByTime();
            if (audioFolders == null) {
                return;
            }
            // With maxSize 0 the very first file already reaches the limit, so everything in the
            // tree is deleted.
            boolean over = 0 >= maxSize;
            List<File> audioFiles;
            int index = 0, fileSize = 0;
            File child;
            find:
            for (; index < audioFolders.size(); index++) {
                audioFiles = orderAudioFileByTime(audioFolders.get(index));
                for (int i = 0; i < audioFiles.size(); i++) {
                    child = audioFiles.get(i);
                    fileSize += child.length();
                    if (fileSize >= maxSize) {
                        over = true;
                        for (int j = i; j < audioFiles.size(); j++) {
                            delete(audioFiles.get(j));
                        }
                        break find;
                    }
                }
                // Only reached with over already true when maxSize is 0 and the newest folder has
                // no matching files; the walk then stops at that folder.
                if (over) {
                    break;
                }
            }

            if (over) {
                // index still points at the folder where the limit was hit, because break find
                // skips the loop increment, so only strictly older folders are removed whole.
                for (int i = index + 1; i < audioFolders.size(); i++) {
                    delete(audioFolders.get(i));
                }
            }
        }

        /**
         * 按日期清理
         * RULE: 只删除文件夹，文件夹命名规则yyyyMMdd
         */
        private void cleanFileByTime() {
            List<File> audioFolders = orderAudioFolderByTime();
            if (audioFolders == null) {
                return;
            }
            // Both sides go through toDay, so the difference counts whole calendar days even
            // across months. Example: with day set to 3, a folder four days old gives 4 > 3 and is
            // deleted, while one three days old is kept.
            long todayDate = toDay(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            long fileDate;
            for (File folder : audioFolders) {
                fileDate = toDay(folder.getName());
                if (todayDate - fileDate > day) {
                    delete(folder);
                }
            }
        }

        /** Days since 1970 of a yyyyMMdd date, so that day counts hold across months and years. */
        private static long toDay(String date) {
            // UTC with all fields cleared puts every date exactly on a day boundary, so the
            // division leaves no remainder and no daylight-saving shift.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.clear();
            c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                Integer.parseInt(date.substring(6, 8)));
            return c.getTimeInMillis() / (24L * 3600 * 1000);
        }

        /**
         * 按创建时间降序
         *
         * @param dir dir
         * @return files
         */
        private List<File> orderAudioFileByTime(File dir) {
            // Returns the .0 files directly inside one day folder, newest first, ordered by the
            // millisecond prefix before the first underscore.
            if (null == dir || !dir.exists()) {
                return null;
            }

            if (dir.isFile()) {
                return null;
            }
            List<File> list = Arrays.asList(dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    long time = -1;
                    try {
                        String name = pathname.getName();
                        String[] array = name.split("_");
                        String fn = array[0];
                        // A prefix that isn't 13 characters or isn't a number leaves time at -1,
                        // so the entry is filtered out and the comparator below can parse every
                        // remaining name.
                        if (fn.length() != 13) {
                            throw new IllegalStateException("Folder name format err");
                        }
                        time = Long.parseLong(fn);
                    } catch (Exception e) {
                    }
                    return pathname.isFile() &&
                        checkSuffix(pathname) && time != -1;
                }
            }));

            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {

                    long lfTime = Long.parseLong(lhs.getName().split("_")[0]),
                        rgTime = Long.parseLong(rhs.getName().split("_")[0]);
                    return lfTime > rgTime ? -1 : (lfTime < rgTime ? 1 : 0);
                }
            });
            return list;
        }

        /**
         * 按目录创建日期降序
         *
         * @return 排序后的文件列表
         */
        private List<File> orderAudioFolderByTime() {
            // Returns the day folders under PATH_VOICE whose names are eight digits, newest first;
            // numeric order of yyyyMMdd matches date order.
            File parent = AudioFileMgr.getDir(PATH_VOICE);
            if (!parent.exists()) {
                return null;
            }

            List<File> list = Arrays.asList(parent.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    long time = -1;
                    try {
                        if (pathname.getName().length() != 8) {
                            throw new IllegalStateException("Folder name format err");
                        }
                        time = Long.parseLong(pathname.getName()) ;
                    } catch (Exception e) {
                    }
                    return pathname.isDirectory() && time != -1 ;
                }
            }));

            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {

                    long lfTime = Long.parseLong(lhs.getName()),
                        rgTime = Long.parseLong(rhs.getName());
                    return lfTime > rgTime ? -1 : (lfTime < rgTime ? 1 : 0);
                }
            });
            return list;
        }

        void clean(int mode) {
            execute(mode);
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // The age pass runs before the size pass, so the size limit is measured only on what
            // the age pass left.
            int mode = params[0];
            if ((mode & CLEAN_MODE_TIME) == CLEAN_MODE_TIME) {
                cleanFileByTime();
            }

            if ((mode & CLEAN_MODE_SIZE) == CLEAN_MODE_SIZE) {
                cleanFileBySize();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Always reports code 0 with an empty message; the results of the individual deletes
            // are not passed on.
            if (listener != null) {
                listener.onCallback(0, "", null);
            }
        }
    }
}
