package com.fennebex.paint.color.by.number.ui.view;

/** What happens to a shown full-screen ad of type AD. */
public interface AdEventCallback<AD> {
    void onAdLoadError(AdErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();

    void onAdImpression();

    void onAdShowError(AdLoadResult adLoadResult);

    void onAdShowed();
}
