/*
 * Regex checks for mobile numbers and e-mail addresses that require the whole string to match.
 */
package com.garteno.hdcCustomer.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验工具类
 */
public class Validator {

    /**
     * 手机号：1开头的11位数字
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    /**
     * 邮箱
     */
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /**
     * 校验手机号
     */
    public static boolean isMobile(String mobile) {
        // Null gives false. Pattern.matches compiles the regex on every call.
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    /**
     * 校验邮箱
     */
    public static boolean isEmail(String email) {
        return email != null && Pattern.matches(REGEX_EMAIL, email);
    }
}
