/*
 * Computes an MD5 digest of a string's UTF-8 bytes and renders it as hex text.
 */
package com.os.aucauc.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryAndDecry {

    private EncryAndDecry() {}

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMd5String(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps a negative byte to 0–255 before formatting, and %02x
                // keeps a leading zero, so byte 0x0f prints as 0f.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so these checked exceptions cannot
            // occur and are rethrown unchecked.
            throw new AssertionError(e);
        }
    }
}
