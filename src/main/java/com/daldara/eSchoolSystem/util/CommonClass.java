/*
 * Stores and reads string session values by key in a private preferences file. Writes use apply,
 * so later reads see them at once while the disk write happens in the background.
 */
package com.daldara.eSchoolSystem.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session's values, kept in the app's SharedPreferences.
 */
public class CommonClass {
    private final SharedPreferences preferences;

    public CommonClass(Context context) {
        preferences = context.getSharedPreferences("eSchoolSystem_session", Context.MODE_PRIVATE);
    }

    public void setSession(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getSession(String key) {
        // Null for a key never set.
        return preferences.getString(key, null);
    }
}
