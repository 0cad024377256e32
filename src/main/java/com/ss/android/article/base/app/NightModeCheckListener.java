/*
 * Reacts to the night mode switch by informing the dialog callback and retheming the dialog and
 * its rows.
 */
package com.ss.android.article.base.app;

import android.widget.CompoundButton;

class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final NightModeItem owner;

    NightModeCheckListener(NightModeItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
    {
        // Acts only when the switch differs from the stored flag, so NightModeItem.applyTheme
        // setting the stored value fires nothing.
        if (checked != owner.owner4.settings.isNightModeToggled())
        {
            if (owner.owner4.callback != null)
                owner.owner4.callback.onNightModeChanged(checked);
            
            if(checked)
                owner.owner4.applyNightTheme();
            else
                owner.owner4.applyDayTheme();
            
            // Rebuilding the rows reruns each item's applyTheme, which rereads the flag.
            owner.owner4.adapter.notifyDataSetChanged();
        }
    }
}
