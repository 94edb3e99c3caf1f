/*
 * All methods use one private preferences file, fetched again from AppContext's application on
 * every call, so AppContext must already hold the application. Strings are stored as given.
 * Objects go through Gson to a JSON string under the key and are read back into the class the
 * caller names.
 */
package com.nk.lq.bike.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's settings: strings, and objects stored as Gson JSON.
 */
public class PreferenceStore {
    private static final String NAME = "bike_settings";

    private static SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "".
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String getStringOrDefault(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory copy at once, so the next get sees the value, and writes
        // it to disk later without blocking the caller.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        String json = prefs().getString(key, null);
        return json == null ? null : new Gson().fromJson(json, cls);
    }

    /**
     * A null value removes the key.
     */
    public static void putObject(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, new Gson().toJson(value)).apply();
        }
    }
}
