/*
 * The shared click handler for related-news rows; it forwards the row view, whose tag holds its
 * holder, to onRelatedClick.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class RelatedNewsClickListener
  implements View.OnClickListener
{
  RelatedNewsClickListener(DetailHeaderController controller)
  {
      header = controller;
  }
  
  final DetailHeaderController header;

  public void onClick(View view)
  {
    header.onRelatedClick(view);
  }
}
