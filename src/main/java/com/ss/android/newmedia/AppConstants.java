package com.ss.android.newmedia;

/**
 * Fixed lists that the app data checks the build's channel against.
 */
public class AppConstants {

    /** Channels whose devices the app does not support; none are listed. */
    public static final String[] UNSUPPORTED_DEVICE_MODELS = {};

    /** Channels of the Flyme and MIUI builds, which are told apart by name first; none are listed. */
    public static final String[] SPECIAL_DEVICE_MODELS = {};
}
