/*
 * Builds chains of fallback intents and starts them, trying each link until one launches. Each
 * intent may carry the next one as a parcelable extra under sub_intent_key; mergeSubIntent appends
 * to the innermost link, and the launch helpers walk the chain recursively. The three
 * IntentLauncher classes adapt an Activity, a Fragment or a plain Context to the same start and
 * start-for-result calls.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IntentLaunchUtils {

    // Appends subIntent to the end of intent's chain of fallback intents.
    public static Intent mergeSubIntent(@Nullable Intent intent, @Nullable Intent subIntent) {
        // With both null the result is null; with A already holding B, merging C stores C on B,
        // giving the chain A, B, C.
        if (intent == null && subIntent != null) {
            return subIntent;
        } else if (subIntent == null) {
            return intent;
        }
        // Attaching to the innermost link rather than to intent keeps any existing fallbacks ahead
        // of subIntent.
        unwrapSubIntent(intent).putExtra("sub_intent_key", subIntent);
        return intent;
    }

    // Returns the innermost intent of the fallback chain.
    public static Intent unwrapSubIntent(@NonNull Intent intent) {
        // Recursion depth equals the chain length; an intent with no sub intent is its own
        // innermost link.
        Intent subIntent = getSubIntent(intent);
        return subIntent != null ? unwrapSubIntent(subIntent) : intent;
    }

    public static Intent getSubIntent(@NonNull Intent intent) {
        // From Android T the typed overload is used; earlier releases use the untyped form.
        return BuildVersion.isAtLeastT() ? intent.getParcelableExtra("sub_intent_key", Intent.class) : intent.getParcelableExtra("sub_intent_key");
    }

    public static boolean startIntentSafely(@NonNull Context context, Intent intent) {
        return launchWithFallback(new ContextLauncher(context), intent);
    }

    // Tries the intent, then each nested sub intent, until one starts.
    public static boolean launchWithFallback(@NonNull IntentLauncher launcher, @NonNull Intent intent) {
        // Any Exception, such as ActivityNotFoundException, is printed and the next link is tried;
        // false comes back only after the last link also fails.
        try {
            launcher.start(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Intent subIntent = getSubIntent(intent);
            if (subIntent == null) {
                return false;
            }
            return launchWithFallback(launcher, subIntent);
        }
    }

    public static boolean startActivityForResultSafely(@NonNull Activity activity, @NonNull Intent intent, int requestCode) {
        return launchForResultWithFallback(new ActivityLauncher(activity), intent, requestCode);
    }

    public static boolean startFragmentForResultSafely(@NonNull Fragment fragment, @NonNull Intent intent, int requestCode) {
        return launchForResultWithFallback(new FragmentLauncher(fragment), intent, requestCode);
    }

    /**
     * Same fallback walk as launchWithFallback, with requestCode reused for every link.
     */
    public static boolean launchForResultWithFallback(@NonNull IntentLauncher launcher, @NonNull Intent intent, int requestCode) {
        try {
            launcher.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Intent subIntent = getSubIntent(intent);
            if (subIntent == null) {
                return false;
            }
            return launchForResultWithFallback(launcher, subIntent, requestCode);
        }
    }

    public interface IntentLauncher {
        void start(@NonNull Intent intent);
        void startActivityForResult(@NonNull Intent intent, int requestCode);
    }

    public static class FragmentLauncher implements IntentLauncher {
        public final Fragment fragment;

        public FragmentLauncher(@NonNull Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void start(@NonNull Intent intent) {
            fragment.startActivity(intent);
        }

        @Override
        public void startActivityForResult(@NonNull Intent intent, int requestCode) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static class ActivityLauncher implements IntentLauncher {
        public final Activity activity;

        public ActivityLauncher(@NonNull Activity activity) {
            this.activity = activity;
        }

        @Override
        public void start(@NonNull Intent intent) {
            this.activity.startActivity(intent);
        }

        @Override
        public void startActivityForResult(@NonNull Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class ContextLauncher implements IntentLauncher {
        public final Context context;

        public ContextLauncher(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public void start(@NonNull Intent intent) {
            context.startActivity(intent);
        }

        @Override
        public void startActivityForResult(@NonNull Intent intent, int requestCode) {
            // A Context that resolves to no Activity falls back to a plain start, so no result
            // reaches a caller.
            Activity activity = PermissionUtils.findActivity(context);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                start(intent);
            }
        }
    }
}
