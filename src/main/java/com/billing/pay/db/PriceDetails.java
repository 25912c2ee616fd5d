/*
 * Turns a subscription pricing phase or a one-time offer into one flat PriceDetails through of,
 * copying the currency and amount alongside the product id and offer token.
 */
package com.billing.pay.db;

import com.fennebex.paint.color.by.number.ui.view.ProductDetails;

/** One price of a product: for a subscription one pricing phase of an offer. */
public class PriceDetails {
    public String productId;
    public String offerToken;
    public String currencyCode;
    public long amountMicros;

    public static PriceDetails pricingPhase2PriceDetail(ProductDetails.PricePhase phase, String offerToken, String productId) {
        return of(productId, offerToken, phase.priceCurrencyCode, phase.priceAmountMicros);
    }

    public static PriceDetails oneTimePurchaseOff2PriceDetail(ProductDetails.OneTimeOffer offer, String offerToken, String productId) {
        return of(productId, offerToken, offer.priceCurrencyCode, offer.priceAmountMicros);
    }

    /**
     * Each value is copied as given, so null ids or tokens pass through unchanged.
     */
    private static PriceDetails of(String productId, String offerToken, String currencyCode, long amountMicros) {
        PriceDetails details = new PriceDetails();
        details.productId = productId;
        details.offerToken = offerToken;
        details.currencyCode = currencyCode;
        details.amountMicros = amountMicros;
        return details;
    }

    @Override
    public String toString() {
        // Gives for example "sub_1 990000 USD", with the raw amount unconverted.
        return productId + " " + amountMicros + " " + currencyCode;
    }
}
