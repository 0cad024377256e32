/*
 * Click handler that opens the city list screen for a result under request code 120, slides it in
 * from the right when the fragment's context is an Activity, and logs a city-selection event.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;

class CityListClickListener implements View.OnClickListener {
    final ArticleRecentFragment activity;
    
    CityListClickListener(ArticleRecentFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.context, CityListActivity.class);
        activity.startActivityForResult(i, 120);
        // overridePendingTransition exists only on Activity, so any other context keeps the
        // default transition.
        if (activity.context instanceof Activity) {
            ((Activity) activity.context).overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left);
        }
        EventLogger.onEvent(activity.context, "category_nav", "select_city_enter");
    }
}
