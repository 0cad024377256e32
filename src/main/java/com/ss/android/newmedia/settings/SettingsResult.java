/*
 * Both objects start empty, so readers never get null; hasDefaults tells whether the answer
 * actually carried defaults.
 */
package com.ss.android.newmedia.settings;

import org.json.JSONObject;

/**
 * The app settings that the server sent: its settings for the app, and, when asked for, the
 * defaults of the user's own settings.
 */
public class SettingsResult {
    public boolean hasDefaults;
    public JSONObject defaultSettings = new JSONObject();
    public JSONObject appSettings = new JSONObject();
}
