package com.fennebex.paint.color.by.number.ui.view;

import android.app.Application;

import com.fennebex.pxo.color.by.number.MyApp;

import org.robolectric.RuntimeEnvironment;

/** What MyApp.onCreate and the splash screen set up for the core classes, on a plain Application. */
final class CoreTestApp {
    static Application start(boolean copyAssets) {
        Application app = RuntimeEnvironment.getApplication();
        MyApp.appContext = app;
        MyApp.localDirPath = app.getFilesDir() + "/.local";
        LaunchTracker.init(app);
        ArtWorkRepository.init(app);
        if (copyAssets) {
            AssetCopyUtils.copyAssets(app);
        }
        return app;
    }
}
