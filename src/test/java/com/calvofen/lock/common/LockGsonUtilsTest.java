/*
 * Robolectric tests for LockGsonUtils parsing. A space-padded lock file reads back into LockData
 * whose map merges the listed locks with the lockDataMap entries, and blank or cut-off JSON parses
 * to null.
 */
package com.calvofen.lock.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LockGsonUtilsTest {

    @Test
    public void lockFileParsesIntoLockedItems() throws Exception {
        File file = File.createTempFile("gallery_lock", null);
        LockGsonUtils.Companion.stringToFile("  {\"locks\":[\"a1\",\"b2\"],\"lockDataMap\":{\"c3\":2}}  ", file);

        LockData<String> data = LockGsonUtils.Companion.parseFromFile(file,
                new TypeToken<LockData<String>>() {}.getType());
        Map<String, Integer> map = data.convertListToMap();

        // Two list entries plus one map entry make three keys; a listed lock maps to 1, a mapped
        // one keeps its value.
        assertEquals(3, map.size());
        assertEquals(Integer.valueOf(1), map.get("a1"));
        assertEquals(Integer.valueOf(2), map.get("c3"));
        Files.delete(file.toPath());
    }

    @Test
    public void blankOrBrokenJsonGivesNull() {
        assertNull(LockGsonUtils.Companion.parseFromJson("   ", Version.class));
        assertNull(LockGsonUtils.Companion.parseFromJson("{\"version\":", Version.class));
    }
}
