package com.fennebex.paint.color.by.number.ui.view;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {

    public static String sha1Hex(String s) throws
            NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 may encode a surrogate pair as one byte, so the encoded length is used.
        byte[] bytes = s.getBytes("iso-8859-1");
        sha.update(bytes, 0, bytes.length);
        byte[] sha1hash = sha.digest();
        return toHex(sha1hash);
    }

    /**
     * Turns bytes into a lowercase hex string.
     */
    public static String toHex(byte[] bytes) {
        // The output has two chars per byte, so a 20-byte SHA-1 digest gives 40 chars.
        StringBuilder buffer = new StringBuilder();
        int j;
        for (byte b : bytes) {
            j = b;
            // high nibble first, then low nibble
            for (int i = 0; i < 2; i++) {
                // i=0 shifts by 4 for the high nibble and i=1 by 0 for the low one. The mask drops
                // the sign bits, so byte 0xAB becomes "ab".
                int nibble = (j >>> (4 - 4 * i)) & 0x0f;
                if (nibble >= 0 && nibble <= 9) {
                    buffer.append((char) ('0' + nibble));
                } else {
                    buffer.append((char) ('a' + (nibble - 10)));
                }
            }
        }

        return buffer.toString();
    }
}
