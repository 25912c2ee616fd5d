/*
 * Logs full-screen ad events under the tag AdEvent, each line the event name followed by the
 * source's class name; every dispatch method only builds the event text and hands it to record.
 */
package com.fennebex.paint.color.by.number.ui.view;

/** Records the events of full-screen ads, each with the callback it came from. */
public final class AdEventDispatcher {
    private static final String TAG = "AdEvent";

    private AdEventDispatcher() {
    }

    private static void record(Object source, String event) {
        LogHelper.debug(TAG, event + " " + source.getClass().getName());
    }

    public static void dispatchAdLoadError(Object source, AdErrorInfo errorInfo) {
        // A null error logs just "load error"; otherwise code and message follow, as in "load
        // error 3 No fill".
        record(source, "load error" + (errorInfo == null ? "" : " " + errorInfo.code + " " + errorInfo.message));
    }

    public static void dispatchAdClicked(Object source) {
        record(source, "clicked");
    }

    public static void dispatchAdClosed(Object source) {
        record(source, "closed");
    }

    public static void dispatchAdImpression(Object source) {
        record(source, "impression");
    }

    public static void dispatchAdShowError(Object source, AdLoadResult result) {
        // The result is not part of the logged line.
        record(source, "show error");
    }

    public static void dispatchAdShowed(Object source) {
        record(source, "showed");
    }
}
