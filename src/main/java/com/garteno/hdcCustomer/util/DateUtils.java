package com.garteno.hdcCustomer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 当前小时，两位数字，如"08"
     */
    public static String getHour() {
        return new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
    }
}
