package com.lanvelor.fnsdk.tool.fnsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.tool.fnsound.impl.AudioFileMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.StandInServer;

/** The game's sound calls through the sound tool's invoke. */
@RunWith(RobolectricTestRunner.class)
public class FNToolAdapterTest {
    private Activity activity;
    private FNToolAdapter tool;
    private boolean inited;

    /** Every callback a listener got, as "code msg" plus its params. */
    private static class Calls implements SsjjFNListener {
        final List<String> codes = new ArrayList<String>();
        final List<SsjjFNParams> params = new ArrayList<SsjjFNParams>();

        @Override
        public void onCallback(int code, String msg, SsjjFNParams p) {
            codes.add(code + " " + msg);
            params.add(p);
        }

        String last() {
            return codes.get(codes.size() - 1);
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        activity = Robolectric.setupActivity(Activity.class);
        tool = new FNToolAdapter();
        tool.init(activity, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                inited = true;
            }
        });
    }

    private String newPath() {
        Calls c = new Calls();
        assertTrue(tool.invoke(activity, "genAudioFilePath", new SsjjFNParams(), c));
        return c.params.get(0).get("path");
    }

    private SsjjFNParams params(String... kv) {
        SsjjFNParams p = new SsjjFNParams();
        for (int i = 0; i < kv.length; i += 2) {
            p.add(kv[i], kv[i + 1]);
        }
        return p;
    }

    @Test
    public void recordingReportsEachStepToItsListener() throws Exception {
        assertTrue(inited);
        String path = newPath();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(path, new File(path).getParent().endsWith("/fn_voice/v/" + day));
        Calls rec = new Calls();
        Calls call = new Calls();
        tool.invoke(activity, "setRecordVoiceListener", new SsjjFNParams(), rec);

        tool.invoke(activity, "startRecordVoice", params("savePath", path), call);
        assertEquals("0 succ", call.last());
        assertEquals("10 onStart", rec.last());
        tool.invoke(activity, "isRecordingVoice", null, call);
        assertEquals("0 ", call.last());

        tool.invoke(activity, "finishRecordVoice", null, call);
        assertEquals("12 onCompletion", rec.last());
        assertEquals(path, rec.params.get(rec.codes.size() - 1).get("savePath"));
        assertTrue(new File(path).exists());
        tool.invoke(activity, "isRecordingVoice", null, call);
        assertEquals("1 ", call.last());

        String second = newPath();
        tool.invoke(activity, "startRecordVoice", params("savePath", second), call);
        tool.invoke(activity, "cancelRecordVoice", null, call);
        assertEquals("14 onCancel", rec.last());
        assertFalse(new File(second).exists());

        tool.invoke(activity, "startRecordVoice", params("savePath", second), call);
        tool.invoke(activity, "stopRecordVoice", null, call);
        assertEquals("0 succ", call.last());
        tool.invoke(activity, "isRecordingVoice", null, call);
        assertEquals("1 ", call.last());

        tool.invoke(activity, "startRecordVoice", new SsjjFNParams(), call);
        assertEquals("1 savePath参数为空", call.last());
    }

    @Test
    public void playingReportsStartAndStop() throws Exception {
        File voice = new File(newPath());
        voice.getParentFile().mkdirs();
        new FileOutputStream(voice).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Calls play = new Calls();
        Calls call = new Calls();
        tool.invoke(activity, "setPlayVoiceListener", null, play);

        tool.invoke(activity, "startPlayVoice", params("voicePath", voice.getPath()), call);
        assertEquals("0 succ", call.last());
        assertEquals("10 onStart", play.last());
        tool.invoke(activity, "isPlayingVoice", null, call);
        assertEquals("0 ", call.last());
        tool.invoke(activity, "getPlayingVoicePath", null, call);
        assertEquals(voice.getPath(), call.params.get(call.codes.size() - 1).get("playingVoicePath"));
        tool.invoke(activity, "stopPlayVoice", null, call);
        assertEquals("16 onStop", play.last());
        tool.invoke(activity, "isPlayingVoice", null, call);
        assertEquals("1 ", call.last());

        tool.invoke(activity, "startPlayVoice", params("voicePath", voice.getPath() + ".none"), call);
        assertTrue(call.last(), call.last().startsWith("1 文件不存在"));
    }

    @Test
    public void cleanKeepsFoldersYoungerThanTheDaysAcrossMonths() throws Exception {
        File dir = new File(newPath()).getParentFile().getParentFile();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        long day = 24L * 3600 * 1000;
        File young = new File(dir, f.format(new Date(System.currentTimeMillis() - 40 * day)));
        File old = new File(dir, f.format(new Date(System.currentTimeMillis() - 70 * day)));
        young.mkdirs();
        old.mkdirs();
        new FileOutputStream(new File(young, System.currentTimeMillis() + "_a.0")).close();
        Calls call = new Calls();
        tool.invoke(activity, "cleanAudioFile", params("expDays", "60"), call);
        for (int i = 0; i < 3000 && call.codes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0 ", call.last());
        assertTrue(young.exists());
        assertFalse(old.exists());
    }
}
