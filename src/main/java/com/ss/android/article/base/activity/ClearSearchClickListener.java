/*
 * Click listener that hands each tap to the SearchFragment it was built with, calling its
 * onTabShown.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchFragment this$0;

    ClearSearchClickListener(SearchFragment searchfragment) {
        super();
        this$0 = searchfragment;
    }

    public void onClick(View view) {
        this$0.onTabShown();// 清空输入框并弹出键盘
    }
}
