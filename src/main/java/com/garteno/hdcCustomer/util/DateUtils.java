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
        // Uses the 24-hour pattern, so values run from "00" to "23".
        return new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
    }

    /**
     * 播放时间换成毫秒，时间如 JCUtils.stringForTime 所写："mm:ss" 或 "HH:mm:ss"
     */
    public static int toMillis(String time) {
        // Horner-style accumulation: "01:02:03" gives ((1·60)+2)·60+3 = 3723 s, then 3723000 ms. A
        // non-numeric part throws NumberFormatException.
        int seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        return seconds * 1000;
    }
}
