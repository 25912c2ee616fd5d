/*
 * Exposes an ad unit's web view, context and audio state to the WebViewHolder base, and pauses the
 * unit's video on request. pauseVideo cancels the unit's progress, timeout and hide callbacks on
 * its handler. It then pauses the video only if it is playing, stores the position on the unit and
 * reports it to the video listener. getExtras packs volume and mute state into a map.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AdUnitBridge extends WebViewHolder {
    public final AdUnit adUnit;

    public AdUnitBridge(AdUnit adUnit) {
        super();
        this.adUnit = adUnit;
    }

    /**
     * Returns true only when a playing video was paused. The three handler callbacks are removed
     * even when nothing is playing, so a call with no video still stops them.
     */
    public final boolean pauseVideo() {
        adUnit.handler.removeCallbacks(adUnit.progressRunnable);
        adUnit.handler.removeCallbacks(adUnit.timeoutRunnable);
        adUnit.handler.removeCallbacks(adUnit.hideRunnable);

        final VideoView videoView = adUnit.videoView;
        if (videoView != null && videoView.isPlaying()) {
            if (AdUnitSettings.DEBUG) {
                adUnit.getJavascriptBridge().callMethod("pause", null);
            }
            adUnit.videoView.pause();
            adUnit.videoPosition = adUnit.videoView.getCurrentPosition();
            Logger.info("TJAdUnit", "Video paused at: " + adUnit.videoPosition);
            adUnit.videoListener.onVideoPaused(adUnit.videoPosition);
            return true;
        }

        return false;
    }

    /**
     * Prefers the unit's activity, falls back to the web view's own context, and returns null when
     * neither is set.
     */
    @Override
    public final Context getContext() {
        return adUnit.activity != null
                ? adUnit.activity
                : (adUnit.webView != null
                        ? adUnit.webView.getContext()
                        : null);
    }

    @Override
    public final WebView getWebView() {
        return adUnit.webView;
    }

    @Override
    public final Map getExtras() {
        // The volume is formatted in an English locale with two decimals, so 0.5 becomes "0.50"
        // with a dot on every device.
        String volume = String.format(Locale.ENGLISH, "%.2f", adUnit.getVolume());
        boolean isMuted = adUnit.isMuted();
        Logger.debug("TJAdUnit", "getVolumeArgs: volume=" + volume + "; isMuted=" + isMuted);
        Map<String, Object> extras = new HashMap<>();
        extras.put("currentVolume", volume);
        extras.put("isMuted", isMuted);
        return extras;
    }
}
