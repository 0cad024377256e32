/*
 * Side drawer with an account area, navigation entries, an offline-download control, a night-mode
 * switch, an app recommendation slot and two badge counters. onCreateView only looks up views.
 * onActivityCreated then runs initData, which registers this fragment with the session, offline
 * and ad managers and two count providers, and bindListeners, which attaches the click listeners
 * held as fields. The managers call back into the listener methods, which refresh views only while
 * isActive() holds. Login buttons go through startAuthorize, which remembers the platform so
 * onAccountRefreshed can log a success event once that platform is bound.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.OfflineListener;
import com.ss.android.article.base.OfflineManager;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.app.ActivityCountLoader;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.ad.AdItem;
import com.ss.android.newmedia.ad.AdManager;
import com.ss.android.newmedia.ad.AdUpdateListener;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.PageStateCallback;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.UpdateManager;
import com.ss.android.sdk.app.relation.UpdateCountTask;
import com.ss.android.sdk.view.MySwitch;

public class LeftDrawerFragment extends BaseFragment implements
        OfflineListener, AdUpdateListener, ListCallback {
    private Context context;

    private View rootView;

    private View loginLayout;
    private View logoutLayout;
    private ImageView avatarView;
    private TextView userNameText;
    private TextView pgcNameText;

    private View pgcButton;
    private View searchButton;
    private View favoriteButton;
    private View messageButton;
    private View appActivityLayout;
    private View appActivityButton;
    private View offlineButton;
    private TextView offlineButtonText;
    private TextView offlineHint;
    private View offlineDivider;
    private ImageView offlineProgressBar;
    private View settingButton;
    private View feedbackButton;
    private View appstoreButton;
    private View appstoreLine;
    private View qzoneButton;
    private View weiboButton;
    private View tencentButton;
    MySwitch nightModeSwitch;
    TextView nightModeText;
    String nightModeTitle;
    private TextView topMessageCount;
    private TextView topAppActivityCount;
    /**
     * Last night-mode value pushed to the switch; syncNightMode compares against it so the switch
     * is not reset when nothing changed.
     */
    private boolean nightModeOn = false;

    /**
     * Read by ProfileClickListener and PgcEntryClickListener to check login state and get the pgc
     * id.
     */
    SessionManager sessionManager;
    ArticleAppData appData;
    /**
     * Used by FeedbackClickListener2 to open feedback.
     */
    UpdateManager loginHelper;
    private AvatarImageLoader imageLoader;
    private ImageCache imageLoaderHelper;
    /**
     * Source of the app activity badge count and activity info, obtained in initData from
     * appData.getPushManager.
     */
    ActivityCountLoader messageManager;
    private PageStateCallback messageListener;
    private PageStateCallback accountListener;
    /**
     * Provider whose count fills the message badge in updateMessageCount; set in initData.
     */
    private UpdateCountTask appRecommendManager;

    /**
     * Platform of the last authorize request, kept until the next active onAccountRefreshed so a
     * success event can be logged for it; null when none is pending.
     */
    private String pendingPlatform = null;

    /**
     * Each listener is created once per fragment and reused every time bindListeners runs.
     */
    private final OnClickListener pgcClickListener = new PgcEntryClickListener(
            this);

    private final OnClickListener searchClickListener = new DrawerSearchClickListener(this);

    private final OnClickListener favoriteClickListener = new DrawerFavoriteClickListener(this);

    private final OnClickListener messageClickListener = new DrawerMessageClickListener(this);

    private final OnClickListener offlineClickListener = new DrawerOfflineClickListener(this);

    private final OnClickListener appActivityClickListener = new DrawerAppActivityClickListener(this);

    private final OnClickListener settingClickListener = new DrawerSettingClickListener(this);

    private final OnClickListener appstoreClickListener = new DrawerAppstoreClickListener(this);

    private final OnClickListener qzoneClickListener = new QzoneClickListener(this);

    private final OnClickListener sinaWeiboClickListener = new SinaWeiboClickListener(
            this);

    private final OnClickListener qqWeiboClickListener = new QqWeiboClickListener(
            this);

    private final OnClickListener profileClickListener = new ProfileClickListener(
            this);

    private final OnClickListener feedbackClickListener = new FeedbackClickListener2(
            this);

    private void bindAdItem(AdItem item, View button, View line) {
        // The button and its line are shown or hidden together.
        if (!isValidAppRecommend(item)) {
            button.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            return;
        }
        // The ad item is attached to the button as a tag keyed by R.id.appstore_btn, so code
        // holding the button can read it back with that key.
        button.setTag(R.id.appstore_btn, item);
        button.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * An item qualifies only with the drawer recommendation key and a type of own_applist or
     * wap_app; a null item never qualifies.
     */
    private boolean isValidAppRecommend(AdItem item) {
        if (item == null || !"left_drawer_app_recommend".equals(item.key))
            return false;
        else
            return "own_applist".equals(item.type) || "wap_app".equals(item.type);
    }

    /**
     * needListener is true from bindListeners and false from onAdUpdated, so the listener is added
     * on binding but not on each ad update.
     */
    private void updateAppRecommend(boolean needListener) {
        FragmentActivity context = getActivity();
        if (context == null)
            return;
        AdManager manager = AdManager.getInstance(context);
        if (manager == null)
            return;
        if (needListener)
            manager.addListener(this);
        View button = appstoreButton;
        View line = appstoreLine;
        // Both views exist only after onCreateView; before that, the slot is left untouched.
        if (button != null && line != null)
            bindAdItem(manager.getAdItem("left_drawer_app_recommend", null), button,
                    line);
    }

    void startAuthorize(String platform) {
        Context context = getActivity();
        if (context == null)
            return;
        // The platform is saved before the authorize screen starts, so onAccountRefreshed can
        // match the result to it.
        pendingPlatform = platform;
        // Only the three known platform keys log an attempt event; any other key still opens the
        // authorize screen.
        if ("qzone_sns".equals(pendingPlatform))
            trackEvent("login_qzone");
        else if ("qq_weibo".equals(pendingPlatform))
            trackEvent("login_qq");
        else if ("sina_weibo".equals(pendingPlatform))
            trackEvent("login_sina");
        Intent intent = new Intent(context, AuthorizeActivity.class);
        intent.putExtra("platform", platform);
        context.startActivity(intent);
    }

    private void initData() {
        // Requires an attached fragment: context comes from getActivity and is used by every
        // manager below.
        context = getActivity();
        sessionManager = SessionManager.getInstance();
        appData = ArticleAppData.getInstance();
        // The fragment registers with the session and offline managers, which call back into its
        // listener methods.
        sessionManager.addListener(this);

        OfflineManager.getInstance(context).addListener(this);

        loginHelper = new UpdateManager(context, this);

        imageLoaderHelper = new ImageCache();
        int avatarSize = context.getResources().getDimensionPixelSize(
                R.dimen.left_drawer_avatar_size);
        imageLoader = new AvatarImageLoader(R.drawable.social_profile_avatar_bg,
                imageLoaderHelper, new ShareAction(context), avatarSize, false,
                avatarSize, true);

        nightModeTitle = getString(R.string.setting_night_mode);

        appRecommendManager = appData.getProvider(context, false);
        accountListener = new DrawerMessageCountCallback(this);
        appRecommendManager.addCallback(accountListener);
        // Each badge is filled once right away, before any callback arrives.
        updateMessageCount();

        messageManager = appData.getPushManager(context);
        messageListener = new DrawerActivityCountCallback(this);
        messageManager.addCallback(messageListener);
        updateAppActivityCount();
    }

    private void bindListeners() {
        updateAppRecommend(true);

        pgcButton.setOnClickListener(pgcClickListener);
        searchButton.setOnClickListener(searchClickListener);
        favoriteButton.setOnClickListener(favoriteClickListener);
        messageButton.setOnClickListener(messageClickListener);
        offlineButton.setOnClickListener(offlineClickListener);
        appActivityButton.setOnClickListener(appActivityClickListener);
        settingButton.setOnClickListener(settingClickListener);
        appstoreButton.setOnClickListener(appstoreClickListener);

        qzoneButton.setOnClickListener(qzoneClickListener);
        weiboButton.setOnClickListener(sinaWeiboClickListener);
        tencentButton.setOnClickListener(qqWeiboClickListener);

        loginLayout.setOnClickListener(profileClickListener);
        feedbackButton.setOnClickListener(feedbackClickListener);
        // The state is set before the new listener is attached, so this initial sync does not
        // reach that listener.
        nightModeSwitch.setChecked(appData.isNightModeToggled());
        nightModeText.setText(nightModeTitle);
        nightModeSwitch.setOnCheckedChangeListener(new NightModeSwitchListener(this));
    }

    private void updateLoginState() {
        // The pgc entry starts hidden and is shown only for a logged-in user whose pgc id is
        // positive.
        pgcButton.setVisibility(View.GONE);
        if (sessionManager.isLogin()) {
            pgcNameText.setText(sessionManager.getPgcName());
            if (sessionManager.getPgcId() > 0L)
                pgcButton.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);
            userNameText.setText(sessionManager.getUserName());
            imageLoader.bindAvatar(avatarView, sessionManager.getAvatarUrl());
        } else {
            loginLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
            userNameText.setText("");
            imageLoader.bindAvatar(avatarView, "");
        }

        // The values 8 and 0 are View.GONE and View.VISIBLE, so the app activity row shows only
        // when getAllowAppActivity() returns 1. updateAppActivityCount may later change the same
        // row based on the activity info.
        appActivityLayout
                .setVisibility(appData.getAllowAppActivity() != 1 ? 8 : 0);
    }

    final void updateMessageCount() {
        // Does nothing unless the fragment is active and both the badge view and the session
        // manager are set.
        final boolean aliveFragment = isActive();
        if (aliveFragment && topMessageCount != null
                && sessionManager != null) {
            int totalCount = 0;
            // When logged out, the count stays 0 and the badge is hidden.
            if (sessionManager.isLogin() && appRecommendManager != null)
                totalCount = appRecommendManager.getCount();
            // Counts are capped at 99: a provider count of 150 shows as 99. Zero or less hides the
            // badge with INVISIBLE, which keeps its space.
            totalCount = totalCount <= 99 ? totalCount : 99;
            if (totalCount > 0) {
                topMessageCount.setVisibility(View.VISIBLE);
                topMessageCount.setText(String.valueOf(totalCount));
            } else
                topMessageCount.setVisibility(View.INVISIBLE);
        }
    }

    final void updateAppActivityCount() {
        if (!isActive() || topAppActivityCount == null
                || messageManager == null)
            return;
        int count = messageManager.getCount();
        // The count is clamped to 0..99, so -3 becomes 0 and 120 becomes 99.
        count = count <= 99 ? count : 99;
        if (count < 0)
            count = 0;
        // The row is shown only while activity info exists and is not closed; within it, a zero
        // count hides the badge with GONE.
        if (messageManager.getActivityInfo() != null
                && !messageManager.getActivityInfo().isClosed()) {
            if (count != 0) {
                topAppActivityCount
                        .setText(String.valueOf(count));
                topAppActivityCount.setVisibility(View.VISIBLE);
            } else
                topAppActivityCount.setVisibility(View.GONE);
            appActivityLayout.setVisibility(View.VISIBLE);
        } else
            appActivityLayout.setVisibility(View.GONE);
    }

    /**
     * Called by the main screen when the drawer opens or closes; an opening drawer shows the
     * current login state and night mode.
     */
    void setMenuOpened(boolean opened) {
        if (opened && isActive()) {
            syncNightMode();
            updateLoginState();
        }
    }

    final void syncNightMode() {
        // The switch is touched only when the stored setting differs from the last value applied
        // here.
        if (nightModeOn != appData.isNightModeToggled()) {
            nightModeOn = appData.isNightModeToggled();
            nightModeSwitch.setChecked(nightModeOn);
        }
    }

    @Override
    public void setOfflineText(String content) {
        if (isActive()) {
            offlineHint.setText(content);
        }
    }

    public void setOfflineAnimation(boolean fromAuto) {
        // The progress animation runs only when fromAuto is true and OfflineManager reports a
        // running job; any other call hides it.
        if (fromAuto && OfflineManager.isRunning()) {
            showOfflineAnimation();
        } else {
            hideOfflineAnimation();
        }
    }

    @Override
    public void onAccountRefreshed(boolean success, int state) {
        if (isActive()) {
            updateLoginState();
            // A success event is logged only if the user is now logged in and the pending platform
            // is bound.
            if (sessionManager.isLogin()
                    && pendingPlatform != null
                    && sessionManager.isPlatformBound(pendingPlatform)) {
                if ("qzone_sns".equals(pendingPlatform))
                    trackEvent("login_qzone_success");
                else if ("qq_weibo".equals(pendingPlatform))
                    trackEvent("login_qq_success");
                else if ("sina_weibo".equals(pendingPlatform))
                    trackEvent("login_sina_success");
            }
            // pendingPlatform is cleared on every active refresh, successful or not, so a later
            // refresh cannot log a stale success.
            pendingPlatform = null;
        }
    }

    void trackEvent(String label) {
        // All drawer events are logged under the category_nav category with the given label.
        EventLogger.onEvent(getActivity(), "category_nav", label);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initData creates sessionManager, appData and the loaders that
        // bindListeners and updateLoginState read, and all three steps need the views found in
        // onCreateView.
        initData();
        bindListeners();
        updateLoginState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment framework
        // adds the returned view itself.
        rootView = inflater.inflate(R.layout.left_drawer_fragment, null,
                false);
        loginLayout = rootView.findViewById(R.id.login_layout);
        logoutLayout = rootView.findViewById(R.id.logout_layout);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar);
        userNameText = (TextView) rootView.findViewById(R.id.user_name);
        pgcNameText = (TextView) rootView.findViewById(R.id.pgc_name);
        pgcButton = rootView.findViewById(R.id.pgc_btn);
        searchButton = rootView.findViewById(R.id.search_btn);
        favoriteButton = rootView.findViewById(R.id.favorite_btn);
        offlineButton = rootView.findViewById(R.id.offline_btn);
        offlineButtonText = (TextView) rootView
                .findViewById(R.id.offline_btn_text);
        offlineHint = (TextView) rootView.findViewById(R.id.offline_hint);
        offlineDivider = rootView.findViewById(R.id.offline_divider);
        settingButton = rootView.findViewById(R.id.setting_btn);
        feedbackButton = rootView.findViewById(R.id.feedback_btn);
        appstoreButton = rootView.findViewById(R.id.appstore_btn);
        appstoreLine = rootView.findViewById(R.id.appstore_line);
        qzoneButton = rootView.findViewById(R.id.qzone_btn);
        weiboButton = rootView.findViewById(R.id.weibo_btn);
        tencentButton = rootView.findViewById(R.id.tencent_btn);
        nightModeSwitch = (MySwitch) rootView.findViewById(R.id.night_mode_btn);
        nightModeText = (TextView) rootView.findViewById(R.id.night_mode_text);
        messageButton = rootView.findViewById(R.id.message_btn);
        topMessageCount = (TextView) rootView.findViewById(R.id.top_message_count);
        appActivityLayout = rootView.findViewById(R.id.app_activity_layout);
        appActivityButton = rootView.findViewById(R.id.app_activity_btn);
        topAppActivityCount = (TextView) rootView.findViewById(R.id.top_appactivity_count);
        offlineProgressBar = (ImageView) rootView.findViewById(R.id.offline_progressbar);
        return rootView;
    }

    @Override
    public void onAdUpdated() {
        updateAppRecommend(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops avatar loading and clears the image cache created in initData; both are null if
        // initData never ran.
        if (imageLoader != null)
            imageLoader.stop();
        if (imageLoaderHelper != null)
            imageLoaderHelper.clear();
    }

    @Override
    public void onOfflineFinish() {
        // Finish, cancel and error all reset the offline control the same way.
        if (isActive())
            updateOfflineState(false);
    }

    @Override
    public void onOfflineCancel() {
        if (isActive())
            updateOfflineState(false);
    }

    @Override
    public void onOfflineError() {
        if (isActive())
            updateOfflineState(false);
    }

    @Override
    public void onOfflineStart() {
        if (isActive())
            updateOfflineState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts avatar loading and refreshes the night-mode switch and the login area
        // from current state.
        if (imageLoader != null)
            imageLoader.resume();
        syncNightMode();
        updateLoginState();
    }

    private void updateOfflineState(boolean offline) {
        // While downloading, the button offers cancel, the divider takes the offline color and the
        // hint appears; otherwise these revert and the hint is hidden.
        if (offline) {
            showOfflineAnimation();
            offlineButtonText.setText(R.string.left_drawer_item_offline_cancel);
            offlineDivider.setBackgroundColor(getResources().getColor(
                    R.color.left_drawer_offline_line));
            offlineHint.setText(R.string.notify_start_download);
            if (offlineHint.getVisibility() != View.VISIBLE)
                offlineHint.setVisibility(View.VISIBLE);
        } else {
            hideOfflineAnimation();
            offlineButtonText.setText(R.string.left_drawer_item_offline);
            offlineDivider.setBackgroundColor(getResources().getColor(
                    R.color.left_drawer_item_line));
            if (offlineHint.getVisibility() != View.GONE)
                offlineHint.setVisibility(View.GONE);
        }
    }

    public void showOfflineAnimation() {
        // The bar slides from its own width off the left edge to the root view's width, restarting
        // every second without end. Both widths come from the last measure pass, so a call before
        // layout gives a zero-length slide.
        TranslateAnimation tranAni = new TranslateAnimation(
                -offlineProgressBar.getMeasuredWidth(),
                rootView.getMeasuredWidth(), 0, 0f);
        tranAni.setDuration(1000);
        tranAni.setRepeatCount(Animation.INFINITE);
        tranAni.setRepeatMode(Animation.RESTART);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(tranAni);
        offlineProgressBar.startAnimation(as);
        offlineProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideOfflineAnimation() {
        // Clearing the animation stops the endless repeat started in showOfflineAnimation.
        offlineProgressBar.clearAnimation();
        offlineProgressBar.setVisibility(View.GONE);
    }
}
