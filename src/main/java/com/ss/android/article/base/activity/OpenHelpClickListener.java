/*
 * Logs a "help" event and opens the in-app BrowserActivity on a fixed help page, titled with the
 * setting_use_help string.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.BrowserActivity;

class OpenHelpClickListener implements View.OnClickListener
{
    
    final BaseSettingActivity settingActivity;
    
    OpenHelpClickListener(BaseSettingActivity paramBaseSettingActivity)
    {
        settingActivity = paramBaseSettingActivity;
    }

    @Override
    public void onClick(View v) {
        BaseSettingActivity localArticleSettingActivity = settingActivity;
        localArticleSettingActivity.logEvent("help");
        Intent localIntent = new Intent(settingActivity, BrowserActivity.class);
        Uri localUri = Uri.parse("http://cdn.example/static/article/help_android_2.9.5.html");
        localIntent.setData(localUri);
        // Both flags are passed as boolean extras for BrowserActivity to read; the transition
        // below slides in from the right, opposite to the drawer screens.
        localIntent.putExtra("use_anim", true);
        localIntent.putExtra("use_swipe", true);
        String str2 = settingActivity.getString(R.string.setting_use_help);
        localIntent.putExtra("title", str2);
        settingActivity.startActivity(localIntent);
        settingActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        
    }

}
