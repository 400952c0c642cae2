/*
 * Reads and writes string, boolean and long values in one private SharedPreferences file, fetching
 * the instance from the given context on each call.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences 读写工具
 */
public class SharedPreferenceManager {

    /**
     * Changing this name points all reads at a different, empty store.
     */
    private static final String PREFERENCES_NAME = "gala_base_sdk";

    public static SharedPreferences getInstance(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        // commit() applies the edit synchronously and blocks the caller until it is persisted; its
        // success flag is discarded.
        getInstance(context).edit().putString(key, value).commit();
    }

    /**
     * defValue is returned when the key was never stored.
     */
    public static String getString(String key, String defValue, Context context) {
        return getInstance(context).getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        getInstance(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return getInstance(context).getBoolean(key, defValue);
    }

    public static void putLong(String key, long value, Context context) {
        getInstance(context).edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue, Context context) {
        return getInstance(context).getLong(key, defValue);
    }

    public static void remove(String key, Context context) {
        getInstance(context).edit().remove(key).commit();
    }
}
