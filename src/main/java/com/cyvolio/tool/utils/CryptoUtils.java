package com.cyvolio.tool.utils;

import com.cyvolio.device.digest.Md5Digest;

import java.nio.charset.StandardCharsets;

/**
 * encrypt, md5 and hash are one function: lower-case hex MD5 of the UTF-8 text. encrypt must equal
 * md5, because the password stored at login (encrypt) is compared with md5 of the typed one.
 */
public class CryptoUtils {

    public static String md5(String text) {
        byte[] digest = Md5Digest.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String encrypt(String text) {
        return md5(text);
    }

    // 用于生成本地加密的key
    public static String hash(String text) {
        return md5(text);
    }
}
