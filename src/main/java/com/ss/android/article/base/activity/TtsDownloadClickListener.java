/*
 * Opens the market page of the speech engine when the prompt's download button is pressed. The
 * dialog and the button index are ignored, and nothing happens if the fragment no longer has an
 * activity.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The download button of the "no speech engine installed" prompt: opens the app market's page of
 * the speech engine.
 */
class TtsDownloadClickListener implements DialogInterface.OnClickListener {
    final SpeechArticleListFragment fragment;

    TtsDownloadClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();
        // The fragment may be detached by the time the button is pressed; in that case nothing
        // opens.
        if (activity == null) {
            return;
        }
        try {
            // The market url names the engine's package, so a market app opens directly on its
            // page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.iflytek.speechcloud"));
            activity.startActivity(intent);
        } catch (Exception e) {
            // No market app to open the page.
        }
    }
}
