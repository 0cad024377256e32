package com.ss.android.article.base.app;

/**
 * Receives the settings the more dialog's controls change.
 */
public interface DetailMoreCallback
{
    void onNightModeChanged(boolean night);
    void onBrightnessChanged(int value);
    void onFontSizeChanged(int value);
}
