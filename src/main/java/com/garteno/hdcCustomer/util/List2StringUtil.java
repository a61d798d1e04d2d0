/*
 * Turns a list into text and back using Java object serialization wrapped in Base64.
 */
package com.garteno.hdcCustomer.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * List与字符串互转(序列化后Base64)，用于SharedPreferences保存列表；元素须可序列化
 */
public class List2StringUtil {

    /**
     * List转字符串
     */
    public static String list2String(List<?> list) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // Throws NotSerializableException if any element cannot be serialized.
        oos.writeObject(list);
        // Closing flushes the stream, so toByteArray holds the complete serialized form.
        oos.close();
        // Base64.DEFAULT inserts line breaks, so decoding must use the same flag, as string2List
        // does.
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 字符串转List
     */
    public static List string2List(String str) throws IOException, ClassNotFoundException {
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            // The cast is unchecked: element types are not verified. A stored object that is not a
            // List throws ClassCastException.
            return (List) ois.readObject();
        } finally {
            ois.close();
        }
    }
}
