/*
 * Turns an image Uri into a readable file path. A file Uri gives its path directly. A content Uri
 * is first queried for the MediaStore DATA column. When that yields no existing file, the content
 * is streamed into a new file in the app cache and that copy's path is returned.
 */
package com.garteno.hdcCustomer.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片裁剪工具类
 */
public class CropUtil {

    /**
     * 由图片Uri获取文件路径；取不到路径时把内容复制到缓存目录并返回该文件路径，失败返回null
     */
    public static String getPath(Context context, Uri uri) {
        // The path is returned without checking that the file exists.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor. If the DATA column is missing,
        // getColumnIndexOrThrow throws, the catch absorbs it, and the copy below runs.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // A recorded path that no longer exists also falls through to the copy.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timestamp keeps copies from repeated calls apart. Nothing here deletes them.
        File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
