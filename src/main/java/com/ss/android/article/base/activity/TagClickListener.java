/*
 * Forwards a tag chip click to onTagClick, which reads the search keyword from the chip's tag.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class TagClickListener
  implements View.OnClickListener
{
  TagClickListener(DetailHeaderController controller)
  {
      header =  controller;
  }
  
  final DetailHeaderController header;

  public void onClick(View view)
  {
    header.onTagClick(view);
  }
}
