/*
 * Per-row state stored as a related-news view's tag; nightApplied records which theme the row last
 * received.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.app.RelatedArticle;

class RelatedNewsViewHolder
{
  TextView titleView;
  View dividerView;
  RelatedArticle article;
  boolean nightApplied = false;
}
