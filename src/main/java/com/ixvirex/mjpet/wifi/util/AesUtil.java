/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and IV
 * held in static fields. encrypt first passes the text through StringCodec.encode, encrypts its
 * UTF-8 bytes and returns no-wrap Base64; decrypt undoes these steps in reverse order: Base64
 * decode, AES decrypt, then StringCodec.decode.
 */
package com.ixvirex.mjpet.wifi.util;

import com.ixvirex.mjpet.util.StringCodec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    private static String key = "123456789ABCDEFG";
    private static String iv = "16-Bytes--String";

    public static String decrypt(String src) {
        try {
            byte[] raw = (key).getBytes("ASCII");
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] encrypted = cipher.doFinal(Base64Util.decode(src));
            return StringCodec.decode(new String(encrypted, "utf-8"));
        } catch (Exception ex) {
            // Any failure, such as malformed Base64 or bad padding, yields null rather than an
            // exception, so callers must check for null.
            return null;
        }
    }

    /**
     * Unlike decrypt, this lets cipher and encoding errors propagate to the caller.
     */
    public static String encrypt(String src) throws Exception {
        src = StringCodec.encode(src);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(src.getBytes("utf-8"));
        return Base64Util.encode(encrypted);

    }

}
