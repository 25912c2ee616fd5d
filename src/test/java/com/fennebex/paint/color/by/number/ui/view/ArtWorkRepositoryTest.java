/*
 * Robolectric tests of ArtWorkRepository. They cover saving artworks and reading them back after
 * init, splitting them into complete and in-progress lists, lookups and counts by path, deletion
 * together with the image file, and level rewards that are marked only once. Each test begins from
 * CoreTestApp.start(false).
 */
package com.fennebex.paint.color.by.number.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fennebex.pxo.color.by.number.bean.ImageBean;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArtWorkRepositoryTest {

    /**
     * The path serves as the item path and as the bean id. With .png appended, it is also the
     * image file name that the deletion check below relies on.
     */
    private static ArtWorkItem artwork(String path, int step, int total, long time) {
        ImageBean bean = new ImageBean();
        bean.id = path;
        return new ArtWorkItem(path, "[1,2]", "{\"1\":-16777216}", path + ".png", step, total, time, bean);
    }

    @Test
    public void savedArtworksAreListedByStateAndSurviveARestart() throws Exception {
        Application app = CoreTestApp.start(false);
        ArtWorkRepository.save(artwork("a", 3, 10, 1));
        ArtWorkRepository.save(artwork("b", 10, 10, 2));
        ArtWorkRepository.save(artwork("c", 0, 0, 3));
        ArtWorkRepository.save(artwork("a", 10, 10, 4)); // same picture coloured on to the end

        // Re-initialising and reloading reads back what was saved. The second save of a replaced
        // the first, so there are three items. a and b, at 10 of 10, are complete, and c, at 0 of
        // 0, counts as in progress.
        ArtWorkRepository.init(app);
        ArtWorkRepository.loadArtWork();
        assertEquals(2, ArtWorkRepository.getCompleteCount());
        assertEquals(1, ArtWorkRepository.getInProgressCount());
        assertEquals("a", ArtWorkRepository.getCompleteArtWorks().get(0).getImgPath());
        assertEquals("c", ArtWorkRepository.getInProgressArtWorks().get(0).getImgPath());
        assertEquals("b", ArtWorkRepository.findByPath("b").getImageBean().id);
        // Only a and b count here: c is unfinished and the unknown path x is skipped.
        assertEquals(2, ArtWorkRepository.countCompleted(Arrays.asList("a", "b", "c", "x")));
        assertFalse(ArtWorkRepository.isFinished("x"));

        // The file is created in the working directory under the name artwork("b") gave, so the
        // test can see deleteArtWork remove it along with the record.
        File coloured = new File("b.png");
        coloured.createNewFile();
        ArtWorkRepository.deleteArtWork("b");
        assertFalse(coloured.exists());
        // Reloading shows the deletion lasted: two of the three items are left.
        ArtWorkRepository.loadArtWork();
        assertNull(ArtWorkRepository.findByPath("b"));
        assertEquals(2, ArtWorkRepository.getArtworkList().size());
    }

    @Test
    public void aLevelGiftIsCollectedOnce() {
        CoreTestApp.start(false);
        assertFalse(ArtWorkRepository.isRewardClaimed(2));
        // The repeated call changes nothing: level 2 reads as claimed and level 3 stays unclaimed.
        ArtWorkRepository.markCollected(2);
        ArtWorkRepository.markCollected(2);
        assertTrue(ArtWorkRepository.isRewardClaimed(2));
        assertFalse(ArtWorkRepository.isRewardClaimed(3));
    }
}
