/*
 * Favorites screen with three tabs (articles, images and essays), each backed by a fragment that
 * is created on first use in its own container. initFromIntent chooses the starting tab from
 * "intent_favorite_type" (1 by default), and onNewIntent switches tabs when the activity is
 * reused. Tab clicks go through the select methods: a first visit builds the fragment through a
 * show method, and later visits show and hide the existing fragments and notify the chosen one.
 * The title's right button toggles editing through setEditEnabled. A login tip banner is
 * re-checked on each resume, and the result for request code 1001 is logged after a login.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.app.ArticleAdapterConfig;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.app.ShareDialog;
import com.ss.android.newmedia.app.ShareDialogLoader;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.SessionManager;

public class FavoriteActivity extends BaseTitleActivity implements ArticleAdapterConfig {

    protected ImageView tipCloseButton;
    protected TextView tipLoginButton;
    protected View loginTipLayout;
    protected View tipTextLayout;
    protected TextView tipText;
    protected ShareDialogLoader shareDialogLoader;
    protected ShareDialog shareDialog;
    protected ImageCache imageCache;
    /**
     * onActivityResult tests the literal 1001, so the two values must stay equal.
     */
    private final int loginRequestCode = 1001;
    private ArticleAppData appData;
    /**
     * Cleared to false whenever setEditEnabled disables the button or is asked to reset.
     */
    boolean editing = false;

    FavoriteArticleFragment articleFragment = null;
    FavoriteImageFragment imageFragment = null;
    EssayListFragment essayFragment = null;
    private TextView articleTab;
    private TextView imageTab;
    private TextView essayTab;
    private View articleContainer;
    private View imageContainer;
    private View essayContainer;
    private View articleImageDivider;
    private View imageEssayDivider;
    private View tabLayoutDivider;
    /**
     * Set from the intent's "from_notification" extra, passed once to checkSplashAd on resume,
     * then cleared.
     */
    private boolean fromNotification = false;

    /**
     * The first view becomes visible and the other two are gone; callers pass the selected
     * container first.
     */
    private void showOnly(View view1, View view2, View view3) {
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
    }

    /**
     * Shows the first fragment and hides the other two in one committed transaction, skipping any
     * that are still null.
     */
    private void switchFragment(BaseFragment base_fragment_1, BaseFragment base_fragment_2, BaseFragment base_fragment_3) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (base_fragment_1 != null)
            fragmentTransaction.show(base_fragment_1);
        if (base_fragment_2 != null)
            fragmentTransaction.hide(base_fragment_2);
        if (base_fragment_3 != null)
            fragmentTransaction.hide(base_fragment_3);
        fragmentTransaction.commit();
    }

    void logEvent(String tab) {
        EventLogger.onEvent(this, "favorite_tab", tab);
    }

    /*
     * 隐藏登陆提示
     */
    final void hideLoginBanner() {
        // Turns the tip off on the shared app data as well as hiding the layout, so onResume sees
        // the new state when it checks isLoginTipDue.
        ArticleAppData.getInstance().setLoginTip(false);
        loginTipLayout.setVisibility(View.GONE);
    }

    private void initContentViews() {
        initTitleBar();
        articleTab = (TextView) findViewById(R.id.favorite_title_article);
        imageTab = (TextView) findViewById(R.id.favorite_title_image);
        essayTab = (TextView) findViewById(R.id.favorite_title_essay);
        articleContainer = findViewById(R.id.favorite_article);
        imageContainer = findViewById(R.id.favorite_image);
        essayContainer = findViewById(R.id.favorite_essay);
        articleImageDivider = findViewById(R.id.article_image_divider);
        imageEssayDivider = findViewById(R.id.image_essay_divider);
        tabLayoutDivider = findViewById(R.id.tab_layout_divider);
        // Each tab has its own click listener.
        articleTab.setOnClickListener(new FavoriteTopClickListener(this));
        imageTab.setOnClickListener(new FavoriteSecondClickListener(this));
        essayTab.setOnClickListener(new FavoriteThirdClickListener(this));
        tipCloseButton = (ImageView) findViewById(R.id.tip_close_btn);
        tipLoginButton = (TextView) findViewById(R.id.tip_login_btn);
        loginTipLayout = findViewById(R.id.show_login_tip);
        tipTextLayout = findViewById(R.id.tip_text_layout);
        tipText = (TextView) findViewById(R.id.tip_text);
        tipTextLayout.setOnClickListener(new FavoriteNoopClickListener(this));
        tipLoginButton.setOnClickListener(new LoginBannerOpenListener(this));
        tipCloseButton.setOnClickListener(new LoginBannerCloseListener(this));
    }

    private void initTitleBar() {
        backButton.setOnClickListener(new FavoriteBackClickListener(this));
        titleText.setText(R.string.title_favorite);
        rightButton.setText(R.string.favorite_btn_edit);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new FavoriteEditToggleListener(this));
        // The screen starts with the edit button disabled and labeled for entering edit mode.
        this.setEditEnabled(false, false);
    }

    private void initFromIntent() {
        // Stays 1 (article tab) when there is no intent or extra. Values other than 1, 2 or 3 fall
        // to the default case and show no fragment at all.
        int initial_fragment_type = 1;
        Intent intent = getIntent();
        if(intent != null) {
            initial_fragment_type = intent.getIntExtra("intent_favorite_type", 1);
            if (intent.getBooleanExtra("from_notification", false))
                this.fromNotification = true;
        }
        // Created before any fragment is shown; showShareDialog later passes it to the dialog
        // loader.
        imageCache = new ImageCache();
        switch(initial_fragment_type) {
            case 1:
                showArticleFragment();
                break;
            case 2:
                showImageFragment();
                break;
            case 3:
                showEssayFragment();
                break;
            default:
                break;
        }
    }


    /**
     * 选择显示文章列表界面, 如果列表尚未创建，那么创建新列表，
     * 否则， 切换到现有列表。
     */
    final void selectArticleTab() {
        // The first visit creates the fragment; showArticleFragment also sets the tab selection.
        // Later visits swap fragments and mark the tab by hand. Editing is reset only on the first
        // visit.
        if(articleFragment == null) {
            setEditEnabled(false, false);
            showArticleFragment();
        } else {
            switchFragment(articleFragment, imageFragment, essayFragment);
            articleTab.setSelected(true);
            imageTab.setSelected(false);
            essayTab.setSelected(false);
            // Tells the existing article fragment it was selected again.
            articleFragment.onTabSelected(true);
        }
        // Container visibility is switched in both branches, so only the chosen tab's container is
        // visible.
        showOnly(articleContainer, imageContainer, essayContainer);
    }

    final void selectImageTab() {
        if(imageFragment == null) {
            setEditEnabled(false, false);
            showImageFragment();
        } else {
            switchFragment(imageFragment, articleFragment, essayFragment);
            articleTab.setSelected(false);
            imageTab.setSelected(true);
            essayTab.setSelected(false);
            // The existing image fragment is told to refresh its empty view.
            imageFragment.updateEmptyView(true);
        }
        showOnly(imageContainer, articleContainer, essayContainer);
    }

    final void selectEssayTab() {
        if(essayFragment == null) {
            setEditEnabled(false, false);
            showEssayFragment();
        } else {
            switchFragment(essayFragment, articleFragment, imageFragment);
            articleTab.setSelected(false);
            imageTab.setSelected(false);
            essayTab.setSelected(true);
            // The existing essay fragment is told to refresh the parent title.
            essayFragment.updateParentTitle(true);
        }
        showOnly(essayContainer, articleContainer, imageContainer);
    }

    private void showArticleFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(articleFragment == null) {
            articleFragment = new FavoriteArticleFragment();
            // replace runs only when the fragment is first created, putting it into its own
            // container; later calls only show it.
            fragmentTransaction.replace(R.id.favorite_article, articleFragment);
        }
        // The other two fragments are hidden if they exist, so only one fragment is visible after
        // commit.
        fragmentTransaction.show(articleFragment);
        if(imageFragment != null)
            fragmentTransaction.hide(imageFragment);
        if(essayFragment != null)
            fragmentTransaction.hide(essayFragment);
        fragmentTransaction.commit();
        articleTab.setSelected(true);
        imageTab.setSelected(false);
        essayTab.setSelected(false);
    }

    private void showImageFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(imageFragment == null) {
            imageFragment = new FavoriteImageFragment();
            fragmentTransaction.replace(R.id.favorite_image, imageFragment);
        }
        fragmentTransaction.show(imageFragment);
        if(articleFragment != null)
            fragmentTransaction.hide(articleFragment);
        if(essayFragment != null)
            fragmentTransaction.hide(essayFragment);
        fragmentTransaction.commit();
        articleTab.setSelected(false);
        imageTab.setSelected(true);
        essayTab.setSelected(false);
    }

    private void showEssayFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(essayFragment == null) {
            essayFragment = new EssayListFragment();
            fragmentTransaction.replace(R.id.favorite_essay, essayFragment);
        }
        fragmentTransaction.show(essayFragment);
        if(articleFragment != null)
            fragmentTransaction.hide(articleFragment);
        if(imageFragment != null)
            fragmentTransaction.hide(imageFragment);
        fragmentTransaction.commit();
        articleTab.setSelected(false);
        imageTab.setSelected(false);
        essayTab.setSelected(true);
    }

    @Override
    protected void init() {
        super.init();
        appData = ArticleAppData.getInstance();
        initContentViews();
        this.initFromIntent();
    }

    /**
     * Disabling always resets the label and sets editing to false. Enabling with reset does the
     * same. Enabling without reset keeps the current label and state; for example, (true, false)
     * while editing keeps editing true and just enables the button.
     */
    public void setEditEnabled(boolean is_enabled, boolean reset) {
        if(is_enabled) {
            if(reset) {
                rightButton.setText(R.string.favorite_btn_edit);
                editing = false;
            }
        } else {
            rightButton.setText(R.string.favorite_btn_edit);
            editing = false;
        }
        rightButton.setEnabled(is_enabled);
    }

    @Override
    protected int getLayout() {
        return R.layout.favorite_activity;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.activity_bg_color;
    }

    @Override
    public void showShareDialog(String title, String url) {
        // Same rule as the essay detail screen: non-empty title, live activity, no visible dialog.
        // The dialog, its ShareAction and its loader are built once; the loader is kept in a field
        // for resume, stop and destroy.
        if (!StringUtils.isEmpty(title) && !isActivityDestroyed() && (shareDialog == null || !shareDialog.isShowing())) {
            if (null == shareDialog) {
                ShareAction share_action = new ShareAction(this);
                shareDialog = new ShareDialog(this, share_action);
                shareDialogLoader = new ShareDialogLoader(this, imageCache, share_action, shareDialog, shareDialog);
                shareDialog.setLoader(shareDialogLoader);
            }
            shareDialog.setContent(title, url);
            shareDialog.show();
            shareDialog.onShown();
        }
    }

    @Override
    protected int getNightBackgroundRes() {
        return R.color.activity_bg_color_night;
    }

    @Override
    protected void refreshTheme() {
        super.refreshTheme();
        Resources resources = getResources();
        // Tab texts take color state lists, so their selected and normal colors both follow the
        // mode.
        if(nightMode) {
            articleTab.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text_night));
            imageTab.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text_night));
            essayTab.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text_night));
            ViewUtils.setBackgroundColor(tipTextLayout, resources, R.color.login_tip_bg_night);
            tipText.setTextColor(resources.getColor(R.color.login_tip_text_color_night));
            tipLoginButton.setTextColor(resources.getColor(R.color.login_tip_btn_color_night));
            tipCloseButton.setImageResource(R.drawable.tip_close_icon_night);
            ViewUtils.setBackgroundResource(tipLoginButton, R.drawable.tip_login_btn_night);
        } else {
            articleTab.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text));
            imageTab.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text));
            essayTab.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text));
            ViewUtils.setBackgroundColor(tipTextLayout, resources, R.color.login_tip_bg);
            tipText.setTextColor(resources.getColor(R.color.login_tip_text_color));
            tipLoginButton.setTextColor(resources.getColor(R.color.login_tip_btn_color));
            tipCloseButton.setImageResource(R.drawable.tip_close_icon);
            ViewUtils.setBackgroundResource(tipLoginButton, R.drawable.tip_login_btn);
        }
        int divider_color_id;
        if(nightMode)
            divider_color_id = R.color.divider_night;
        else
            divider_color_id = R.color.divider_day;
        // The variable first holds a color resource id, then the resolved color value that all
        // three dividers use.
        divider_color_id = resources.getColor(divider_color_id);
        articleImageDivider.setBackgroundColor(divider_color_id);
        imageEssayDivider.setBackgroundColor(divider_color_id);
        tabLayoutDivider.setBackgroundColor(divider_color_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes go to the superclass. The login request only logs a success event
        // when a session is logged in, and it is not passed to super.
        if (requestCode != 1001) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            if(SessionManager.getInstance().isLogin())
                logEvent("login_tip_banner_success");
        }
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            Intent intent = null;
            // When this is the last activity in its task, the package launch intent is fetched
            // before finish and started afterwards, replacing the slide-out animation.
            if (isTaskRoot()) {
                intent = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            } else {
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        }
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageCache != null)
            imageCache.clear();
        if (shareDialogLoader != null)
            shareDialogLoader.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the tab is switched here. getIntent() still returns the first intent, since
        // setIntent is not called.
        if (intent != null) {
            int favoriteType = intent.getIntExtra("intent_favorite_type", 1);
            switch (favoriteType) {
                case 1:
                    selectArticleTab();
                    break;

                case 2:
                    selectImageTab();
                    break;

                case 3:
                    selectEssayTab();
                    break;

                default:
                    break;
            }
            if (intent.getBooleanExtra("from_notification", false))
                fromNotification = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareDialogLoader != null)
            shareDialogLoader.resume();
        // The banner's visibility is decided again on every resume from isLoginTipDue.
        if (appData.isLoginTipDue())
            loginTipLayout.setVisibility(View.VISIBLE);
        else
            loginTipLayout.setVisibility(View.GONE);
        // The notification flag is passed once and then cleared, so later resumes pass false.
        SplashAdActivity.checkSplashAd(this, fromNotification);
        fromNotification = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the share dialog loader; onResume resumes it and onDestroy destroys it.
        if (shareDialogLoader != null)
            shareDialogLoader.stop();
    }


}
