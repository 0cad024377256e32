/*
 * Passes a tapped report row to ReportActivity.selectReason; activity must be set before any tap.
 */
package com.ss.android.sdk.activity.social;

import android.view.View;

class ReportClickListener
  implements android.view.View.OnClickListener
{

  ReportActivity activity;

  @Override
  public void onClick(View view)
  {
    activity.selectReason(view);
  }
}
