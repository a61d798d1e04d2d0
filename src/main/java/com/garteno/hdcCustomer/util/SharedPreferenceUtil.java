/*
 * Static wrapper around one private SharedPreferences file named hdcCustomer, which is opened when
 * the class loads. HdcCustomerApplication.applicationInstance must therefore already be set before
 * any method is first used. All writers apply changes asynchronously except saveString, which
 * commits and reports success. Readers return fixed defaults for missing keys. Maps are stored as
 * one Gson JSON string per key and read back into HashMaps with string keys.
 */
package com.garteno.hdcCustomer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garteno.hdcCustomer.HdcCustomerApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 本地化存储信息的SharedPreferences的工具类
 */
public class SharedPreferenceUtil {
    private static SharedPreferences instance = null;

    static {
        if (null == instance) {
            instance = HdcCustomerApplication.applicationInstance.getSharedPreferences("hdcCustomer", Context.MODE_PRIVATE);
        }
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background; it
        // returns nothing, so a failed write is not reported here.
        instance.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        instance.edit().putBoolean(key, value).apply();
    }


    public static void putInt(String key, int value) {
        instance.edit().putInt(key, value).apply();
    }


    public static boolean getBoolean(String key) {
        // A missing key reads as true.
        return instance.getBoolean(key, true);
    }


    public static int getInt(String key) {
        // A missing key reads as -1.
        return instance.getInt(key, -1);
    }

    public static String getString(String key) {
        return instance.getString(key, "");
    }

    public static void delete(String key) {
        instance.edit().remove(key).apply();
    }

    /**
     * Only the first extra argument is used as the default, and with none the default is an empty
     * string. A plain one-argument call resolves to the non-varargs getString above.
     */
    public static String getString(String key, String... defValue) {

        if (defValue.length > 0) {
            return instance.getString(key, defValue[0]);
        } else {
            return instance.getString(key, "");
        }

    }

    public static boolean saveString(String key, String value) {
        // commit() writes synchronously and returns whether the write succeeded, unlike the
        // apply-based put methods.
        return instance.edit().putString(key, value).commit();
    }

    public static String getStringByKey(String key) {
        return instance.getString(key, "");
    }

    /**
     * 将Map转成JSON字符串保存
     */
    public static <K,V> boolean putHashMapData(String key, Map<K,V>map) {
        boolean result =false;
        try {
            SharedPreferences.Editor editor = instance.edit();
            Gson gson = new Gson();
            // The whole map becomes one JSON string under key. If Gson throws, nothing is stored
            // and the method returns false.
            String objString = gson.toJson(map);
            editor.putString(key, objString);
            editor.apply();
            result =true;
        } catch (Exception e) {
            result =false;
            e.printStackTrace();
        }

        return result;
    }

    public static <V> HashMap<String,V> getHashMapData(String key, Class<V> clsV) {
        // Every stored value must be a JSON object, or the cast fails. Keys always come back as
        // strings: a map saved with Integer key 1 reads back with key "1". A key never saved gives
        // an empty map.
        String objString = instance.getString(key, "");
        HashMap<String,V> map = new HashMap<>();
        if (objString.isEmpty()) {
            return map;
        }
        Gson gson = new Gson();
        JsonObject obj = new JsonParser().parse(objString).getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();
        for(Map.Entry<String, JsonElement> entry : entrySet){
            String entryKey = entry.getKey();

            JsonObject value = (JsonObject) entry.getValue();
            map.put(entryKey, gson.fromJson(value, clsV));
        }
        Log.e("SharedPreferencesUtil", obj.toString());
        return map;
    }


}
