/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as hex.
 */
package com.garteno.hdcCustomer.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 */
public class SecurityUtil {

    /**
     * MD5加密，返回32位小写十六进制字符串
     */
    public static String encryptMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0–255, so -1 prints "ff". %02x pads,
                // so 0x0a prints "0a". Sixteen bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java requires every platform to support MD5 and UTF-8, so this branch only wraps an
            // unexpected error.
            throw new IllegalStateException(e);
        }
    }
}
