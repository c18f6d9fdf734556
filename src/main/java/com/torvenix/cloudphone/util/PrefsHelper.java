/*
 * Static helpers over private SharedPreferences files: a common file, an error file, a raw-data
 * file and files named by the caller. Most methods go through getPreferences(String), which
 * depends on the context stored by setContext. Without that context, the boolean getters return
 * false and the string getters return their default. The int, float, long, list and write methods
 * use the result directly and need setContext to have run. Writes commit synchronously, and most
 * return commitEditor's result, which turns exceptions into false.
 */
package com.torvenix.cloudphone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类释义：SharedPreferences辅助器
 */
public final class PrefsHelper {

    /**
     * Kept for the life of the process by this static field.
     */
    private static Context appContext;
    private static String ERROR_PREFS_NAME = "ERROR";
    private static String COMMON_PREFS_NAME = "BAMENCommon";
    private static String DATA_PREFS_NAME = "DATA_RAW";
    public static final String AD_URL_KEY = "ad_url";

    public static void setContext(Context context){
        appContext = context;
    }


    /**
     * Returns null until setContext has stored a non-null context.
     */
    public static SharedPreferences getPreferences(String PREFNAME) {
        if (appContext != null) {
            return appContext.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE);
        }
        return null;
    }

    private static SharedPreferences getPreferences(Context context, String PREFNAME) {
        if (context != null) {
            return context.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE);
        }
        return null;
    }

    /**
     * With no context this returns false, whatever defValue is.
     */
    private static boolean getCommonBoolean(String key, boolean defValue) {
        SharedPreferences sp = getPreferences(COMMON_PREFS_NAME);
        return sp != null && sp.getBoolean(key, defValue);
    }
    /**
     * Reads through the stored context; the context argument is not used.
     */
    public static boolean getCommonBoolean(Context context,String key, boolean defValue) {
        SharedPreferences sp = getPreferences(COMMON_PREFS_NAME);
        return sp != null && sp.getBoolean(key, defValue);
    }
    /**
     * Uses the given context and any file name; a missing key reads as false.
     */
    public static boolean getBooleanFrom(Context context ,String PREFNAME,String key) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFNAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * The result of commit is discarded.
     */
    public static void putBooleanTo(Context context ,String PREFNAME,String key,boolean value) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFNAME, Context.MODE_PRIVATE);
        Editor e = sp.edit();
        e.putBoolean(key, value);
        e.commit();
    }


    public static boolean getCommonBoolean(String key) {
        return getCommonBoolean(key, false);
    }

    public static boolean putCommonBoolean(String key, boolean value) {
        Editor e = getPreferences(COMMON_PREFS_NAME).edit();
        e.putBoolean(key, value);
        return commitEditor(e);
    }


    private static int getCommonInt(String key, int defValue) {
        return getPreferences(COMMON_PREFS_NAME).getInt(key, defValue);
    }

    /**
     * A -1 from the int, float and long getters means either a missing key or a stored -1.
     */
    public static int getCommonInt(String key) {
        return getCommonInt(key, -1);
    }

    public static boolean putCommonInt(String key, int value) {
        Editor e = getPreferences(COMMON_PREFS_NAME).edit();
        e.putInt(key, value);
        return commitEditor(e);
    }


    private static float getCommonFloat(String key, float defValue) {
        return getPreferences(COMMON_PREFS_NAME).getFloat(key, defValue);
    }

    public static float getCommonFloat(String key) {
        return getCommonFloat(key, -1);
    }

    public static boolean putCommonFloat(String key, float value) {
        Editor e = getPreferences(COMMON_PREFS_NAME).edit();
        e.putFloat(key, value);
        return commitEditor(e);
    }


    private static long getCommonLong(String key, long defValue) {
        return getPreferences(COMMON_PREFS_NAME).getLong(key, defValue);
    }

    public static long getCommonLong(String key) {
        return getCommonLong(key, -1);
    }

    public static boolean putCommonLong(String key, long value) {
        Editor e = getPreferences(COMMON_PREFS_NAME).edit();
        e.putLong(key, value);
        return commitEditor(e);
    }


    public static String getCommonString(String key) {
        return getCommonString(key, null);
    }

    /**
     * Both a missing context and a missing key give defValue.
     */
    public static String getCommonString(String key, String defValue) {
        SharedPreferences sp = getPreferences(COMMON_PREFS_NAME);
        if (sp == null) {
            return defValue;
        }
        return sp.getString(key, defValue);
    }


    /**
     * Uses appContext directly and returns commit's result without going through commitEditor, so
     * exceptions propagate to the caller.
     */
    public static boolean putRawString(String key, String value) {
        Editor e = appContext.getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE).edit();
        e.putString(key, value);
        return e.commit();
    }


    public static boolean putCommonString(String key, String value) {
        Editor e = getPreferences(COMMON_PREFS_NAME).edit();
        e.putString(key, value);
        return commitEditor(e);
    }


    /**
     * All error entries as key to value; the map is raw-typed.
     */
    public static Map getAllErrors() {
        return getPreferences(ERROR_PREFS_NAME).getAll();
    }

    public static void removeError(String key) {
        SharedPreferences.Editor e = getPreferences(ERROR_PREFS_NAME).edit();
        e.remove(key);
        commitEditor(e);
    }

    public static boolean putErrorString(String key, String value) {
        Editor e = getPreferences(ERROR_PREFS_NAME).edit();
        e.putString(key, value);
        return commitEditor(e);
    }

    /**
     * The removal is committed immediately, but the result is not returned.
     */
    public static void removeCommon(String key) {
        SharedPreferences.Editor e = getPreferences(COMMON_PREFS_NAME).edit();
        e.remove(key);
        commitEditor(e);
    }

    /**
     * Uses the given context; the result of commit is discarded.
     */
    public static void putStringTo(Context context,String PREFNAME,String key, String value) {
        Editor e = context.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE).edit();
        e.putString(key, value);
        e.commit();
    }

    /**
     * 获取带前缀的字符串列表
     */
    public static List<String> getStringList(String spName, String countKey, String baseKey) {
        // Reads countKey as the size, then reads baseKey + index for each entry. For example,
        // countKey 2 with baseKey "item" reads item0 and item1, and a missing entry becomes a null
        // element. An unknown countKey gives an empty list.
        List<String> list = new ArrayList<>();
        int length = 0;
        String key = countKey;
        SharedPreferences sp = getPreferences(spName);
        length = sp.getInt(key, 0);
        for (int i = 0; i < length; i++) {
            list.add(sp.getString(baseKey + i, null));
        }
        return list;
    }

    /**
     * 保存带有前缀的字符串列表
     */
    public static boolean putStringList(String spName, String countKey, String baseKey, List<String> tempList) {
        // Writes the count and every entry in one editor. Saving three items and then two leaves
        // item2 stored, but getStringList skips it because it reads only count entries.
        Editor e = getPreferences(spName).edit();
        String startKey = baseKey;
        e.putInt(countKey, tempList.size());
        for (int i = 0; i < tempList.size(); i++) {
            e.putString(startKey + i, tempList.get(i));
        }
        e.commit();
        return commitEditor(e);
    }

    @Deprecated
    public static void clearCommon() {
        SharedPreferences pref = getPreferences(COMMON_PREFS_NAME);
        Editor e = pref.edit();
        e.clear();
    }

    /**
     * Catches any exception from commit and reports it as false.
     */
    private static boolean commitEditor(SharedPreferences.Editor editor) {
        boolean result = false;
        try {
            result = editor.commit();
        } catch (Exception e) {
        }
        return result;
    }

}
