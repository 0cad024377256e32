/*
 * List view holder whose load-more callback calls the owning fragment's loadMore, which is empty
 * in the base class and overridden by subclasses.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class ListViewHolder extends BaseViewHolder {
	final BaseArticleListFragment fragment;

	public ListViewHolder(BaseArticleListFragment baseArticleListFragment, View itemView) {
		super(itemView);
		this.fragment = baseArticleListFragment;
	}

	@Override
	protected void onLoadMore() {
		this.fragment.loadMore();
	}
}
