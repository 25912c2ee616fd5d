package com.fennebex.paint.color.by.number.ui.view;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor of the lock-file download: lets the OkHttp cache keep each response and
 * makes it revalidate with the server on every request, so a newer version file is always seen.
 */
public final class CacheNetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request()).newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=0")
                .build();
    }
}
