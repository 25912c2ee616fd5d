package com.fennebex.paint.color.by.number.ui.view;

/** Why an ad failed to load or show. */
public class AdErrorInfo {
    public final int code;
    public final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
