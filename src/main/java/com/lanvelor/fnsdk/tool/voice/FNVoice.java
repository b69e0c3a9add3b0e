package com.lanvelor.fnsdk.tool.voice;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** PCM (16-bit little-endian, interleaved) to MP3, encoded by jump3r's LAME port. */
public class FNVoice {
    private static final int FRAME = 1152;

    /** LAME's own bitrate, mode and quality for the input. */
    public static void convert(String pcmIn, String mp3Out, int channels, int sampleRate) throws Exception {
        convert2(pcmIn, mp3Out, channels, sampleRate, -1, -1, -1);
    }

    /**
     * brate in kbps (the nearest one the MPEG version has), mode as LAME numbers it (0 stereo,
     * 1 joint stereo, 2 dual channel, 3 mono), quality 0 (best) to 9; a negative value keeps LAME's.
     */
    public static void convert2(String pcmIn, String mp3Out, int channels, int sampleRate, int brate, int mode,
            int quality) throws Exception {
        Lame lame = new Lame();
        LameGlobalFlags gf = wire(lame);
        gf.num_channels = channels;
        gf.in_samplerate = sampleRate;
        if (brate > 0) {
            gf.brate = brate;
        }
        if (mode >= 0 && mode <= 3) {
            gf.mode = MPEGMode.values()[mode];
        }
        if (quality >= 0) {
            gf.quality = quality;
        }
        gf.write_id3tag_automatic = false;
        if (lame.lame_init_params(gf) < 0) {
            throw new IOException("mp3 encoder refused: channels=" + channels + " sampleRate=" + sampleRate);
        }
        InputStream in = new BufferedInputStream(new FileInputStream(pcmIn));
        OutputStream out = new FileOutputStream(mp3Out);
        byte[] pcm = new byte[2 * channels * FRAME];
        int[] left = new int[FRAME];
        int[] right = new int[FRAME];
        byte[] mp3 = new byte[Lame.LAME_MAXMP3BUFFER];
        try {
            for (int n; (n = read(in, pcm)) > 0; ) {
                int samples = n / (2 * channels);
                for (int i = 0; i < samples; i++) {
                    int at = i * 2 * channels;
                    left[i] = (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8)) << 16;
                    right[i] = channels > 1 ? (short) ((pcm[at + 2] & 0xff) | (pcm[at + 3] << 8)) << 16 : left[i];
                }
                out.write(mp3, 0, lame.lame_encode_buffer_int(gf, left, right, samples, mp3, 0, mp3.length));
            }
            out.write(mp3, 0, lame.lame_encode_flush(gf, mp3, 0, mp3.length));
        } finally {
            in.close();
            out.close();
            lame.lame_close(gf);
        }
    }

    /** Joins LAME's parts to each other, as the library's own encoder does, and returns fresh flags. */
    private static LameGlobalFlags wire(Lame lame) {
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);
        return lame.lame_init();
    }

    private static int read(InputStream in, byte[] buf) throws IOException {
        int n = 0;
        for (int r; n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0; ) {
            n += r;
        }
        return n;
    }
}
