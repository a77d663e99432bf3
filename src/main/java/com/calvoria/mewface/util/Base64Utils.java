/*
 * Wraps android.util.Base64 with DEFAULT flags, so encoded text is wrapped at 76 characters per
 * line and ends with a newline.
 */
package com.calvoria.mewface.util;

import android.util.Base64;

/**
 * BASE64编码/解码 (android.util.Base64, DEFAULT flags)
 */
public final class Base64Utils {

    /**
     * android.util.Base64 throws IllegalArgumentException when str is not valid Base64.
     */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
