package com.daldara.eSchoolSystem.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Keeps objects as JSON in the app's SharedPreferences, one key each.
 */
public class JSONReader {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public JSONReader(Context context) {
        preferences = context.getSharedPreferences("eSchoolSystem_json", Context.MODE_PRIVATE);
    }

    public void setModel(String key, Object model) {
        preferences.edit().putString(key, gson.toJson(model)).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public <T> T getModel(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    /**
     * One field of the JSON object stored under the key, or null when either is missing.
     */
    public String getJSONkeyString(String key, String field) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }
}
