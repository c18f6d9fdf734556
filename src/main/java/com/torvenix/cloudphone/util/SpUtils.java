/*
 * Stores and loads values in SharedPreferences. put and get pick the typed accessor from the
 * runtime class of the value or default, and objects travel as Gson JSON strings. Every alias
 * method funnels into put, get, putString or getObject, so their type rules hold for all callers.
 */
package com.torvenix.cloudphone.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences access. Plain values live in one default file and are read back by the type of
 * the default value; objects are stored as JSON under a named file and key.
 */
public class SpUtils {

    /**
     * get reads only this file. A value written with another fileName can be read back only
     * through getObject, or by opening that file directly.
     */
    public static final String FILE_NAME = "share_data";

    /**
     * One Gson instance serves every call. Gson is thread-safe once built.
     */
    private static final Gson gson = new Gson();

    public static void put(Context context, String key, Object value) {
        put(context, FILE_NAME, key, value);
    }

    public static void put(Context context, String fileName, String key, Object value) {
        // apply writes to disk asynchronously, but the in-memory value is visible at once to later
        // reads in the same process.
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, so a Double of 1.5 becomes the string
            // "1.5". Putting a null string into SharedPreferences removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type chooses the accessor, so it must match the stored type. For example,
        // an int read with the default "" makes getString throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default makes an absent key return null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        put(context, fileName, key, value);
    }

    public static void putObject(Context context, String fileName, String key, Object object) {
        putString(context, fileName, key, gson.toJson(object));
    }

    public static void saveObject(Context context, String fileName, String key, Object object) {
        putObject(context, fileName, key, object);
    }

    public static <T> T getObject(Context context, String fileName, String key, Class<T> type) {
        String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        // An absent key gives null without calling Gson. Otherwise Gson builds an instance of type
        // from the stored JSON.
        return json == null ? null : gson.fromJson(json, type);
    }
}
