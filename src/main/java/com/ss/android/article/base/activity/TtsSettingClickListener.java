/*
 * Passes a dialog button press to the fragment's openTtsSettings, together with the activity
 * captured when the listener was made.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A button of the engine prompts: opens the system's text-to-speech settings, where another
 * engine or language can be chosen.
 */
class TtsSettingClickListener implements DialogInterface.OnClickListener {
    final SpeechArticleListFragment fragment;
    final Activity activity;

    TtsSettingClickListener(SpeechArticleListFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the button index is used, so every button this listener is set on
        // does the same thing.
        fragment.openTtsSettings(activity);
    }
}
