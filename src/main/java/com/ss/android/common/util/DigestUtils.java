/*
 * Hashes the string's UTF-8 bytes and writes each of the 16 digest bytes as two lower-case hex
 * digits, 32 characters in all.
 */
package com.ss.android.common.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as lower-case hex; the app keys its image files by the MD5 of their URL.
 */
public class DigestUtils {

    /** Null for a null string. */
    public static String md5Hex(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The shift and mask take the high and low four bits even of a negative byte: -85,
                // which is 0xab, gives a then b.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so neither failure is expected.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
