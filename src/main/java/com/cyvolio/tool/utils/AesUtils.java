/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key that keyOf makes by passing the
 * key string's UTF-8 bytes through Md5Digest. encrypt puts a fresh random IV in front of the
 * cipher text and Base64-encodes both, and decrypt splits that layout apart again. The two methods
 * share no state, only the transformation name and the 16-byte IV layout.
 */
package com.cyvolio.tool.utils;

import android.util.Base64;

import com.cyvolio.device.digest.Md5Digest;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC. The key is the 16-byte MD5 of the key string; the output is Base64 of a random IV
 * followed by the cipher text, so decrypt(key, encrypt(key, s)) gives s back.
 */
public class AesUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String key, String plain) throws Exception {
        byte[] iv = new byte[16];
        // A new random IV on every call means that encrypting the same text twice gives different
        // outputs.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 bytes are the IV that encrypt wrote; the cipher text runs from offset 16 to
        // the end.
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(in, 0, 16));
        byte[] plain = cipher.doFinal(in, 16, in.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keyOf(String key) {
        return new SecretKeySpec(Md5Digest.digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
