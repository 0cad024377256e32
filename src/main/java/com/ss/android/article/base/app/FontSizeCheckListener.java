/*
 * Turns a font size radio choice into a stored size code and reports it to the dialog callback.
 */
package com.ss.android.article.base.app;

import android.widget.RadioGroup;

import com.ss.android.article.base.R;

class FontSizeCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final FontSizeItem owner;
    
    FontSizeCheckListener(FontSizeItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        int fontSize = 0;
        // Codes: small 1, medium 0, big 2, large 3; any other id falls back to 0, the medium code.
        if (checkedId == R.id.rb_font_size_small)
            fontSize = 1;
        else if (checkedId == R.id.rb_font_size_medium)
            fontSize = 0;
        else if (checkedId == R.id.rb_font_size_big)
            fontSize = 2;
        else if (checkedId == R.id.rb_font_size_large)
            fontSize = 3;
        
        // Writing and notifying only on a change means the setChecked calls in
        // FontSizeItem.applyTheme, which re-select the stored size, fire no callback.
        if(owner.owner3.settings.getFontSize() != fontSize)
        {
            owner.owner3.settings.setFontSize(fontSize);
            
            if (owner.owner3.callback != null)
                owner.owner3.callback.onFontSizeChanged(fontSize);
        }
    }
}
