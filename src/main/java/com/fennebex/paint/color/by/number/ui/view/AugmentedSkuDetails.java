/*
 * Turns a store product record into a Room row keyed by product id, with each offer's prices
 * grouped in a map. fromSkuDetails accepts only "subs" and "inapp" products and fills in the
 * prices and descriptive fields. getSinglePrice then reads the one price a product is expected to
 * have. The conversion does not set refreshTime or canPurchase, so they keep their defaults of 0
 * and true.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.billing.pay.db.PriceDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Entity
public class AugmentedSkuDetails {
    @NonNull
    @PrimaryKey
    public String productId;
    public String type;
    public String title;
    public String description;

    public String name;

    public long refreshTime;

    public boolean canPurchase = true;

    /**
     * Keys are offer tokens. For one-time products the single key is the product id, and its list
     * holds exactly one entry.
     */
    public Map<String, List<PriceDetails>> prices;

    /**
     * Returns null when prices is null, when the map is empty, or when its only list is empty.
     * Throws when there are two or more keys, or when the one list has two or more entries.
     * Example: a single subscription offer with two pricing phases yields a list of two, so this
     * throws.
     */
    public PriceDetails getSinglePrice() {
        if (prices == null) {
            return null;
        }
        if (prices.size() > 1) {
            throw new IllegalArgumentException("productId : " + productId + " has more than 1 offerToken");
        }

        PriceDetails detail = null;
        for (List<PriceDetails> fullPriceList : prices.values()) {
            if (fullPriceList.size() == 1) {
                detail = fullPriceList.get(0);
            } else if (fullPriceList.size() > 1) {
                throw new IllegalArgumentException("productId : " + productId + " offerToken has more than 1 prices");
            }
        }

        return detail;
    }


    public static AugmentedSkuDetails fromSkuDetails(@NonNull ProductDetails details) {
        final AugmentedSkuDetails augmentedSkuDetails = new AugmentedSkuDetails();
        final String type = details.getProductType();
        final String productId = details.getProductId();
        List<ProductDetails.SubscriptionOffer> subDetailsList = details.getSubscriptionOffers();
        // A "subs" product whose offer list is null falls through to the final branch and yields
        // null.
        if ("subs".equals(type) && subDetailsList != null) {
            Map<String, List<PriceDetails>> prices = new HashMap<>();
            for (ProductDetails.SubscriptionOffer subDetails : subDetailsList) {
                String offerToken = subDetails.getOfferToken();
                // Offers that share a token append their phases to the same list, in phase order.
                List<PriceDetails> priceDetailsList = prices.get(offerToken);
                if (priceDetailsList == null) {
                    priceDetailsList = new ArrayList<>();
                    prices.put(offerToken, priceDetailsList);
                }

                for (ProductDetails.PricePhase phase : subDetails.getPricingSchedule().getPhases()) {
                    PriceDetails priceDetails = PriceDetails.pricingPhase2PriceDetail(phase, offerToken, productId);
                    priceDetailsList.add(priceDetails);
                }
            }
            augmentedSkuDetails.prices = prices;
        } else if ("inapp".equals(type)) {
            Map<String, List<PriceDetails>> prices = new HashMap<>();

            ProductDetails.OneTimeOffer oneTimePurchaseOffer = details.getOneTimeOffer();
            if (oneTimePurchaseOffer == null) {
                return null;
            }
            // The product id is used as the map key, which gives getSinglePrice exactly one key
            // with a one-element list.
            String offerToken = productId;
            PriceDetails priceDetails = PriceDetails.oneTimePurchaseOff2PriceDetail(oneTimePurchaseOffer,offerToken,productId);
            prices.put(offerToken, Collections.singletonList(priceDetails));

            augmentedSkuDetails.prices = prices;

        } else {
            String message = "type is error " + type;
            return null;
        }
        augmentedSkuDetails.productId = productId;
        augmentedSkuDetails.type = type;
        augmentedSkuDetails.description = details.getDescription();
        augmentedSkuDetails.name = details.getName();
        augmentedSkuDetails.title = details.getTitle();

        return augmentedSkuDetails;
    }

    @Override
    public String toString() {
        return "AugmentedSkuDetails{" +
                "productId='" + productId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", name='" + name + '\'' +
                ", refreshTime=" + refreshTime +
                ", mPrices=" + prices +
                ", canPurchase=" + canPurchase +
                '}';
    }
}
