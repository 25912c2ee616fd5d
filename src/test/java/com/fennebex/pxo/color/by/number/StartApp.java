package com.fennebex.pxo.color.by.number;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: runs the app in Robolectric as Android would start it, and prints what shows.
 * Robolectric creates the application named in src/main/AndroidManifest.xml (MyApp); this class
 * takes the launcher activity from the package manager, which read it from the same manifest,
 * runs the main looper and the AsyncTask threads, and starts each activity of the app that gets
 * started (finished ones are destroyed, Back returns to the one below). Each screen is printed
 * with its visible texts, and the dialogs that show over it.
 * <p>
 * {@code mvn -B -ntp test -Dtest=StartApp} ; {@code -Dtap=btn_accept} (view id names, comma
 * separated) taps those views in turn, as a user would, and prints each screen after.
 * Not part of the test suite (the name matches no Surefire pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** AsyncTasks run one after another on a background thread, as AsyncTask.execute does. */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final AtomicInteger pending = new AtomicInteger();

    @Test
    public void start() {
        launch();
        print();
        for (String id : System.getProperty("tap", "").split(",")) {
            if (!id.trim().isEmpty()) {
                System.out.println("-- tap " + id.trim());
                tap(id.trim());
                print();
            }
        }
    }

    /** Starts the launcher activity and runs until the app waits for the user. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            background.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
        stack.push(Robolectric.buildActivity(activityClass(intent), intent).setup());
        return settle();
    }

    public Activity current() {
        return stack.peek().get();
    }

    /**
     * Runs what is due on the main looper, draws the frame (Robolectric draws none, and scrolls and
     * drawer slides move on draw), waits for the AsyncTasks, starts the activities asked for, and
     * moves the clock on to the next delayed message while one is due within 10 s.
     */
    public Activity settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int step = 0; step < 2000; step++) {
            main.idle();
            draw();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                follow(next);
            } else if (current().isFinishing() && stack.size() > 1) {
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
            } else if (pending.get() > 0) {
                sleep();
            } else {
                long due = main.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
                if (main.getNextScheduledTaskTime().isZero() || due > 10_000) {
                    break;
                }
                main.idleFor(Duration.ofMillis(Math.max(due, 1)));
            }
        }
        return current();
    }

    /** The Home key: the activity in front goes to the background. */
    public void home() {
        stack.peek().pause().stop();
    }

    /** Back to the app from the launcher or the recent apps. */
    public Activity reopen() {
        stack.peek().restart().resume();
        return settle();
    }

    /** Clicks the view with this id name, in the top dialog or else in the activity. */
    public Activity tap(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                view = dialog.findViewById(id);
            }
        }
        if (view == null) {
            view = current().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current());
        }
        view.performClick();
        return settle();
    }

    /** The visible texts of the screen and of the dialogs that show over it. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.add("[dialog " + dialog.getClass().getSimpleName() + "]");
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    public void print() {
        System.out.println("== screen: " + current().getClass().getSimpleName());
        for (String text : texts()) {
            System.out.println("   " + text);
        }
    }

    /** A bitmap-less canvas: Robolectric's bitmaps do not clip what is drawn past their edges. */
    private void draw() {
        View decor = current().getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas());
        }
    }

    private void follow(Intent next) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            System.out.println("-- started outside the app, not followed: " + next);
            return;
        }
        ActivityController<? extends Activity> old = stack.peek();
        old.pause();
        stack.push(Robolectric.buildActivity(activityClass(next), next).setup());
        old.stop();
        if (old.get().isFinishing()) {
            old.destroy();
            stack.remove(old);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
