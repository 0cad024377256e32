/*
 * Caches one widget row's view, its bound article and its four text views for reuse.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.TextView;

class Article91RowHolder
{
	View rowView;
	Article article;
	TextView titleView;
	TextView sourceView;
	TextView commentCountView;
	TextView publishTimeView;
}
