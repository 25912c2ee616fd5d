/*
 * A callback contract for a Tapjoy placement: the success or failure of its request, purchase and
 * reward requests raised by its content, and the content becoming ready, shown, failing or
 * dismissed. Each method receives the placement involved.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJPlacement;

public interface TapjoyPlacementCallbacks {

    void onRequestSuccess(final TJPlacement placement);

    void onRequestFailure(final TJPlacement placement);

    void onPurchaseRequest(final TJPlacement placement, final TJActionRequest request, final String productID, final int quantity);

    void onRewardRequest(final TJPlacement placement, final TJActionRequest request, final String itemID);

    void onContentReady(final TJPlacement placement);

    void onContentShow(final TJPlacement placement);

    void onContentError(final TJPlacement placement, final TapjoyError error);

    void onContentDismiss(final TJPlacement placement);
}
