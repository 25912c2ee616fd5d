package com.calvofen.lock.common;

import com.fennebex.paint.color.by.number.ui.view.GET;
import com.fennebex.paint.color.by.number.ui.view.Observable;
import com.fennebex.paint.color.by.number.ui.view.Streaming;
import com.fennebex.paint.color.by.number.ui.view.Url;

import okhttp3.ResponseBody;

/**
 * Downloads the file at the URL passed with each call; the body is read as a stream.
 */
public interface LockApi {
    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url String str);
}
