/*
 * Supplies the rows of a collection home-screen widget. It copies ArticleWidgetManager's items
 * when created and on every data-set change. Each row is built by letting that manager bind one
 * item into a row layout, with a click fill-in intent that carries the article's item id.
 */
package com.ss.android.article.base.app;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ss.android.article.base.R;

import java.util.ArrayList;
import java.util.List;

class ArticleWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    private int appWidgetId;
    /**
     * The factory's own snapshot of the shared items; rows read only this copy, so changes in the
     * manager appear only after onDataSetChanged.
     */
    List items;

    public ArticleWidgetFactory(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        this.items = new ArrayList();
    }

    @Override
    public void onCreate() {
        this.items.clear();
        this.items.addAll(ArticleWidgetManager.getInstance(this.context).items);
    }

    @Override
    public void onDataSetChanged() {
        this.items.clear();
        this.items.addAll(ArticleWidgetManager.getInstance(this.context).items);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), R.layout.article_appwidget_row);

        // Out-of-range positions get the row layout with nothing bound instead of throwing.
        if (position >= 0 && position < this.items.size()) {
            ArticleItem item = (ArticleItem) this.items.get(position);
            ArticleWidgetManager.getInstance(this.context).bindItem(rv, item, R.id.item_title,
                    R.id.item_source, R.id.comment_count, R.id.media_mark, R.id.publish_time);

            Bundle extras = new Bundle();
            if (item != null && item.article != null) {
                // When there is no article, the fill-in intent carries no item_id.
                extras.putLong("item_id", item.article.itemId);
            }

            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            // On a tap, these extras merge into the pending intent template that the list view
            // holds.
            rv.setOnClickFillInIntent(R.id.list_item, fillInIntent);
        }
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are just positions, so they are reported as unstable.
        return false;
    }
}
