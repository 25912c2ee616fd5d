package standin.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Stand-in shared by the full-screen ads of the Google Mobile Ads stand-in (interstitial,
 * rewarded): one loads when the device has a network and shows once, as PlaceholderAd's screen.
 */
public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T extends FullScreenAd> void load(Context context, String adUnitId, AdLoadCallback<T> callback, Function<String, T> create) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.canLoad(context)) {
                callback.onAdLoaded(create.apply(adUnitId));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3, "no fill"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setImmersiveMode(boolean immersive) {
    }

    /** Shows the placeholder; onEnd runs when it is closed, told whether it was watched to its end. */
    protected void showPlaceholder(Activity activity, Consumer<Boolean> onEnd) {
        if (shown) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "already shown"));
            return;
        }
        shown = true;
        PlaceholderAd.show(activity, adUnitId, new PlaceholderAd.Listener() {
            @Override
            public void onShown() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
            }

            @Override
            public void onClosed(boolean watchedToEnd) {
                onEnd.accept(watchedToEnd);
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
