package com.fennebex.paint.color.by.number.ui.view;

import java.util.Currency;
import java.util.Locale;

/** Currency symbols for prices. */
public final class CurrencyFormatter {
    private CurrencyFormatter() {
    }

    /** The symbol of an ISO 4217 code in the user's locale; the code itself if it is unknown. */
    public static String getSymbol(String currencyCode) {
        try {
            return Currency.getInstance(currencyCode).getSymbol(Locale.getDefault());
        } catch (Exception e) {
            return currencyCode;
        }
    }
}
