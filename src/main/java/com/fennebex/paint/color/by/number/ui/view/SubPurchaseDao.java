/*
 * Wraps a LiveTable of owned subscriptions. insert replaces any row with the same productId, so
 * the table holds at most one row per product, and deleteByProductId removes that row. The two
 * queries expose all rows and their count as LiveData.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.lifecycle.LiveData;

import com.billing.pay.db.LiveTable;

import java.util.List;

/** Table of owned subscriptions, keyed by productId. */
public class SubPurchaseDao {
    private final LiveTable<SubPurchase> table = new LiveTable<>();

    public void insert(SubPurchase purchase) {
        table.write(rows -> {
            rows.removeIf(r -> r.productId.equals(purchase.productId));
            rows.add(purchase);
        });
    }

    public void deleteByProductId(String productId) {
        table.write(rows -> rows.removeIf(r -> r.productId.equals(productId)));
    }

    public LiveData<List<SubPurchase>> getAllSubPurchases() {
        return table.query(rows -> rows);
    }

    public LiveData<Integer> getSubCount() {
        return table.query(List::size);
    }
}
