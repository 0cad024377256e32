/*
 * Opens the text-link ad by passing the session's header ad to handleAdClick; the ad is read when
 * the click happens, not when the listener is created.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class AdTextLinkClickListener
  implements View.OnClickListener
{
  AdTextLinkClickListener(DetailHeaderController controller)
  {
      header = controller;
  }
  
  final DetailHeaderController header;

  public void onClick(View view)
  {
    header.handleAdClick(header.context, header.detailModel.header);
  }
}
