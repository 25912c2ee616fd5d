/*
 * Builds an Intent for each outside page and hands it to start. start catches
 * ActivityNotFoundException, so on a device with no app for the link, mail or share, the stack
 * trace is only logged and the caller goes on.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fennebex.pxo.color.by.number.R;

/**
 * Opens pages outside the app: the privacy policy, the store, mail and sharing.
 */
public class PageNavigator {

    public static void openPrivacyPolicy(Activity activity) {
        view(activity, activity.getString(R.string.privacy_policy_url));
    }

    /** The app's page in the store. */
    public static void openMoreApps(Activity activity) {
        // The store link is built from this app's own package name.
        view(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    /** A new mail with the given subject. */
    public static void openFeedback(Activity activity, String subject) {
        // ACTION_SENDTO with a bare mailto: Uri is matched only by mail apps, and no address is
        // filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        start(activity, intent);
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser has no title and lets the user pick any app that takes plain text.
        start(activity, Intent.createChooser(intent, null));
    }

    private static void view(Activity activity, String url) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
