/*
 * Stores each brightness seek bar change in the settings and reports it to the dialog callback.
 */
package com.ss.android.article.base.app;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final BrightnessItem owner;

    BrightnessSeekListener(BrightnessItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
    {
        int newValue = bar.getProgress();
        
        // Values below 1 are forced to 1 and pushed back to the bar, which fires this method again
        // with 1; dragging to 0 therefore saves 1.
        if (newValue < 1)
        {
            newValue = 1;
            owner.brightnessSeekBar.setProgress(newValue);
        }

        owner.owner2.settings.setScreenOrientation(newValue);
        
        if (owner.owner2.callback != null)
            owner.owner2.callback.onBrightnessChanged(newValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar)
    {
    }
}
