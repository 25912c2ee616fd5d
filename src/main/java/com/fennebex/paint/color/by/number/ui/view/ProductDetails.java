/*
 * Holds immutable billing product data in plain holders: a product carries either a list of
 * subscription offers or a single one-time offer. Each subscription offer has a token and a
 * pricing schedule of price phases. Prices are amounts in micros with a currency code. The lists
 * are stored as given, not copied.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.List;

/**
 * A product as the billing service describes it: a subscription with its offers and their
 * pricing phases, or a one-time product with its one offer.
 */
public class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String name;
    private final String description;
    private final List<SubscriptionOffer> subscriptionOffers;
    private final OneTimeOffer oneTimeOffer;

    public ProductDetails(String productId, String productType, String title, String name, String description,
                          List<SubscriptionOffer> subscriptionOffers, OneTimeOffer oneTimeOffer) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.name = name;
        this.description = description;
        this.subscriptionOffers = subscriptionOffers;
        this.oneTimeOffer = oneTimeOffer;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<SubscriptionOffer> getSubscriptionOffers() {
        return subscriptionOffers;
    }

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }

    public static final class SubscriptionOffer {
        private final String offerToken;
        private final PricingSchedule pricingSchedule;

        public SubscriptionOffer(String offerToken, PricingSchedule pricingSchedule) {
            this.offerToken = offerToken;
            this.pricingSchedule = pricingSchedule;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingSchedule getPricingSchedule() {
            return pricingSchedule;
        }
    }

    public static final class PricingSchedule {
        private final List<PricePhase> phases;

        public PricingSchedule(List<PricePhase> phases) {
            this.phases = phases;
        }

        public List<PricePhase> getPhases() {
            return phases;
        }
    }

    public static final class PricePhase {
        /**
         * Micros are millionths of the currency unit, so 4990000 with "USD" is 4.99 dollars.
         */
        public final long priceAmountMicros;
        public final String priceCurrencyCode;

        public PricePhase(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }
    }

    public static final class OneTimeOffer {
        /**
         * Same micros rule as a phase: 1990000 is 1.99 in priceCurrencyCode.
         */
        public final long priceAmountMicros;
        public final String priceCurrencyCode;

        public OneTimeOffer(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }
    }
}
