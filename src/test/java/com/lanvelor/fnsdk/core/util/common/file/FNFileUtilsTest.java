package com.lanvelor.fnsdk.core.util.common.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.lanvelor.fnsdk.core.util.common.file.core.SsjjMediaStore;
import com.lanvelor.fnsdk.core.util.common.file.core.SsjjsyFile;
import com.lanvelor.fnsdk.core.util.common.file.core.enums.SsjjsyFileTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Files on shared storage (legacy) and in the app's own folder (scoped storage), after SsjjMediaStore.init. */
@RunWith(RobolectricTestRunner.class)
public class FNFileUtilsTest {
    private static final String TEXT = "hello 你好";
    private Application app;
    private String root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SsjjMediaStore.init(app);
        root = FNFilePathUtils.getExStorageRootPath(app);
    }

    @Test
    public void sharedFilesAreCreatedWrittenCopiedAndDeleted() throws Exception {
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        assertFalse(FNFileUtils.isOpenScopeStorage(app));

        SsjjsyFile file = new SsjjsyFile(app, "fnsdk/a.txt", SsjjsyFileTypeEnum.DOWNLOAD);
        String path = file.getTransformAbsolutePath();
        assertEquals(root + "/" + Environment.DIRECTORY_DOWNLOADS + "/fnsdk/a.txt", path);
        assertTrue(file.createFile());
        assertTrue(file.isExist());

        FNFileUtils.writeStrToFile(app, path, TEXT);
        assertEquals(TEXT, FNFileUtils.readStrFromSdCard(app, path, "utf-8").trim());

        String copy = FNFilePathUtils.getAbsolutePathByEnvironment(app, "fnsdk/b.txt", Environment.DIRECTORY_DOWNLOADS);
        assertEquals(root + "/fnsdk/b.txt", copy);
        assertTrue(FNFileUtils.copyFile(path, copy));
        assertEquals(TEXT, FNFileUtils.readTxtContentByFile(copy, "utf-8").trim());

        assertTrue(FNFileUtils.delete(path));
        assertFalse(FNFileUtils.isFileExist(path));
        assertEquals("", FNFileUtils.readStrFromSdCard(app, path, "utf-8"));
    }

    @Test
    public void scopedStorageUsesTheAppFolder() throws Exception {
        assertTrue(FNFileUtils.isOpenScopeStorage(app));
        String dir = FNFilePathUtils.getSdCardRootDir(app, Environment.DIRECTORY_DOWNLOADS);
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), dir);

        String path = dir + File.separator + "c.txt";
        assertTrue(FNFileUtils.createFile(app, path));
        FNFileUtils.writeStrToFile(app, path, TEXT);
        assertEquals(TEXT, FNFileUtils.readStrFromSdCard(app, path, "utf-8").trim());

        // a shared file goes to the media folder of its type
        assertEquals(root + "/" + Environment.DIRECTORY_PICTURES + "/game/d.png",
                new SsjjsyFile(app, "game/d.png", SsjjsyFileTypeEnum.PICTURE).getTransformAbsolutePath());
        assertTrue(FNFileUtils.deleteFile(path));
        assertFalse(new File(path).exists());

        // the platform's own text asset stands in for one of the game's
        assertFalse(FNFileUtils.geFileFromAssets(app, "geoid_map/README.md").trim().isEmpty());
        assertEquals(null, FNFileUtils.getFileByteDataFromAssets(app, "missing.txt"));
        assertEquals(null, FNFileUtils.geFileFromAssets(app, "missing.txt"));
        assertEquals(null, FNFileUtils.getAbsolutePath(app, "", SsjjsyFileTypeEnum.DOWNLOAD));
    }

    @Test
    public void theExtensionIsWhatFollowsTheNamesLastDot() {
        assertEquals("mp3", FNFileUtils.getFileNameExtension("game.v2/voice.2024.mp3"));
        assertEquals(null, FNFileUtils.getFileNameExtension("game.v2/readme"));
    }

    @Test
    public void aFileNamedLikeItsFolderKeepsTheWholeFolder() {
        assertEquals("game/save", FNFilePathUtils.convertRelativePath(app, root + "/game/save/save"));
    }
}
