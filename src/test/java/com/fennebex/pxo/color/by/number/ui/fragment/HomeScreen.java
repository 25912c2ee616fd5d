package com.fennebex.pxo.color.by.number.ui.fragment;

import static org.junit.Assert.fail;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.AssetCopyUtils;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home tab as the app shows it: MyApp started (Robolectric creates it from the manifest),
 * the splash screen's preparation done, HomeFragment open in an activity.
 */
final class HomeScreen {
    final ActivityController<AppCompatActivity> controller;
    final AppCompatActivity activity;
    final HomeFragment home;

    /** What SplashActivity's PrepareTask does before the main screen opens. */
    static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        AssetCopyUtils.copyAssets(app);
        LevelManager.initLevels();
        LevelManager.loadLevelData();
        ArtWorkRepository.loadArtWork();
    }

    HomeScreen() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // Robolectric leaves the window hidden (getWindowVisibility() is GONE); a device's window
        // manager shows it, and the gift animations play only in a shown window.
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.getViewRootImpl() != null);
        decor.getViewRootImpl().dispatchAppVisibility(true);
        home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ShadowLooper.idleMainLooper();
    }

    /** Leaves the app and starts it again, as after a restart. */
    HomeScreen restart() {
        close();
        prepare();
        return new HomeScreen();
    }

    void close() {
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Closes the interstitial the ad stand-in may show before a picture opens (it opens then). */
    static void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing() && ad.getClass() == Dialog.class) {
            ad.dismiss();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The list row at this adapter position, once laid out. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the main looper, a frame at a time, until the background work the screens start has
     * landed.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
