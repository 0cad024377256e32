/*
 * Drives the font size row of the more dialog: it inflates four radio buttons in a group, marks
 * the stored size and themes them for day or night. Choices flow from the group to
 * FontSizeCheckListener, which saves the size and notifies the dialog callback; applyTheme reads
 * the stored size back and checks the matching button.
 */
package com.ss.android.article.base.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ss.android.article.base.R;

class FontSizeItem extends DetailMoreItem2
{
    /**
     * Same dialog as owner; null while createContentView runs from the base constructor and set
     * right after.
     */
    final DetailMoreDialog2 owner3;

    private RadioGroup fontSizeGroup;

    private RadioButton smallButton;
    private RadioButton mediumButton;
    private RadioButton bigButton;
    private RadioButton largeButton;

    public FontSizeItem(DetailMoreDialog2 owner, ImageView icon, TextView titleView, 
            FrameLayout customContainer, View divider, LayoutInflater inflater)
    {
        super(owner, icon, titleView, customContainer, divider, inflater);
        this.owner3 = owner;
    }

    /**
     * Runs from the base constructor; the button fields have no initializers, so the references
     * stored here survive. Nothing is checked here, so attaching the listener fires nothing yet.
     */
    @Override
    View createContentView(LayoutInflater inflater)
    {
        selection = R.layout.detail_more_title_option;
        
        View container = inflater.inflate(selection, customContainer, true);
        
        fontSizeGroup = (RadioGroup)container.findViewById(R.id.detail_font_size);

        smallButton = (RadioButton)container.findViewById(R.id.rb_font_size_small);
        mediumButton = (RadioButton)container.findViewById(R.id.rb_font_size_medium);
        bigButton = (RadioButton)container.findViewById(R.id.rb_font_size_big);
        largeButton = (RadioButton)container.findViewById(R.id.rb_font_size_large);

        fontSizeGroup.setOnCheckedChangeListener(new FontSizeCheckListener(this));
        
        return container;
    }

    @Override
    void applyTheme()
    {
        super.applyTheme();

        if (owner3.settings.isNightModeToggled())
        {
            icon.setImageResource(R.drawable.ic_font_detail_night);

            // Night uses drawable level 1 on each button background and day level 0, so every
            // button needs a background.
            smallButton.getBackground().setLevel(1);
            mediumButton.getBackground().setLevel(1);
            bigButton.getBackground().setLevel(1);
            largeButton.getBackground().setLevel(1);

            smallButton.setTextColor(
                    owner3.resources.getColorStateList(R.color.setting_option_text_night));
            mediumButton.setTextColor(
                    owner3.resources.getColorStateList(R.color.setting_option_text_night));
            bigButton.setTextColor(
                    owner3.resources.getColorStateList(R.color.setting_option_text_night));
            largeButton.setTextColor(
                    owner3.resources.getColorStateList(R.color.setting_option_text_night));
        }
        else
        {
            icon.setImageResource(R.drawable.ic_font_detail);

            smallButton.getBackground().setLevel(0);
            mediumButton.getBackground().setLevel(0);
            bigButton.getBackground().setLevel(0);
            largeButton.getBackground().setLevel(0);

            smallButton.setTextColor(
                    owner3.resources.getColorStateList(R.color.setting_option_text));
            mediumButton.setTextColor(
                    owner3.resources.getColorStateList(R.color.setting_option_text));
            bigButton.setTextColor(
                    owner3.resources.getColorStateList(R.color.setting_option_text));
            largeButton.setTextColor(
                    owner3.resources.getColorStateList(R.color.setting_option_text));
        }

        titleView.setText(R.string.detail_more_title_font);
        
        // Mirrors the listener's codes: 0 medium, 1 small, 2 big, 3 large. An unknown code leaves
        // the current check untouched. Checking the stored size fires the listener, which sees no
        // change and writes nothing.
        switch (owner3.settings.getFontSize())
        {
            case 0:
                mediumButton.setChecked(true);
                break;
            case 1:
                smallButton.setChecked(true);
                break;
            case 2:
                bigButton.setChecked(true);
                break;
            case 3:
                largeButton.setChecked(true);
                break;
            default:
                break;
        }
    }
}
