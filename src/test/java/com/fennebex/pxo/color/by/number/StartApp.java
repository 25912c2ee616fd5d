package com.fennebex.pxo.color.by.number;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app in Robolectric as Android would start it, and prints what shows.
 * Robolectric creates the application named in src/main/AndroidManifest.xml (MyApp); this class
 * takes the launcher activity from the package manager, which read it from the same manifest,
 * runs the main looper and the AsyncTask threads, and starts each activity of the app that gets
 * started (finished ones are destroyed, Back returns to the one below), with a copy of its intent
 * parcelled as Android passes it. The window of the activity in front shows, animation frames
 * come with the clock, and Home sends the process to the background, as on a device. Each screen
 * is printed with its visible texts, and the dialogs that show over it.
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
        // Frames wait for the clock, as a device's display does; unpaused, Robolectric runs each
        // animation to its end at once.
        ShadowChoreographer.setPaused(true);
        stack.push(show(Robolectric.buildActivity(activityClass(intent), intent).setup(), true));
        return settle();
    }

    public Activity current() {
        return stack.peek().get();
    }

    /**
     * Runs what is due on the main looper, draws the frame (Robolectric draws none, and scrolls and
     * drawer slides move on draw), waits for the AsyncTasks, starts the activities asked for, and
     * moves the clock on to the next delayed message or frame while one is due within 10 s.
     */
    public Activity settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int step = 0; step < 2000; step++) {
            loop(current().getWindow().getDecorView());
            main.idle();
            draw();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                follow(next);
            } else if (current().isFinishing() && stack.size() > 1) {
                stack.pop().pause().stop().destroy();
                show(stack.peek().restart(), true).resume();
            } else if (pending.get() > 0) {
                sleep();
            } else {
                long now = SystemClock.uptimeMillis();
                long due = main.getNextScheduledTaskTime().isZero() ? Long.MAX_VALUE
                        : main.getNextScheduledTaskTime().toMillis() - now;
                // A frame the choreographer waits for comes with the next vsync.
                Choreographer choreographer = Choreographer.getInstance();
                if (ReflectionHelpers.<Boolean>getField(choreographer, "mFrameScheduled")) {
                    due = Math.min(due, ShadowChoreographer.getNextVsyncTime() - now);
                }
                if (due > 10_000) {
                    break;
                }
                main.idleFor(Duration.ofMillis(Math.max(due, 1)));
            }
        }
        return current();
    }

    /** The Home key: the activity in front goes to the background, and the app's process too. */
    public void home() {
        stack.peek().pause();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        show(stack.peek(), false).stop();
    }

    /** Back to the app from the launcher or the recent apps. */
    public Activity reopen() {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        show(stack.peek().restart(), true).resume();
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
        // Android parcels the intent: the new activity gets copies of the extras, not the objects.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        next = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            System.out.println("-- started outside the app, not followed: " + next);
            return;
        }
        ActivityController<? extends Activity> old = stack.peek();
        old.pause();
        stack.push(show(Robolectric.buildActivity(activityClass(next), next).setup(), true));
        show(old, false).stop();
        if (old.get().isFinishing()) {
            old.destroy();
            stack.remove(old);
        }
    }

    /**
     * Shows or hides the activity's window as the window manager does when it comes to the front
     * or is stopped: Robolectric leaves it hidden, and animations (the level gift's) play only in
     * a shown window.
     */
    private static ActivityController<? extends Activity> show(
            ActivityController<? extends Activity> controller, boolean shown) {
        ViewRootImpl root = controller.get().getWindow().getDecorView().getViewRootImpl();
        if (root != null) {
            root.dispatchAppVisibility(shown);
        }
        return controller;
    }

    /** Sets the importance of the app's process, which Robolectric reports in the foreground. */
    private static void importance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (app.getPackageName().equals(process.processName)) {
                process.importance = importance;
            }
        }
    }

    /** Robolectric plays an endless animation twice only; a device loops it on (the level gift). */
    private static void loop(View view) {
        if (view instanceof LottieAnimationView) {
            Object drawable = ReflectionHelpers.getField(view, "lottieDrawable");
            ValueAnimator animator = ReflectionHelpers.getField(drawable, "animator");
            ShadowValueAnimator shadow = Shadow.extract(animator);
            if (shadow.getActualRepeatCount() == ValueAnimator.INFINITE) {
                ReflectionHelpers.setField(animator, "mRepeatCount", ValueAnimator.INFINITE);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loop(((ViewGroup) view).getChildAt(i));
            }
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
