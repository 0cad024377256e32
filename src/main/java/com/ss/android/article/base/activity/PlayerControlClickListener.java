/*
 * Moves reading back to the previous article through the fragment's speakPrevious.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PlayerControlClickListener
  implements View.OnClickListener
{
  PlayerControlClickListener(SpeechArticleListFragment fragment)
  {
    this.outer = fragment;
  }
  
  final SpeechArticleListFragment outer;

  public void onClick(View view)
  {
    outer.speakPrevious();
  }
}
