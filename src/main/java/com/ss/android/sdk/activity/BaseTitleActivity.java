/*
 * Builds every titled screen in one order: onCreate reads the night mode, sets the layout from the
 * getLayoutResId chain, runs the init chain, then applies the theme. The init chain ends in
 * loadBrowserFragment, which fills the shared view fields, so a subclass that overrides any step
 * must call super before using titleView or the other fields. nightMode holds the mode last
 * applied; onResume compares it with the app setting and repaints only on a change.
 */
package com.ss.android.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;

/**
 * A screen under the app's title bar: its layout holds the root (root_layout), the bar
 * (title_bar) with its back button (back), title (title) and right button (right_text), and may
 * hold a swipe_overlay that closes the screen on a swipe. It follows the night mode setting.
 * Subclasses give the layout, the backgrounds and the set-up step under several names; each
 * default hands on to the next name, so whichever a subclass overrides is used.
 */
public abstract class BaseTitleActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        appData = BaseAppData.getInstance();
        // Read before init so subclasses see the current mode during set-up.
        nightMode = appData.isNightModeToggled();
        setContentView(getLayoutResId());
        init();
        // A screen that closed itself in init, as AuthorizeActivity does for an unknown platform,
        // gets no theme applied.
        if(!isFinishing())
            refreshTheme();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Catches a mode change made while this screen was in the background.
        if(nightMode != appData.isNightModeToggled())
        {
            nightMode = appData.isNightModeToggled();
            refreshTheme();
        }
    }

    protected void init()
    {
        initViews();
    }

    protected void initViews()
    {
        initPage();
    }

    protected void initPage()
    {
        loadContent();
    }

    protected void loadContent()
    {
        loadBrowserFragment();
    }

    /**
     * Finds the title bar's views; the last of the set-up steps.
     */
    protected void loadBrowserFragment()
    {
        rootLayout = findViewById(R.id.root_layout);
        titleBar = findViewById(R.id.title_bar);
        titleView = (TextView)findViewById(R.id.title);
        // Both names refer to the same TextView.
        titleText = titleView;
        backButton = (TextView)findViewById(R.id.back);
        rightButton = (TextView)findViewById(R.id.right_text);
        // Every title view is optional; a layout without a back button or swipe overlay just skips
        // their wiring.
        if(backButton != null)
            backButton.setOnClickListener(new TitleBackClickListener(this));
        swipeControl = (SwipeOverlayFrameLayout)findViewById(R.id.swipe_overlay);
        if(swipeControl != null)
        {
            // The overlay is configured once at set-up; what isSwipeEnabled returns later does not
            // reach it.
            swipeControl.setSwipeEnabled(isSwipeEnabled());
            swipeControl.setOnSwipeListener(new TitleSwipeCallback(this));
        }
    }

    /**
     * For example CommentActivity overrides getLayout and AuthorizeActivity overrides
     * getLayoutResId, and either takes effect because each earlier name asks the next one.
     */
    protected int getLayoutResId()
    {
        return getLayout();
    }

    protected int getLayout()
    {
        return getLayoutId();
    }

    protected int getLayoutId()
    {
        return getContentLayoutId();
    }

    protected int getContentLayoutId()
    {
        return R.layout.fragment_activity;
    }

    /**
     * The day chain ends in activity_bg_color; applyNightMode reads it through
     * getDayBackgroundRes.
     */
    protected int getDayBackgroundRes()
    {
        return getBackgroundColor();
    }

    protected int getBackgroundColor()
    {
        return getBackgroundColorRes();
    }

    protected int getBackgroundColorRes()
    {
        return getContentBgColor();
    }

    protected int getContentBgColor()
    {
        return R.color.activity_bg_color;
    }

    protected int getNightBackgroundRes()
    {
        return getNightBackgroundColor();
    }

    protected int getNightBackgroundColor()
    {
        return getNightBackgroundColorRes();
    }

    protected int getNightBackgroundColorRes()
    {
        return getContentBgColorNight();
    }

    protected int getContentBgColorNight()
    {
        return R.color.activity_bg_color_night;
    }

    protected void refreshTheme()
    {
        applyTheme();
    }

    protected void applyTheme()
    {
        applyNightMode();
    }

    /**
     * Gives the root and the title bar the day or night background.
     */
    protected void applyNightMode()
    {
        // Both views may be missing from a layout; each is painted only when it was found.
        if(rootLayout != null)
            rootLayout.setBackgroundResource(nightMode ? getNightBackgroundRes() : getDayBackgroundRes());
        if(titleBar != null)
            ViewUtils.setBackgroundResource(titleBar, nightMode ? R.drawable.bg_titlebar_night : R.drawable.bg_titlebar);
    }

    /**
     * Whether a swipe over the screen closes it.
     */
    protected boolean isSwipeEnabled()
    {
        return true;
    }

    /**
     * Whether a swipe in either direction closes the screen, not only a rightward one.
     */
    protected boolean isFullSwipeMode()
    {
        return false;
    }

    /**
     * The kind of swipe the screen takes; 0 is the plain rightward swipe.
     */
    protected int getSwipeType()
    {
        return getLayoutType();
    }

    protected int getLayoutType()
    {
        return 0;
    }

    public BaseAppData appData;
    public boolean nightMode;
    public View rootLayout;
    public View titleBar;
    public TextView titleView;
    public TextView titleText;
    public TextView backButton;
    public TextView rightButton;
    public SwipeOverlayFrameLayout swipeControl;
}
