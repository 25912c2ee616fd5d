/*
 * Handles a click on a banner ad. It removes both overlays from their container, opens the ad's
 * target, reports the click and may finish the ad session. An app link takes priority over a click
 * URL. The report is sent whichever branch runs, even when neither link is set.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerController owner;
    public final OverlayView firstOverlay;
    public final RelativeLayout container;
    public final OverlayView secondOverlay;
    public final AdItem item;

    public BannerClickListener(BannerController owner, OverlayView firstOverlay, RelativeLayout container, OverlayView secondOverlay, AdItem item) {
        this.owner = owner;
        this.firstOverlay = firstOverlay;
        this.container = container;
        this.secondOverlay = secondOverlay;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Each overlay is released before it leaves the container. The container must be non-null
        // whenever an overlay is.
        if (this.firstOverlay != null) {
            this.firstOverlay.release();
            this.container.removeView(this.firstOverlay);
        }

        if (this.secondOverlay != null) {
            this.secondOverlay.release();
            this.container.removeView(this.secondOverlay);
        }

        ClickHandler handler = this.owner.clickHandler;
        AdItem ad = this.item;
        if (!TextUtils.isEmpty(ad.appLink)) {
            handler.session.linkLauncher.open(handler.context, ad.appLink, LinkOptions.from(ad.appLinkExtras));
            handler.session.linkOpened = true;
        } else if (!TextUtils.isEmpty(ad.clickUrl)) {
            Context context = handler.context;
            String url = ad.clickUrl;
            if (!TextUtils.isEmpty(url)) {
                // Any failure to start the view intent, such as no app being able to open the URL,
                // is swallowed so that the click is still reported.
                try {
                    context.startActivity((new Intent("android.intent.action.VIEW", Uri.parse(url))));
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
        handler.reporter.report(handler.session.adData, null);
        if (ad.finishOnClick) {
            AdSession.finish(handler.session);
        }
    }

}
