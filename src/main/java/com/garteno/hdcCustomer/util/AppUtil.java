/*
 * Two string helpers. One masks the middle of an 11-digit phone number with a regex. The other
 * compares dotted version strings segment by segment as integers.
 */
package com.garteno.hdcCustomer.util;

import android.text.TextUtils;

/**
 * App通用工具类
 */
public class AppUtil {

    /**
     * 隐藏手机号中间四位，如138****8000；非11位手机号原样返回
     */
    public static String replaceString(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        // The pattern must match the whole string as exactly 11 digits. For example "13812345678"
        // becomes "138****5678". Any other input matches nothing, so replaceAll returns it
        // unchanged.
        return phone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }

    /**
     * 按点分的各段数字比较版本号，如1.1.10大于1.1.9；缺少或非数字的段按0计，null按空版本计
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = TextUtils.isEmpty(version1) ? new String[0] : version1.split("\\.");
        String[] parts2 = TextUtils.isEmpty(version2) ? new String[0] : version2.split("\\.");
        // Loops to the longer length and pads the shorter version with zeros, so "1.0" equals
        // "1.0.0".
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // Only the sign of the result matters: negative, zero or positive.
            int diff = Integer.compare(versionPart(parts1, i), versionPart(parts2, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            // Segments are trimmed, so "1. 2" reads as 1.2.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
