/*
 * Keeps string values in the private ty_sp preferences file through one lazily made shared
 * instance; a missing key reads back as an empty string.
 */
package com.ty.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ty.App;

/**
 * Values that outlive a restart, kept in the app's SharedPreferences.
 */
public class SpUtils {

    private static SpUtils instance;

    public static SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return App.getApplication().getSharedPreferences("ty_sp", Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return preferences().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // commit() writes at once, so the value is stored before this method returns.
        preferences().edit().putString(key, value).commit();
    }
}
