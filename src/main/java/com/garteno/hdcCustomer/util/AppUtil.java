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
        return phone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }
}
