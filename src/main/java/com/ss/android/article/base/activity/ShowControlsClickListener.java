package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Makes the fragment's player controls visible.
 */
class ShowControlsClickListener
  implements View.OnClickListener
{
  ShowControlsClickListener(SpeechArticleListFragment fragment)
  {
    this.outer = fragment;
  }
  
  final SpeechArticleListFragment outer;

  public void onClick(View view)
  {
    outer.playNext(true);
  }
}
