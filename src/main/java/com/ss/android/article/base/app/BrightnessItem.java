/*
 * Drives the brightness row of the more dialog: it inflates a seek bar, loads the saved value into
 * it and lets BrightnessSeekListener store changes. It reads the dialog's settings through owner
 * while the base constructor runs and through owner2 afterwards, and swaps the seek bar look for
 * day or night.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ss.android.article.base.R;

class BrightnessItem extends DetailMoreItem2
{
    /**
     * Same dialog as owner; set only after the base constructor returns, so it is null inside
     * createContentView.
     */
    final DetailMoreDialog2 owner2;
    SeekBar brightnessSeekBar;

    public BrightnessItem(DetailMoreDialog2 owner, ImageView icon, TextView titleView,
            FrameLayout customContainer, View divider,
            LayoutInflater inflater)
    {
        super(owner, icon, titleView, customContainer, divider, inflater);
        this.owner2 = owner;
    }

    /**
     * Set the seek bar to the saved brightness.
     * Runs from the base constructor, before owner2 is assigned.
     */
    private void syncBrightness()
    {
        Activity activity = (Activity)owner.context;
        int screenOrientation = owner.settings.getScreenOrientation();

        // A stored -1 is shown as 128.
        if (screenOrientation == -1)
            screenOrientation = 128;

        brightnessSeekBar.setProgress(screenOrientation);
    }
    
    /**
     * Called from the base constructor; the seek bar field has no initializer, so the reference
     * stored here survives construction. The saved value is loaded before the listener is
     * attached, so loading it writes nothing back.
     */
    @Override
    View createContentView(LayoutInflater inflater)
    {
        selection = R.layout.detail_more_title_seekbar;
        
        View container = inflater.inflate(selection, customContainer, true);
        brightnessSeekBar = (SeekBar)container.findViewById(R.id.bright_adjust_seekbar);
        syncBrightness();
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        
        return container;
    }

    @Override
    void applyTheme()
    {
        super.applyTheme();
        
        Drawable seekBarDrawable = null;

        if (owner2.settings.isNightModeToggled())
        {
            icon.setImageResource(R.drawable.ic_bright_detail_night);
            seekBarDrawable = owner2.resources.getDrawable(R.drawable.detail_custom_seek_bar_night);
        }
        else
        {
            icon.setImageResource(R.drawable.ic_bright_detail);
            seekBarDrawable = owner2.resources.getDrawable(R.drawable.detail_custom_seek_bar_day);
        }

        // The old progress drawable's bounds are saved first and copied onto the new one, so the
        // bar keeps its drawn size after the swap.
        Rect bounds = brightnessSeekBar.getProgressDrawable().getBounds();

        brightnessSeekBar.setProgressDrawable(seekBarDrawable);
        brightnessSeekBar.getProgressDrawable().setBounds(bounds);
        titleView.setText(R.string.detail_more_title_bright);
    }
}
