/*
 * Hashes text by encoding it as UTF-8, running it through Md5Digest and writing each digest byte
 * as two lower-case hex digits.
 */
package com.cyvolio.tool.utils;

import com.cyvolio.device.digest.Md5Digest;

import java.nio.charset.StandardCharsets;

/**
 * md5: lower-case hex MD5 of the UTF-8 text. Passwords are sent and stored as it, and the keys of
 * the local encryption (UserPrefs) are made with it.
 */
public class CryptoUtils {

    public static String md5(String text) {
        byte[] digest = Md5Digest.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // b & 0xff turns the signed byte into 0..255, so a byte of -1 prints as "ff" and not
            // as a sign-extended value.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
