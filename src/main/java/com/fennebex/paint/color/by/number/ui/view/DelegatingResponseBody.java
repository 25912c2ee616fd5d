package com.fennebex.paint.color.by.number.ui.view;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * A response body that reads through to another one. LockManager wraps a body in it to mark
 * "no newer version" for the next step of its download chain.
 */
public final class DelegatingResponseBody extends ResponseBody {
    private final ResponseBody delegate;

    public DelegatingResponseBody(ResponseBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        return delegate.source();
    }
}
