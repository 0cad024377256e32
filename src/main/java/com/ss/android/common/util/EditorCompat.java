/*
 * apply updates memory at once and writes to disk later, reporting no result.
 */
package com.ss.android.common.util;

import android.content.SharedPreferences;

/**
 * Saves preference edits in the background.
 */
public class EditorCompat {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
