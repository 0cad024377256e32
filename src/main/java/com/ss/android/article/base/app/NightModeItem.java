/*
 * Drives the night mode row: it inflates a switch wired to NightModeCheckListener, and applyTheme
 * picks the icon and sets the switch from the stored flag.
 */
package com.ss.android.article.base.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.sdk.view.MySwitch;

class NightModeItem extends DetailMoreItem2
{
    /**
     * Same dialog as owner; still null while createContentView runs from the base constructor.
     */
    final DetailMoreDialog2 owner4;

    private MySwitch nightSwitch;

    public NightModeItem(DetailMoreDialog2 owner, ImageView icon, TextView titleView, 
            FrameLayout customContainer, View divider, LayoutInflater inflater)
    {
        super(owner, icon, titleView, customContainer, divider, inflater);
        this.owner4 = owner;
    }

    @Override
    View createContentView(LayoutInflater inflater)
    {
        selection = R.layout.detail_more_title_switch;

        View container = inflater.inflate(selection, customContainer, true);
        
        nightSwitch = (MySwitch)container.findViewById(R.id.night_mode_switch);
        nightSwitch.setOnCheckedChangeListener(new NightModeCheckListener(this));
        
        return container;
    }

    @Override
    void applyTheme()
    {
        super.applyTheme();
        
        if (owner4.settings.isNightModeToggled())
            icon.setImageResource(R.drawable.ic_night_detail_night);
        else
            icon.setImageResource(R.drawable.ic_night_detail);

        titleView.setText(R.string.detail_more_title_night);
        // Set last; since it matches the stored flag, the listener ignores it.
        nightSwitch.setChecked(owner4.settings.isNightModeToggled());
    }
}
