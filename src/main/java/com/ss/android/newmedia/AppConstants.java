package com.ss.android.newmedia;

/**
 * Fixed lists that the app data checks the device's model against.
 */
public class AppConstants {

    /** Device models that the app does not support; none are listed. */
    public static final String[] UNSUPPORTED_DEVICE_MODELS = {};

    /** Device models of the Flyme and MIUI builds, which are told apart by name first; none are listed. */
    public static final String[] SPECIAL_DEVICE_MODELS = {};
}
