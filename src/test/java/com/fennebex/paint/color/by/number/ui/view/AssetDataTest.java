/*
 * Tests that copied assets parse into level and daily-reward data. They also check that running
 * AssetCopyUtils.copyAssets again keeps locally changed files but replaces the big-level file when
 * the asset's version is newer. Both tests start with CoreTestApp.start(true) and then read the
 * copied files under MyApp.localDirPath.
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.bean.BigLevelBean;
import com.fennebex.pxo.color.by.number.bean.DailyRewardBean;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetDataTest {

    /**
     * Overwrites the file with the text. Try-with-resources closes the writer even when writing
     * fails.
     */
    private static void write(File file, String text) throws IOException {
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
    }

    @Test
    public void copiedLevelDataParsesIntoLevelsWithPictures() {
        CoreTestApp.start(true);
        List<BigLevelBean> bigLevels = BigLevelBean.getBigLevelListFromLocalJson();
        assertEquals(2, bigLevels.size());
        assertEquals(1, bigLevels.get(0).smallLevelList.get(0).level);
        // Every big level must have at least two small levels, and the first picture of each must
        // exist as a file.
        for (BigLevelBean big : bigLevels) {
            assertTrue(big.smallLevelList.size() >= 2);
            assertTrue(new File(big.smallLevelList.get(0).imageList.get(0).getFilePath()).isFile());
        }
        assertTrue(new File(MyApp.localDirPath, "daily/daily").isFile());
        assertEquals(1, DailyRewardBean.getDailyRewardLevelMap().get("D1").bomb);
    }

    @Test
    public void recopyKeepsLocalFilesButTakesANewerBigLevel() throws IOException {
        CoreTestApp.start(true);
        File reward = new File(MyApp.localDirPath, "daily/reward");
        write(reward, "[\"kept\"]");
        File bigLevel = new File(MyApp.localDirPath, "level/big_level");
        // Version 0 is below the asset's, so the recopy is expected to bring back version 1 with
        // its two big levels.
        write(bigLevel, "{\"version\":0,\"list\":[]}");

        AssetCopyUtils.copyAssets(MyApp.getAppContext());

        // The reward file keeps its local content; only the older big_level is replaced.
        assertEquals("[\"kept\"]", FileUtils.read(reward));
        assertEquals(1, BigLevelBean.getVersionFromJson(FileUtils.read(bigLevel)));
        assertEquals(2, BigLevelBean.getBigLevelListFromLocalJson().size());
    }
}
