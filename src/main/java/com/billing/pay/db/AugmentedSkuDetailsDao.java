/*
 * Stores product details in a LiveTable, one row per productId, and serves the rows of one type as
 * LiveData that each write to the table refreshes.
 */
package com.billing.pay.db;

import androidx.lifecycle.LiveData;

import com.fennebex.paint.color.by.number.ui.view.AugmentedSkuDetails;

import java.util.ArrayList;
import java.util.List;

/** Product details table, keyed by productId. */
public final class AugmentedSkuDetailsDao {
    private final LiveTable<AugmentedSkuDetails> table = new LiveTable<>();

    public void insert(AugmentedSkuDetails details) {
        table.write(rows -> {
            // Dropping any row with the same id first keeps productIds unique, so an update moves
            // the product to the end.
            rows.removeIf(r -> r.productId.equals(details.productId));
            rows.add(details);
        });
    }

    public void setCanPurchase(String productId, boolean canPurchase) {
        table.write(rows -> {
            for (AugmentedSkuDetails r : rows) {
                if (r.productId.equals(productId)) r.canPurchase = canPurchase;
            }
        });
    }

    public LiveData<List<AugmentedSkuDetails>> getAugmentSkuDetailsByType(String type) {
        return table.query(rows -> {
            List<AugmentedSkuDetails> list = new ArrayList<>();
            for (AugmentedSkuDetails r : rows) {
                // Calling equals on type lets rows with a null type simply not match.
                if (type.equals(r.type)) list.add(r);
            }
            return list;
        });
    }
}
