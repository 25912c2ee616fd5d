/*
 * Checks MyApp's start-up under Robolectric: the launch count kept in prefs rises with each
 * onCreate but stops at three. The daily file under the local dir is deleted only when the
 * delete_daily_file flag is set, and the flag is then cleared.
 */
package com.fennebex.pxo.color.by.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void launchCountStopsAtThreeAndTheDailyFileIsDeletedOnlyOnce() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getInstance());
        // Robolectric has already run onCreate once, so the count starts at 1.
        assertEquals(1, PrefsHelper.getInt(app, "launch_count", 0));
        assertEquals(app.getFilesDir() + "/.local", MyApp.localDirPath);
        File daily = new File(MyApp.localDirPath, "daily/daily");
        assertTrue(daily.getParentFile().mkdirs() && daily.createNewFile());

        for (int i = 0; i < 3; i++) {
            app.onCreate();
        }
        // That makes four onCreate calls in all, yet the count stays at 3.
        assertEquals(3, PrefsHelper.getInt(app, "launch_count", 0));
        // Without the flag, the file survives every start.
        assertTrue(daily.exists());

        PrefsHelper.putBoolean(app, "delete_daily_file", true);
        app.onCreate();
        assertFalse(daily.exists());
        // The flag is reset, so the next start keeps a new daily file.
        assertFalse(PrefsHelper.getBoolean(app, "delete_daily_file", true));
    }
}
