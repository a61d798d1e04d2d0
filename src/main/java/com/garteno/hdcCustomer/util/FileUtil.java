/*
 * Recursive helpers that walk a tree with listFiles. One adds up file lengths. The other deletes
 * everything beneath a directory.
 */
package com.garteno.hdcCustomer.util;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 获取文件夹大小(字节)，含子文件夹；传入文件时返回文件大小
     */
    public static long getFolderSize(File file) {
        // A null or missing path counts as zero bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, and that case is treated as an empty folder.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件夹下的所有文件(保留文件夹本身)；传入文件时删除该文件
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.exists()) {
            return;
        }
        if (directory.isFile()) {
            directory.delete();
            return;
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File child : files) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory. Every delete result is ignored, so undeletable entries remain
                // silently.
                if (child.isDirectory()) {
                    deleteFilesByDirectory(child);
                }
                child.delete();
            }
        }
    }
}
