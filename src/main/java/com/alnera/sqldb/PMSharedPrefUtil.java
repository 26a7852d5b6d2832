/*
 * Stores string and boolean settings in the app's default SharedPreferences and looks that file up
 * again on every call.
 */
package com.alnera.sqldb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PMSharedPrefUtil {
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setSetting(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void setSetting(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
