/*
 * Supplies collection widgets with an ArticleWidgetFactory built from each request intent, and
 * targets API level 11.
 */
package com.ss.android.article.base.app;

import android.annotation.TargetApi;
import android.content.Intent;
import android.widget.RemoteViewsService;

@TargetApi(11)
public class ArticleWidgetService extends RemoteViewsService
{
  public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent)
  {
    return new ArticleWidgetFactory(this, intent);
  }
}
