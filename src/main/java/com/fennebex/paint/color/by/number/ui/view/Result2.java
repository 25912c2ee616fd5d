/*
 * Pairs a retrofit Response with a Throwable. Each factory fills one of them and leaves the other
 * null.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.Objects;

import retrofit2.Response;

import javax.annotation.Nullable;

/** Wrapper for either a response or error. */
public final class Result2<T> {
    /**
     * A null error makes requireNonNull throw NullPointerException with the message "error ==
     * null".
     */
    public static <T> Result2<T> error(Throwable error) {
        if (error == null) {
            Objects.requireNonNull(error, "error == null");
        }
        return new Result2<>(null, error);
    }

    /**
     * Likewise throws NullPointerException for a null response, so an instance from either factory
     * always holds one non-null value.
     */
    public static <T> Result2<T> response(Response<T> response) {
        if (response != null) {
             return new Result2<>(response, null);
        } else {
            Objects.requireNonNull(response, "response == null");
            return new Result2<>(response, null);
        }
    }

    public final @Nullable Response<T> response;
    public final @Nullable Throwable error;

    public Result2(@Nullable Response<T> response, @Nullable Throwable error) {
        this.response = response;
        this.error = error;
    }
}
