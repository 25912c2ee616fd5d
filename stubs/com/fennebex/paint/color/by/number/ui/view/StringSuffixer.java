package com.fennebex.paint.color.by.number.ui.view;

/**
 * Stand-in for the ad framework's string decoder (like StringDecoder). The calls pass stripped
 * (empty) arrays, and the hidden strings are not to be restored: this always gives "".
 */
public final class StringSuffixer {
    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
