/*
 * View tag for one report row: the row view, its label and its option value.
 */
package com.ss.android.sdk.activity.social;

import android.view.View;
import android.widget.TextView;

class ReportItemHolder
{

  public View itemView;
  public TextView label;
  public int option;

  private ReportItemHolder()
  {
  }

}
