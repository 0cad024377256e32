/*
 * Handles a tap in the city list. It maps the list position to an adapter item and saves a newly
 * chosen city. It then closes the host activity with a result and logs which kind of city was
 * picked.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ss.android.article.base.app.CityItem;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityListFragment fragment;

    CityItemClickListener(final CityListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int index, final long id) {
        // The position goes through toItemIndex before getItemAt; entries that are not CityItem do
        // nothing at all.
        final int itemIndex = fragment.adapter.toItemIndex(index);
        final Object object = fragment.adapter.getItemAt(itemIndex);
        if (object instanceof CityItem) {
            final CityItem city = (CityItem) object;
            // Stays 0 when the title is empty or equals the saved city. It becomes -1
            // (Activity.RESULT_OK) only when a new name was saved.
            int result = 0;
            if (!StringUtils.isEmpty(city.title) && !city.title.equals(fragment.appConfig.getLocalCityName())) {
                fragment.appConfig.saveLocalCityName(city.title);
                result = -1;
            }
            if (fragment.context instanceof Activity) {
                ((Activity) fragment.context).setResult(result);
                ((Activity) fragment.context).onBackPressed();
            }
            // An empty sortKey is logged as choosing the current city; any other sortKey is logged
            // as choosing another city.
            if (!StringUtils.isEmpty(city.sortKey)) {
                EventLogger.onEvent(fragment.context, "category", "click_other_city");
            } else {
                EventLogger.onEvent(fragment.context, "category", "click_current_city");
            }
        }
    }

}
