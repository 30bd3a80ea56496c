/*
 * Signs a request with the lowercase hex MD5 of package name, timestamp and param string joined by
 * colons; getTimestamp gives the millisecond clock value to pass in.
 */
package com.amap.api.col._3nsl;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The request signature (scode): an MD5 digest over the package name, timestamp and param string.
 */
public final class SignUtil {
    private SignUtil() {
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String sign(Context context, String timestamp, String paramString) {
        try {
            String input = context.getPackageName() + ":" + timestamp + ":" + paramString;
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes to two hex digits, so the 16-byte digest
                // becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, a null context included, returns an empty string instead of throwing.
            return "";
        }
    }
}
