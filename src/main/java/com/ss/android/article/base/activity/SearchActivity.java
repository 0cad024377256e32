/*
 * Hosts a SearchFragment in the title-bar layout. A non-empty keyword from the intent is passed on
 * as fragment arguments and keeps the soft keyboard hidden; with no keyword the keyboard opens.
 * slide_out_left turns off swipe and picks the exit animation.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppStateManager;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;

public class SearchActivity extends BaseTitleActivity {

    /**
     * Set from the intent in init. It drives both isSwipeEnabled and the transition in
     * onBackPressed.
     */
    boolean slideOutLeft = false;

    @Override
    protected void init() {
        super.init();
        rootLayout.setBackgroundResource(R.color.activity_bg_color);
        titleView.setText(R.string.title_search);

        boolean hasQuery = false;
        Fragment fragment = new SearchFragment();
        Intent intent = this.getIntent();
        if (intent != null) {
            slideOutLeft = intent.getBooleanExtra("slide_out_left", false);
            String query = intent.getStringExtra("keyword");
            String from = intent.getStringExtra("from");
            // "from" is passed on only together with a non-empty keyword; without one, the
            // fragment gets no arguments at all.
            if (!StringUtils.isEmpty(query))
            {
                hasQuery = true;
                Bundle args = new Bundle();
                args.putString("keyword", query);
                args.putString("from", from);
                fragment.setArguments(args);
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace keeps a single search fragment in the container, so onBackPressed finds it by
        // container id.
        ft.replace(R.id.fragment_container, fragment, "search_fragment");
        ft.commit();

        if (hasQuery) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getNightBackgroundRes() {
        return R.color.activity_bg_color_night;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return !slideOutLeft;
    }

    /**
     * Calls onPullRefresh on the fragment, then finishes. The exit animation pair mirrors
     * slideOutLeft: left-out when it is set, right-out otherwise.
     */
    @Override
    public void onBackPressed() {
        final Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof SearchFragment) {
            final SearchFragment searchFragment = (SearchFragment) fragment;
            searchFragment.onPullRefresh();
        }

        finish();

        if (slideOutLeft) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStateManager.getInstance(this).onActivityResume();
        // Each time this screen resumes, it marks the app as resumed and turns off the splash for
        // it.
        SplashAdActivity.setSplashEnabled(this, false);
    }
}
