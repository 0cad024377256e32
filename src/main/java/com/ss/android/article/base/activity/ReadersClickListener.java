/*
 * Opens the reader list for the bound article: it stores the article as the app's current feed
 * item, starts PgcReaderActivity with 1 and logs click_readers.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReadersClickListener
  implements View.OnClickListener
{
  ReadersClickListener(DetailHeaderController controller)
  {
      header = controller;
  }
  
  final DetailHeaderController header;

  public void onClick(View view)
  {
    header.appData.setCurrentFeedItem(header.articleItem);
    PgcReaderActivity.start(header.context, 1);
    header.reportDetailEvent("click_readers");
  }
}
