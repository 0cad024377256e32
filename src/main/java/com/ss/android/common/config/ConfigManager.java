/*
 * Keeps one app-wide instance on the application context; load() replaces its in-memory map with
 * every entry of the private "app_config" preferences, so the map is empty until load() runs.
 */
package com.ss.android.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's saved configuration (the "app_config" preferences), read into memory by load().
 */
public class ConfigManager {

    private static ConfigManager instance;

    private final Context context;
    private final Map<String, Object> values = new HashMap<String, Object>();

    private ConfigManager(Context context) {
        // Uses the application context, so the singleton holds no screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public synchronized void load() {
        SharedPreferences prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // The map is cleared first, so keys removed from the preferences also disappear here.
        values.clear();
        values.putAll(prefs.getAll());
    }
}
