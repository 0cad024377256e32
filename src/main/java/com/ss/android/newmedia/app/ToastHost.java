/*
 * Lets a screen show a notice from icon and text resource ids.
 */
package com.ss.android.newmedia.app;

/**
 * A screen that shows short notices itself (an icon and a text over its content).
 */
public interface ToastHost {

    void showToast(int iconRes, int textRes);
}
