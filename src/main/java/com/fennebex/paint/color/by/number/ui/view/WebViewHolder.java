/*
 * Abstract handle that gives callers a Context and an optional WebView, with getExtras returning
 * null unless a subclass overrides it.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.util.Map;

public abstract class WebViewHolder {

    public abstract Context getContext();

    @Nullable
    public abstract WebView getWebView();

    public Map<String, Object> getExtras() {
        return null;
    }
}
