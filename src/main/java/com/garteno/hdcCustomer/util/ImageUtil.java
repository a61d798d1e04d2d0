/*
 * Three independent bitmap helpers that can be chained. The first reads the Exif rotation of an
 * image file, the second rotates a bitmap by that angle, and the third writes a bitmap out as
 * JPEG.
 */
package com.garteno.hdcCustomer.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片处理工具类
 */
public class ImageUtil {

    /**
     * 读取图片Exif信息中的旋转角度
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle. Flipped or transposed orientations, a
            // missing tag, and an unreadable file all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将图片按角度旋转
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Returns the same instance for 0 degrees or null, so callers can't count on getting a new
        // bitmap.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the result. At 90 or 270 degrees the dimensions swap, so 4000×3000
        // becomes 3000×4000. The source bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按质量(0-100)压缩为JPEG并写入文件
     */
    public static void compressImageToFile(Bitmap bitmap, int quality, File file) {
        // With a null bitmap nothing is written and the file is left untouched.
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The boolean returned by compress is ignored. Android throws IllegalArgumentException
            // for a quality outside 0–100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            // Write failures are only logged, and the caller is not told.
            e.printStackTrace();
        }
    }
}
