/*
 * Forwards widget callbacks to the DxArticleWidgetManager singleton. b refreshes the IDs carried
 * in the intent, c cancels the fetch alarm and d enables the manager. e dispatches on the intent's
 * action_type extra. getWidgetIds asks the manager argument for the IDs bound to DXWidgetProvider,
 * and hasWidget turns that into a yes/no check. onCreate initializes ArticleAppData before any
 * callback can use it.
 */
package com.ss.android.article.base.app;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.dianxinos.launcher2.dxwidget.DXWidgetProvider;
import com.dianxinos.launcher2.dxwidget.d;
import com.dianxinos.launcher2.dxwidget.g;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.util.AppLogger;

public class ArticleWidgetClientService extends g {
  private boolean hasWidget(d manager) {
    int[] widgetIds = getWidgetIds(manager);
    return (widgetIds != null) && (widgetIds.length > 0);
  }

  private int[] getWidgetIds(d manager) {
    // Stays null when the lookup throws. The exception is only logged, and hasWidget then reports
    // no widgets.
    int[] widgetIds = null;
    try {
      ComponentName provider = new ComponentName(this, DXWidgetProvider.class);
      widgetIds = manager.a(provider);
    } catch (Exception e) {
      AppLogger.warn("ArticleWidgetClientService", "hasWidget exception: " + e);
    }
    return widgetIds;
  }

  public void a(Intent intent, d manager) {
  }

  public void b(Intent intent, d manager) {
    AppLogger.debug("ArticleWidgetClientService", "onUpdate-dx");

    // The appWidgetIds extra is passed on unchanged, even when it is absent and therefore null.
    int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
    DxArticleWidgetManager.getInstance(this).refreshWidgets(this, manager, appWidgetIds);
  }

  public void c(Intent intent, d manager) {
    DxArticleWidgetManager.getInstance(this).cancelFetchAlarm(this);
  }

  public void d(Intent intent, d manager) {
    AppLogger.debug("ArticleWidgetClientService", "onEnable-dx");
    DxArticleWidgetManager.getInstance(this).onEnabled(this);
  }

  public void e(Intent intent, d manager) {
    if (intent == null) {
      return;
    }

    // A missing action_type reads as 0, which matches no branch, so nothing happens.
    int actionType = intent.getIntExtra("action_type", 0);
    Bundle extras = intent.getExtras();

    // Actions 101, 102 and 103 need an appWidgetId extra and are skipped without one. The paging
    // actions default page_id and page_count to -1 when those extras are missing.
    if (101 == actionType) {
      if ((extras != null) && (extras.containsKey("appWidgetId"))) {
        int appWidgetId = extras.getInt("appWidgetId");
        DxArticleWidgetManager.getInstance(this).refreshWidget(this, appWidgetId, manager);
      }
    } else if (103 == actionType) {
      if ((extras != null) && (extras.containsKey("appWidgetId"))) {
        int appWidgetId = extras.getInt("appWidgetId");
        int pid = extras.getInt("page_id", -1);
        int pcount = extras.getInt("page_count", -1);
        DxArticleWidgetManager.getInstance(this).showPreviousPage(this, appWidgetId, pid, pcount, manager);
      }
    } else if (102 == actionType) {
      if ((extras != null) && (extras.containsKey("appWidgetId"))) {
        int appWidgetId = extras.getInt("appWidgetId");
        int pid = extras.getInt("page_id", -1);
        int pcount = extras.getInt("page_count", -1);
        DxArticleWidgetManager.getInstance(this).showNextPage(this, appWidgetId, pid, pcount, manager);
      }
    } else if (104 == actionType) {
      // Actions 104 and 105 run only when at least one widget is found, so no work is done while
      // none is placed.
      if (hasWidget(manager)) {
        DxArticleWidgetManager.getInstance(this).onTimeTick(this);
      }
    } else if (105 == actionType) {
      if (hasWidget(manager)) {
        DxArticleWidgetManager.getInstance(this).refreshAll();
      }
    } else if (106 == actionType) {
      // Action 106 updates exactly the IDs found, and skips when the lookup fails or returns none.
      int[] widgetIds = getWidgetIds(manager);
      if ((widgetIds != null) && (widgetIds.length > 0))
        DxArticleWidgetManager.getInstance(this).updateWidgets(manager, widgetIds);
    }
  }

  public void onCreate() {
    super.onCreate();

    ArticleAppData.getInstance().ensureInitialized(this);
  }
}
