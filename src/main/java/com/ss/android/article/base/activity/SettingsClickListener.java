/*
 * Logs the "setting" speech event first, then hands the click to the fragment's onSettingsClick.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingsClickListener
  implements View.OnClickListener
{
  SettingsClickListener(SpeechArticleListFragment fragment)
  {
    this.outer = fragment;
  }
  
  final SpeechArticleListFragment outer;

  public void onClick(View view)
  {
    outer.reportSpeech("setting");
    outer.onSettingsClick();
  }
}
