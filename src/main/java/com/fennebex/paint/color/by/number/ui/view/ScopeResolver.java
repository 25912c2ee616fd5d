/*
 * Maps an app id to one of four scopes. Each scope's code runs from 0 to 3 in declaration order,
 * matching its ordinal.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.annotation.NonNull;

public interface ScopeResolver {

    enum Scope {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        public final int code;

        Scope(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @NonNull
    Scope resolve(@NonNull String appId);
}
