/*
 * Makes AlertDialog builders whose theme follows the night flag: the device default dark theme at
 * night and the light one by day.
 */
package com.ss.android.newmedia;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialog builders themed for the day or night mode.
 */
public class CustomDialogs {

    public static AlertDialog.Builder createBuilder(Context context, boolean nightMode) {
        return new AlertDialog.Builder(context, nightMode
                ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }
}
