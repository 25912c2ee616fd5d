package com.fennebex.paint.color.by.number.ui.view;

/**
 * Stand-in for the code's string decoder. The first commit's calls pass stripped (empty)
 * arrays, and the hidden strings are not to be restored: this decodes nothing and always
 * gives the empty string.
 */
public final class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
