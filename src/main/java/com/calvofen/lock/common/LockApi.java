/*
 * Retrofit GET of a per-call URL whose streamed response body an Observable emits.
 */
package com.calvofen.lock.common;

import retrofit2.http.GET;
import io.reactivex.Observable;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface LockApi {
    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url String str);
}
