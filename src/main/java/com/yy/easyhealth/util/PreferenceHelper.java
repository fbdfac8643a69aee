/*
 * Reads and writes strings in the private SharedPreferences file named data. Every method
 * tolerates a null Context: reads then return the default value and writes do nothing.
 */
package com.yy.easyhealth.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static SharedPreferences getPrefs(Context context) {
        return context == null
                ? null
                : context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string.
     */
    public static String getString(Context context, final String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, final String key, final String defaultValue) {
        SharedPreferences sp = getPrefs(context);
        return sp != null ? sp.getString(key, defaultValue) : defaultValue;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sp = getPrefs(context);
        return sp == null ? null : sp.edit();
    }

    public static void putString(Context context, final String key, final String value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor != null) {
            // commit writes to disk synchronously on the calling thread, and its success result is
            // not checked.
            editor.putString(key, value).commit();
        }
    }
}
