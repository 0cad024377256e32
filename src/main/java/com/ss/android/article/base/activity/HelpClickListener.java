/*
 * Dialog button handler that opens the help page in the in-app browser, titled with the settings
 * screen's help label.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.BrowserActivity;

/**
 * The help button of the "engine cannot read this language" prompt: opens the app's help page in
 * the in-app browser, as the settings screen does.
 */
class HelpClickListener implements DialogInterface.OnClickListener {
    final SpeechArticleListFragment fragment;

    HelpClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();
        // A fragment that is detached by the time of the click has no activity to start from, so
        // the click is dropped.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse("http://cdn.example/static/article/help_android_2.9.5.html"));
        // The extras turn on the browser's animation and swipe handling, and the forward slide
        // transition is applied right after the start.
        intent.putExtra("use_anim", true);
        intent.putExtra("use_swipe", true);
        intent.putExtra("title", activity.getString(R.string.setting_use_help));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
