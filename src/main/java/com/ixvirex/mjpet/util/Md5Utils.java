/*
 * Produces lowercase hex MD5 digests of strings, either in full or as the middle 16 characters.
 */
package com.ixvirex.mjpet.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5Half(String s) {
        String result = md5(s) ;
        if (result != null) {
            // Characters 8 to 23 of the 32-character digest, a 16-character slice.
            return result.substring(8, 24);
        } else {
            return result ;
        }
    }

    public static String md5(String string) {
        byte[] hash;
        String result = null ;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuffer hex = new StringBuffer();
            for (byte b : hash) {
                // Masking turns the signed byte into 0 to 255; values below 16 get a leading zero,
                // so byte 5 becomes "05" and byte -1 becomes "ff".
                int i = (b & 0xFF) ;
                if (i < 0x10){
                    hex.append('0');
                }
                hex.append(Integer.toHexString(i));
            }
            result = hex.toString() ;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result ;
    }

}
