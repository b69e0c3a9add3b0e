package com.lanvelor.fnsdk.tool.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigFendaTro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.FnApi;
import standin.StandInServer;

/** The game's voice calls through the voice tool's invoke, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FNToolAdapterTest {
    private Activity activity;
    private FNToolAdapter tool;
    private final List<Object[]> answers = new ArrayList<Object[]>();
    private final SsjjFNListener listener = new SsjjFNListener() {
        @Override
        public void onCallback(int code, String msg, SsjjFNParams params) {
            answers.add(new Object[]{code, msg, params});
        }
    };
    private boolean inited;

    @Before
    public void setUp() throws IOException {
        StandInServer.start();
        FNConfig.fn_gameId = FNConfigFendaTro.fn_gameId;
        FNConfig.fn_platformId = FNConfigFendaTro.fn_platformId;
        activity = Robolectric.setupActivity(Activity.class);
        tool = new FNToolAdapter();
        tool.init(activity, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                inited = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the count of answers, running the main looper meanwhile. */
    private Object[] answer(int count) throws InterruptedException {
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, answers.size());
        return answers.get(count - 1);
    }

    private File file(String name, byte[] data) throws IOException {
        File f = new File(activity.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    private SsjjFNParams params(String... kv) {
        SsjjFNParams p = new SsjjFNParams();
        for (int i = 0; i < kv.length; i += 2) {
            p.add(kv[i], kv[i + 1]);
        }
        return p;
    }

    @Test
    public void uploadedVoiceDownloadsToSavePath() throws Exception {
        assertTrue(inited);
        byte[] voice = "#!AMR\n voice of role 77".getBytes("UTF-8");
        File f = file("up.amr", voice);
        assertTrue(tool.invoke(activity, "uploadVoice",
                params("roleId", "77", "serverId", "5", "voicePath", f.getPath(), "tag", "t1"), listener));
        Object[] up = answer(1);
        assertEquals(0, up[0]);
        String vcode = ((SsjjFNParams) up[2]).get("vcode");
        assertEquals("t1", ((SsjjFNParams) up[2]).get("tag"));
        assertTrue(vcode, vcode.startsWith("G" + FNConfig.fn_gameId + "P" + FNConfig.fn_platformId + "S5U77T"));
        assertArrayEquals(voice, FnApi.voices.get(vcode));

        File saved = new File(activity.getCacheDir(), "down/v.amr");
        tool.invoke(activity, "downloadVoice", params("vcode", vcode, "savePath", saved.getPath(), "tag", "t2"), listener);
        Object[] down = answer(2);
        assertEquals((String) down[1], 0, down[0]);
        assertEquals(saved.getPath(), ((SsjjFNParams) down[2]).get("savePath"));
        assertArrayEquals(voice, Files.readAllBytes(saved.toPath()));

        tool.invoke(activity, "downloadVoice", params("vcode", vcode, "savePath", saved.getPath(),
                "justGetDownloadUrl", "true"), listener);
        Object[] url = answer(3);
        assertEquals(1, url[0]);
        assertTrue(((SsjjFNParams) url[2]).get("url").startsWith(StandInServer.base() + "/voice/download?"));
    }

    @Test
    public void failedUploadsAndDownloadsAnswerOneWithTheReason() throws Exception {
        File empty = file("empty.amr", new byte[0]);
        tool.invoke(activity, "uploadVoice", params("roleId", "77", "serverId", "5", "voicePath", empty.getPath()), listener);
        assertEquals(1, answer(1)[0]);
        assertEquals("(1) empty voice", answers.get(0)[1]);

        tool.invoke(activity, "uploadVoice", params("roleId", "77", "voicePath", empty.getPath()), listener);
        assertEquals("serverId 参数为空", answer(2)[1]);

        File saved = new File(activity.getCacheDir(), "none.amr");
        tool.invoke(activity, "downloadVoice", params("vcode", "G1P2S3U4T5", "savePath", saved.getPath()), listener);
        Object[] down = answer(3);
        assertEquals(1, down[0]);
        assertTrue((String) down[1], ((String) down[1]).startsWith("(4) no voice"));
        assertFalse(saved.exists());
    }

    @Test
    public void cancelledTasksNeverAnswer() throws Exception {
        File f = file("c.amr", "voice".getBytes("UTF-8"));
        tool.invoke(activity, "uploadVoice", params("roleId", "1", "serverId", "2", "voicePath", f.getPath(), "tag", "u"), listener);
        tool.invoke(activity, "uploadVoiceCancel", params("tag", "u"), listener);
        tool.invoke(activity, "downloadVoice", params("vcode", "G1P2S3U4T5", "savePath", f.getPath() + ".d", "tag", "d"), listener);
        tool.invoke(activity, "downloadVoiceCancel", params("tag", "d"), listener);
        assertEquals(2, answers.size());
        assertEquals("u", ((SsjjFNParams) answers.get(0)[2]).get("tag"));
        assertEquals(0, answers.get(1)[0]);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
    }

    @Test
    public void pcmBecomesMp3() throws Exception {
        byte[] pcm = new byte[16000];
        for (int i = 0; i < pcm.length / 2; i++) {
            short s = (short) (8000 * Math.sin(i * 0.1));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        File in = file("in.pcm", pcm);
        File out = new File(activity.getFilesDir(), "mp3/out.mp3");
        tool.invoke(activity, "pcmToMp3", params("voicePath", in.getPath(), "outputPath", out.getPath(),
                "channelCount", "1", "sampleRate", "8000"), listener);
        assertEquals(0, answer(1)[0]);
        byte[] mp3 = Files.readAllBytes(out.toPath());
        assertEquals((byte) 0xff, mp3[0]);
        assertEquals(0xe0, mp3[1] & 0xe0);

        File adv = new File(activity.getFilesDir(), "mp3/adv.mp3");
        tool.invoke(activity, "pcmToMp3Adv", params("voicePath", in.getPath(), "outputPath", adv.getPath(),
                "channelCount", "2", "brate", "32", "mode", "1", "quality", "2"), listener);
        assertEquals(0, answer(2)[0]);
        assertEquals((byte) 0xff, Files.readAllBytes(adv.toPath())[0]);

        tool.invoke(activity, "pcmToMp3", params("voicePath", in.getPath() + ".none", "outputPath", out.getPath()), listener);
        assertEquals(1, answer(3)[0]);
        tool.invoke(activity, "pcmToMp3", params("voicePath", in.getPath()), listener);
        assertEquals(1, answer(4)[0]);
    }
}
