/*
 * Opens the image banner ad by passing the controller's context and the bound session's footer ad
 * to handleAdClick.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class AdBannerClickListener
  implements View.OnClickListener
{
  AdBannerClickListener(DetailHeaderController controller)
  {
      header = controller;
  }
  
  final DetailHeaderController header;

  public void onClick(View view)
  {
    header.handleAdClick(header.context, header.detailModel.footer);
  }
}
