/*
 * Reads a named file from the app's private files directory and returns its whole content as a
 * UTF-8 string.
 */
package com.garteno.hdcCustomer.util;

import com.garteno.hdcCustomer.HdcCustomerApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Json本地存储工具类
 */
public class JsonUtil {

    /**
     * 读取应用files目录下保存的json，文件不存在时返回null
     */
    public static String getJsonFromDisk(String fileName) throws IOException {
        // The directory comes from the static HdcCustomerApplication.applicationInstance, so that
        // instance must be set before this is called.
        File file = new File(HdcCustomerApplication.applicationInstance.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        // Bytes are collected in 1 KB chunks and decoded once at the end. This keeps multi-byte
        // characters that straddle chunks intact. Read errors propagate as IOException.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
