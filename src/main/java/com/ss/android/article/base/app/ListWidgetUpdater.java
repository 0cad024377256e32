/*
 * Fills a list-style home-screen widget. It binds the list view to ArticleWidgetService for its
 * rows and sets one click template that opens DetailActivity. It then pushes the views and asks
 * the host to reload the row data.
 */
package com.ss.android.article.base.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;

class ListWidgetUpdater extends ArticleWidgetManager {
    protected ListWidgetUpdater(Context context) {
        super(context);
    }

    @Override
    protected void updatePage(AppWidgetManager appWidgetManager, int appWidgetId, int pageIndex,
                              RemoteViews views, int pageCode) {
        Context context = this.context;

        // Intent for the row service; it carries the widget id under the same extra that
        // ArticleWidgetFactory reads.
        Intent intent = new Intent(context, ArticleWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // Store the intent's URI form as its data, so that its extras take part in intent comparison
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(appWidgetId, R.id.listview, intent);

        // The new-task flag is required because the activity is started from a non-activity
        // context; the view_single_id and detail_source extras reach every row click.
        Intent appIntent = new Intent(this.context, DetailActivity.class);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.putExtra("view_single_id", true);
        appIntent.putExtra("detail_source", "click_widget");

        // Store the intent's URI form as its data, so that its extras take part in intent comparison
        appIntent.setData(Uri.parse(appIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent for this intent and
        // replaces its extras on each update.
        PendingIntent onClick = PendingIntent.getActivity(context, 0, appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Rows supply only fill-in intents, which merge into this template when tapped.
        views.setPendingIntentTemplate(R.id.listview, onClick);
        appWidgetManager.updateAppWidget(appWidgetId, views);
        // Called after the views are pushed, so the host asks the row factory for fresh data on
        // the current layout.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.article_appwidget_list;
    }
}
