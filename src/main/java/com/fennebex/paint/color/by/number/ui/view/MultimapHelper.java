/*
 * Looks up the values for a key, returning an empty list when the multimap is null and otherwise
 * the result of its B call.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.applovin.exoplayer2.common.a.ap;

import java.util.Collection;
import java.util.Collections;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class MultimapHelper {
    public static Collection getValues(@NullableDecl ap multimap, Object key) {
        if (multimap == null) {
            return Collections.emptyList();
        }
        return multimap.B(key);
    }
}
