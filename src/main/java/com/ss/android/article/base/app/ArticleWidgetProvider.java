/*
 * Routes the app widget broadcasts to the ArticleWidgetManager singleton. onReceive handles the
 * refresh, paging and fetch actions itself. Every other broadcast goes to super, which calls
 * onUpdate, onEnabled or onDisabled. Each of those does its manager work before calling super.
 */
package com.ss.android.article.base.app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.article.base.ArticleAppData;

public class ArticleWidgetProvider extends AppWidgetProvider {
  public ArticleWidgetProvider() {
  }

  /**
   * Called when the last widget instance is removed, so the periodic fetch alarm is cancelled.
   */
  public void onDisabled(Context context) {
    ArticleWidgetManager widgetManager = ArticleWidgetManager.getInstance(context);
    widgetManager.cancelFetchAlarm(context);
    super.onDisabled(context);
  }

  /**
   * Called when the first widget instance is added, letting the manager start its setup.
   */
  public void onEnabled(Context context) {
    ArticleWidgetManager widgetManager = ArticleWidgetManager.getInstance(context);
    widgetManager.onEnabled(context);
    super.onEnabled(context);
  }

  public void onReceive(Context context, Intent intent) {
    // Runs before any branch, including the standard broadcasts that super later hands to
    // onUpdate.
    ArticleAppData.getInstance().ensureInitialized(context);

    String action = intent.getAction();
    Bundle extras = intent.getExtras();
    if ("com.ss.android.article.widget.action.REFRESH".equals(action)) {
      // Widget actions without an appWidgetId extra are dropped.
      if ((extras != null) && (extras.containsKey("appWidgetId"))) {
        int appWidgetId = extras.getInt("appWidgetId");
        ArticleWidgetManager widgetManager = ArticleWidgetManager.getInstance(context);
        widgetManager.refreshWidget(context, appWidgetId);
      }
    } else if ("com.ss.android.article.widget.action.BACKWARD".equals(action)) {
      if ((extras != null) && (extras.containsKey("appWidgetId"))) {
        int appWidgetId = extras.getInt("appWidgetId");
        // Missing page extras default to -1 and are passed on as is.
        int pid = extras.getInt("page_id", -1);
        int pcount = extras.getInt("page_count", -1);
        ArticleWidgetManager widgetManager = ArticleWidgetManager.getInstance(context);
        widgetManager.showPreviousPage(context, appWidgetId, pid, pcount);
      }
    }
    else if ("com.ss.android.article.widget.action.FORWARD".equals(action)) {
      if ((extras != null) && (extras.containsKey("appWidgetId"))) {
        int appWidgetId = extras.getInt("appWidgetId");
        int pid = extras.getInt("page_id", -1);
        int pcount = extras.getInt("page_count", -1);
        ArticleWidgetManager widgetManager = ArticleWidgetManager.getInstance(context);
        widgetManager.showNextPage(context, appWidgetId, pid, pcount);
      }
    }
    else if ("com.ss.android.article.widget.action.FETCH_LIST".equals(action)) {
      // The fetch action needs no widget ID and only drives the manager's time tick.
      ArticleWidgetManager widgetManager = ArticleWidgetManager.getInstance(context);
      widgetManager.onTimeTick(context);
    } else {
      super.onReceive(context, intent);
    }
  }

  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    ArticleWidgetManager widgetManager = ArticleWidgetManager.getInstance(context);
    widgetManager.refreshWidgets(context, appWidgetManager, appWidgetIds);
    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }
}
