/*
 * Computes the 16-byte MD5 hash of a byte array with the platform MessageDigest.
 */
package com.cyvolio.device.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Digest {

  public static byte[] digest(byte[] data) {
    // Stays null when MD5 is unavailable, so callers must handle a null result.
    byte[] result = null;
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(data, 0, data.length);
      result = md5.digest();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return result;
  }

}
