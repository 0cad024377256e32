/*
 * Shows an embedded BrowserFragment for an http or https URL taken from the launching intent's
 * data, and finishes at once for any other or missing URL. Intent extras set the title, the
 * fragment's toolbar flag, and the fields that the swipe and back-navigation overrides read.
 */
package com.ss.android.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.SwipeControl;

public class BrowserActivity extends BaseTitleActivity implements SwipeControl {

    /**
     * Filled from the use_anim, use_swipe and swipe_mode extras in loadBrowserFragment; they keep
     * their defaults when there is no intent.
     */
    private boolean useAnim = false;
    private boolean useSwipe = false;
    private int swipeMode = 0;

    @Override
    protected void loadBrowserFragment() {
        String title = null;
        boolean showToolbar = false;
        String str = null;

        Intent i = getIntent();
        if (i != null) {
            str = i.getDataString();
            showToolbar = i.getBooleanExtra("show_toolbar", false);

            useAnim = i.getBooleanExtra("use_anim", false);
            useSwipe = i.getBooleanExtra("use_swipe", false);
            swipeMode = i.getIntExtra("swipe_mode", 0);

        }

        if (str == null || (str.startsWith("http://") || str.startsWith("https://")) == false) {
            finish();
            return;
        }

        super.loadBrowserFragment();

        if (i != null) {
            title = i.getStringExtra("title");
        }

        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.ss_title_browser);
        }
        titleView.setText(title);

        Bundle args = new Bundle();
        args.putString("bundle_url", str);
        args.putBoolean("show_toolbar", showToolbar);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setEmbedded(true);
        fragment.setArguments(args);

        // Adds the fragment only when the container is empty, so a recreated activity does not
        // stack a second browser fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.browser_fragment) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.browser_fragment, fragment);
            ft.commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.browser_activity;
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Swipe is enabled by use_swipe or by swipe_mode 1 or 2; only mode 2 also selects full
        // swipe.
        return useSwipe || swipeMode == 1 || swipeMode == 2;
    }

    @Override
    protected boolean isFullSwipeMode() {
        return swipeMode == 2;
    }

    @Override
    public void disableSwipe() {
        if (swipeControl != null) {
            swipeControl.setSwipeEnabled(false);
        }
    }

    @Override
    protected int getSwipeType() {
        return 2;
    }

    @Override
    public void onBackPressed() {
        finish();
        // use_anim, use_swipe or mode 2 gives the left-in/right-out slide, mode 1 alone gives the
        // reverse, and otherwise the default transition stays.
        if (useAnim || useSwipe || swipeMode == 2) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (swipeMode == 1) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
