/*
 * Shows the city-picker fragment under a title naming the current local city when one is known.
 * The stored local city name is used first. If it is empty, the title of the "news_local" category
 * is used instead, except when that category is missing or has the fixed default title. Pressing
 * back logs a cancel event and slides the screen out.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;

public class CityListActivity extends BaseTitleActivity {
    
    @Override
    protected int getLayoutResId() {
        return R.layout.city_list_activity;
    }
    
    @Override
    protected int getBackgroundColorRes() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getNightBackgroundColorRes() {
        return R.color.activity_bg_color_night;
    }

    @Override
    protected void initViews() {
        super.initViews();
        
        CategoryManager cm = CategoryManager.getInstance(this);
        String name = ArticleAppData.getInstance2().getLocalCityName();
        
        if (StringUtils.isEmpty(name)) {
            CategoryItem c = cm.getCategory("news_local");
            // If the category is absent or its title equals this fixed string, name stays null and
            // the generic "choose city" title is used.
            name = c == null || "\u672c\u5730".equals(c.title) ? null : c.title;
        }
        
        if (!StringUtils.isEmpty(name)) {
            titleView.setText(getString(R.string.title_current_city) + name);
        } else {
            titleView.setText(R.string.title_choose_city);
        }
        
        CityListFragment f = new CityListFragment();
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the frame is empty, so a recreated activity keeps its
        // restored instance and does not add a second one.
        if (fm.findFragmentById(R.id.fragment_frame) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_frame, f);
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always records the cancel event and finishes with the slide animation; the
        // superclass back handling is not called.
        EventLogger.logEvent(this, "category_nav", "local_news_setting_cancel");
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
