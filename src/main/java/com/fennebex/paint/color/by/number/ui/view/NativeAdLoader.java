package com.fennebex.paint.color.by.number.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NativeAdLoader extends BaseAdLoader<NativeAd, NativePreloadRequest, NativeAdContainer, NativeAdCallback, NativeAdConfig> {

    public static NativeAdLoader getInstance() {
        return instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static final NativeAdLoader instance = new NativeAdLoader();

    public HashMap<AdUnit, NativeAd.OnNativeAdLoadedListener> nativeAdListeners = new HashMap<>();

    @Override
    public int getMaxAttempts() {
        return 4;
    }

    @Override
    public NativeAdConfig createController() {
        NativeAdConfig mConfig = AdManager.getInstance().getNativeConfig();
        return mConfig;
    }

    @Override
    public void loadAd(final Context context, final NativeAdContainer request, @Nullable NativeAdCallback callback) {
        if (!AdManager.getInstance().isAdEnabled()) {
            if (request != null && request.getContainerView() != null) {
                request.getContainerView().setVisibility(View.GONE);
            }
            if (callback != null) {
                callback.onFailed(null);
            }
            return;
        }

        if (request == null || request.getContainerView() == null) {
            AdLogger.error(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
            return;
        }

        final String key = getOrCreateTag(request);
        synchronized (lock) {
            if (isReady(key)) {
                return;
            }

            if (createController().isCacheEnabled()) {
                if (getCallbackById(key) == null) {
                    putCallback(key, callback);
                }
                setCallbackRef((NativeAdCallback) getCallbackById(key));
            }
            //hold status.
            putContainer(key, request);
            setAdId(request.getAdUnit(), key);

            if (!request.isSilent()) {
                startShow(context, request.getAdUnit(), request.getPlacement());
            }
        }
        final WeakReference contextRef = new WeakReference(context);
        if (AdManager.getInstance().isTestMode()) {
            String adId = StringCipher.decode(new byte[]{}, new byte[]{});
            request.getAdUnit().setUnitId(adId);
        }
        // load states: 0 loading, 1 loaded, 2 failed
        if (contextRef.get() == null || TextUtils.isEmpty(request.getAdUnit().getUnitId())) {
            setState(request.getAdUnit(), key, 2);
            if (callback != null) {
                callback.onFailed(null);
            }
            return;
        }

        NativeAd ad = getAd(request.getAdUnit(), key);
        if (!createController().isCacheEnabled() || ad == null || isStale(request) || request.isForceLoad() || isUnavailable(request.getAdUnit(), key)) {

            if (!request.isSilent()) {
                this.pendingShows.put(request.getAdUnit(), false);
            } else {
                this.pendingShows.remove(request.getAdUnit());
            }

            request.setImpressionLogged(false);
            request.setClickLogged(false);
            request.getAdUnit().setErrorCode(-1);

            // Forwards the ad events to the callback registered for this ad unit.
            final AdListener adListener = new AdListener() {
                public AdUnit adUnit = request.getAdUnit();

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    String adClickKey = getKeyForUnit(adUnit);
                    AdCallback callbackClick = (NativeAdCallback) getCallbackById(adClickKey);
                    final AdContainer adContainer = (NativeAdContainer) getContainerById(adClickKey);
                    if (adContainer == null) {
                        notifyClick(context, request.getAdUnit(), request.getPlacement());
                    } else {
                        notifyClick(context, adContainer.getAdUnit(), adContainer.getPlacement());
                    }
                    if (createController().isCacheEnabled()) {
                        if (callbackClick != null) {
                            callbackClick.onAdClicked();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    if (createController().isCacheEnabled()) {
                        String adId = getKeyForUnit(adUnit);
                        AdCallback callbackClose = (NativeAdCallback) getCallbackById(adId);
                        if (callbackClose != null) {
                            callbackClose.onAdClosed();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }

                }

                @Override
                public void onAdFailedToLoad(final LoadAdError loadError) {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    final String adId = getKeyForUnit(adUnit);
                    LoadCallback callback2 = (NativeAdCallback) getCallbackById(adId);
                    NativeAdContainer adContainer2 = (NativeAdContainer) getContainerById(adId);
                    if (adContainer2 == null) {
                        adContainer2 = request;
                    }
                    setState(adContainer2.getAdUnit(), adId, 2);
                    if (!TextUtils.isEmpty(adContainer2.getAdUnit().getUnitId()) && contextRef.get() != null && createController().isRetryEnabled()) {
                        notifyFailure(((Context) contextRef.get()).getApplicationContext(), adContainer2, adId, new AdErrorInfo(loadError), callback);
                    }
                    pendingShows.remove(adContainer2.getAdUnit());
                    if (createController().isCacheEnabled()) {
                        if (callback2 != null) {
                            callback2.onFailed(loadError == null ? null : new AdErrorInfo(loadError));
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(loadError == null ? null : new AdErrorInfo(loadError));
                        }
                    }


                }

                @Override
                public void onAdImpression() {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    String adId = getKeyForUnit(adUnit);
                    AdCallback callbackImpression = (NativeAdCallback) getCallbackById(adId);
                    AdContainer adContainer2 = (NativeAdContainer) getContainerById(adId);
                    if (adContainer2 == null) {
                        adContainer2 = request;
                    }
                    if (pendingShows.get(adContainer2.getAdUnit()) != null && Boolean.FALSE.equals(pendingShows.get(adContainer2.getAdUnit()))) {
                        pendingShows.remove(adContainer2.getAdUnit());
                        notifyImpression(context, adContainer2.getAdUnit(), adContainer2.getPlacement());
                    }
                    if (createController().isCacheEnabled()) {
                        if (callbackImpression != null) {
                            callbackImpression.onAdImpression();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdImpression();
                        }
                    }
                }

                @Override
                public void onAdOpened() {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    if (createController().isCacheEnabled()) {
                        String adId = getKeyForUnit(adUnit);
                        AdCallback callbackOpen = (NativeAdCallback) getCallbackById(adId);
                        if (callbackOpen != null) {
                            callbackOpen.onAdOpened();
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdOpened();
                        }
                    }


                }
            };
            final NativeAd.OnNativeAdLoadedListener onAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
                public AdUnit adUnit = request.getAdUnit();

                @Override
                public void onNativeAdLoaded(@NonNull final NativeAd nativeAd) {
                    String adId = getKeyForUnit(adUnit);
                    LoadCallback callbackRef = (NativeAdCallback) getCallbackById(adId);
                    NativeAdContainer container = (NativeAdContainer) getContainerById(adId);
                    if (container == null) {
                        container = request;
                    }
                    if (TextUtils.isEmpty(adId)) {
                        return;
                    }

                    container.getAdUnit().setLoadedTime(System.currentTimeMillis());
                    container.setLoadTime(container.getAdUnit().getLoadedTime());
                    setState(container.getAdUnit(), adId, 1);
                    storeAd(container.getAdUnit(), adId, nativeAd);
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    if (createController().isCacheEnabled()) {
                        if (callbackRef != null) {
                            callbackRef.onLoaded(new NativeAdWrapper(nativeAd).getNativeAd());
                        }
                    } else {
                        if (callback != null) {
                            callback.onLoaded(new NativeAdWrapper(nativeAd).getNativeAd());
                        }
                    }
                    attachAdView(context, container, callback);
                }
            };
            synchronized (lock) {

                // a load for this unit is already running: wait for its result
                if (!request.isForceLoad() && getState(request.getAdUnit(), key) == 0) {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    startLoad(request.getAdUnit(), adListener);
                    nativeAdListeners.put(request.getAdUnit(), onAdLoadedListener);
                    return;
                } else {
                    setState(request.getAdUnit(), key, 0);
                }
            }
            final long now = System.currentTimeMillis();
            request.getAdUnit().setRequestTime(now);
            request.setLoadTime(now);
            cancelTimeout(request.getAdUnit());
            nativeAdListeners.remove(request.getAdUnit());
            AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
            removeAdListener(request.getAdUnit());
            cancelLoad(key);
            AdLoader.Builder builder = new AdLoader.Builder((Context) contextRef.get(), request.getAdUnit().getUnitId());
            builder.forNativeAd(onAdLoadedListener);
            builder.withNativeAdOptions(request.getNativeAdOptions());
            builder.withAdListener(adListener).build().loadAds(new AdRequest.Builder().setHttpTimeoutMillis(createController().getTimeoutMillis()).build(), request.getAdCount());
            return;
        }

        if (getCallbackById(key) != null && getState(request.getAdUnit(), key) == 1) {
            if (!request.isSilent()) {
                onClick(context, request.getAdUnit(), request.getPlacement());
            }
            if (!hasTimeoutTask(request.getAdUnit())) {
                attachAdView(context, request, callback);
            }
            ((NativeAdCallback) getCallbackById(key)).onLoaded(new NativeAdWrapper(ad));
        }
    }

    @Override
    public void requestAd(NativePreloadRequest request, @Nullable final AdCallback<NativeAd> listener) {

        if (!AdManager.getInstance().isAdEnabled()) {
            if (listener != null) {
                listener.onFailed(null);
            }
            return;
        }

        if (request == null || request.getAdUnit() == null || TextUtils.isEmpty(request.getAdUnit().getUnitId())) {
            if (listener != null) {
                listener.onFailed(null);
            }
            return;
        }

        if (AdManager.getInstance().isTestMode()) {
            String adId = StringCipher.decode(new byte[]{}, new byte[]{});
            request.getAdUnit().setUnitId(adId);
        }
        NativeAd ad = getAd(request.getAdUnit(), "");
        if (!createController().isCacheEnabled() || ad == null || isExpired(request.getAdUnit())) {
            request.getAdUnit().setErrorCode(-1);

            synchronized (lock) {
                if (!request.isForceLoad() && getState(request.getAdUnit(), "") == 0) {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onFailed(null);
                    }
                    return;
                } else {
                    setState(request.getAdUnit(), "", 0);
                }
            }

            // Forwards the ad events to the listener and to a listener waiting on this ad unit.
            final AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    request.getAdUnit().setType(1).setExpireMillis(3000000L);
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadError) {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    setState(request.getAdUnit(), "", 2);
                    if (listener != null) {
                        listener.onFailed(loadError == null ? null : new AdErrorInfo(loadError));
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdFailedToLoad(loadError);
                    }
                }

                @Override
                public void onAdImpression() {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdImpression();
                    }
                }

                @Override
                public void onAdOpened() {
                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onAdOpened();
                    }
                    if (getAdListener(request.getAdUnit()) != null) {
                        getAdListener(request.getAdUnit()).onAdOpened();
                    }
                }
            };
            final NativeAd.OnNativeAdLoadedListener onAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    request.getAdUnit().setLoadedTime(System.currentTimeMillis());
                    setState(request.getAdUnit(), "", 1);
                    storeAd(request.getAdUnit(), "", nativeAd);

                    AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
                    if (listener != null) {
                        listener.onLoaded(new NativeAdWrapper(nativeAd).getNativeAd());
                    }

                    if (nativeAdListeners.get(request.getAdUnit()) != null) {
                        nativeAdListeners.get(request.getAdUnit()).onNativeAdLoaded(nativeAd);
                    }
                }
            };
            AdLogger.debug(tag, StringCipher.decode(new byte[]{}, new byte[]{}));
            removeAdListener(request.getAdUnit());
            AdLoader.Builder builder = new AdLoader.Builder(AdManager.getInstance().getContext(), request.getAdUnit().getUnitId());
            builder.forNativeAd(onAdLoadedListener);
            builder.withNativeAdOptions(request.getNativeAdOptions());
            builder.withAdListener(adListener).build().loadAds(new AdRequest.Builder().setHttpTimeoutMillis(createController().getTimeoutMillis()).build(), 1);

            return;
        }
        if (!request.isForceLoad() && !isUnavailable(request.getAdUnit(), "") && getState(request.getAdUnit(), "") == 1 && !isExpired(request.getAdUnit())) {
            if (getCallbackRef() != null) {
                ((NativeAdCallback) getCallbackRef()).onLoaded(new NativeAdWrapper(ad));
            }
        }
    }



}
