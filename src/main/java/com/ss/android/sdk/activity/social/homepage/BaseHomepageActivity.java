/*
 * init reads the user from the intent and falls back to the signed-in session when no positive id
 * came. It then looks up every view, opens the first tab, draws what is held and starts a
 * ProfileLoadThread. The thread's reply and the follow answers both arrive on followHandler, so
 * handleMessage tells them apart by message code and by whether the object is a FriendUser. Tab
 * lists are made lazily through appData and kept in tabFragments, and subclasses fill in initViews
 * and updateFollowState.
 */
package com.ss.android.sdk.activity.social.homepage;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.ImageFetcher;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.social.SocialItem;
import com.ss.android.sdk.activity.social.SocialProfileFragment;
import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.model.FriendUser;

/**
 * A user's profile page (social_homepage_activity): the header (avatar, name, description, follow
 * button), the following, follower and subscriber counts, the login banner, and the user's
 * updates, comments and favourites lists as tabs. The profile comes from the server (loadProfile);
 * following or unfollowing the user is answered to followHandler. The user is the one in the
 * intent's "user_id", or the signed-in user (getProfileUserId).
 */
public abstract class BaseHomepageActivity extends BaseTitleActivity implements HomepageHost, ListCallback, MessageHandler
{

    /**
     * loadProfile appends ?user_id= and the id to this base.
     */
    static final String PROFILE_URL = "http://profile.api.example/2/user/profile/";
    /**
     * The codes ProfileLoadThread sends on followHandler: OK carries the reply's data object, and
     * ERROR carries no object.
     */
    static final int MSG_PROFILE_OK = 1;
    static final int MSG_PROFILE_ERROR = 2;
    /**
     * The tabs: their buttons, their containers and the update type of their lists.
     */
    static final int[] TAB_BUTTONS = new int[] {
        R.id.social_homepage_button_activity, R.id.social_homepage_button_comment, R.id.social_homepage_button_favorite
    };
    /**
     * Indexed like TAB_BUTTONS; the TAB_TYPES values go unchanged to appData.findSocialItem as the
     * list type.
     */
    static final int[] TAB_LAYOUTS = new int[] {
        R.id.social_homepage_layout_activity, R.id.social_homepage_layout_comment, R.id.social_homepage_layout_favorite
    };
    static final int[] TAB_TYPES = new int[] {
        0, 3, 2
    };

    /**
     * The title bar's views, the header's views and the tabs; then the subclass's initViews.
     */
    @Override
    protected void init()
    {
        // The session is kept under two field names, and this screen stays one of its listeners
        // until onDestroy removes it.
        sessionManager = SessionManager.getInstance(this);
        accountManager = sessionManager;
        sessionManager.addListener(this);
        userId = getIntent().getLongExtra("user_id", 0L);
        screenName = getIntent().getStringExtra("screen_name");
        avatarUrl = getIntent().getStringExtra("avatar_url");
        // The session's name, avatar and description are used only when the intent has no positive
        // id and someone is signed in. A description is never read from the intent.
        if(userId <= 0L && sessionManager.isLogin())
        {
            userId = sessionManager.getUserId();
            screenName = sessionManager.getScreenName();
            avatarUrl = sessionManager.getAvatarUrl();
            description = sessionManager.getDescription();
        }
        initPage();
        taskInfo = new ImageCache();
        imageManager = new ImageFetcher(this);
        // The avatar loader is built from the cache and fetcher just made, so those two must be
        // created first.
        avatarLoader = new AvatarImageLoader(R.drawable.defaulthead_profile, taskInfo, imageManager,
                getResources().getDimensionPixelSize(R.dimen.social_homepage_avatar_size));
        // The same handler takes profile replies and follow answers; handleMessage sorts them.
        followHandler = new UiHandler(this);
        avatarBackground = findViewById(R.id.avatar_layout);
        avatarView = (ImageView)findViewById(R.id.social_homepage_avatar);
        nameView = (TextView)findViewById(R.id.social_homepage_name);
        descriptionView = (TextView)findViewById(R.id.social_homepage_signature);
        pgcBadge = findViewById(R.id.pgc_verified);
        // Several views are kept under two field names; each pair is one object, so a change
        // through either name shows in both.
        badgeView = pgcBadge;
        actionButton = (TextView)findViewById(R.id.social_homepage_action);
        followButton = actionButton;
        followProgress = findViewById(R.id.social_homepage_action_progress);
        followingLayout = findViewById(R.id.social_homepage_follow_layout);
        followersLayout = findViewById(R.id.social_homepage_fan_layout);
        subscribersLayout = findViewById(R.id.social_homepage_subscribe_layout);
        followingCountView = (TextView)findViewById(R.id.social_homepage_follow_number);
        fansCountView = (TextView)findViewById(R.id.social_homepage_fan_number);
        articleCountView = (TextView)findViewById(R.id.social_homepage_subscribe_number);
        followingsLabel = (TextView)findViewById(R.id.social_homepage_follow_label);
        followersLabel = (TextView)findViewById(R.id.social_homepage_fan_label);
        subscribersLabel = (TextView)findViewById(R.id.social_homepage_subscribe_label);
        reputationView = (TextView)findViewById(R.id.social_homepage_reputation);
        loginTipBanner = findViewById(R.id.tip_view);
        loginTipLayout = loginTipBanner;
        loginTipText = (TextView)findViewById(R.id.tip_text);
        loginTipButton = (TextView)findViewById(R.id.tip_login_btn);
        loginTipView = loginTipButton;
        loginTipClose = (ImageView)findViewById(R.id.tip_close_btn);
        nightOverlay = findViewById(R.id.night_mode_overlay);
        // Each tab button is given its own index, so a tap calls showTab with that index.
        for(int i = 0; i < TAB_BUTTONS.length; i++)
            findViewById(TAB_BUTTONS[i]).setOnClickListener(new HomepageTabClickListener(this, i));
        // The first tab opens before initViews runs. updateHeader draws the intent's or session's
        // data, and the server's profile replaces it later.
        showTab(0);
        initViews();
        updateHeader();
        loadProfile();
    }

    @Override
    protected void initViews()
    {
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.social_homepage_activity;
    }

    @Override
    protected void applyNightMode()
    {
        isNightMode = nightMode;
        super.applyNightMode();
    }

    /**
     * The user the page shows: the one in the intent, else the signed-in user.
     */
    protected long getProfileUserId()
    {
        // A zero or negative intent id falls back to the session's id, which may itself be zero
        // when nobody is signed in. showTab and loadProfile treat a non-positive result as no
        // user.
        return userId > 0L ? userId : sessionManager.getUserId();
    }

    public void onEvent(String label)
    {
        EventLogger.onEvent(this, "profile", label);
    }

    public void logEvent(String label)
    {
        onEvent(label);
    }

    /**
     * Shows one tab's list (0 updates, 1 comments, 2 favourites), made the first time it is shown.
     */
    void showTab(int index)
    {
        // A tab gets a list once, and only for a real user. If appData returns something that is
        // not a Fragment, the container stays empty and the next showTab for that index tries
        // again.
        if(tabFragments[index] == null && getProfileUserId() > 0L)
        {
            SocialItem item = appData.findSocialItem(getProfileUserId(), TAB_TYPES[index]);
            if(item instanceof Fragment)
            {
                tabFragments[index] = (Fragment)item;
                // The fragment goes into the tab's own container, which the loop below then makes
                // the only visible one.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(TAB_LAYOUTS[index], tabFragments[index]);
                ft.commit();
            }
        }
        // Every tap reruns this loop, even on the open tab, so exactly one container is visible
        // and only its button is selected.
        for(int i = 0; i < TAB_LAYOUTS.length; i++)
        {
            findViewById(TAB_LAYOUTS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
            findViewById(TAB_BUTTONS[i]).setSelected(i == index);
        }
    }

    @Override
    public SocialProfileFragment getFragment(boolean comments)
    {
        // Index 1 is the comments tab and 0 the updates tab. The result is null until that tab has
        // been opened, and also when its list is not a SocialProfileFragment.
        Fragment fragment = tabFragments[comments ? 1 : 0];
        return fragment instanceof SocialProfileFragment ? (SocialProfileFragment)fragment : null;
    }

    /**
     * Shows the name, avatar, description and counts held now.
     */
    protected void updateHeader()
    {
        // Only nameView is required here; the title, description and avatar loader are
        // null-checked.
        if(titleView != null)
            titleView.setText(screenName);
        nameView.setText(screenName);
        if(descriptionView != null)
            descriptionView.setText(description);
        if(avatarLoader != null)
            avatarLoader.displayImage(avatarView, avatarUrl);
        // Counts are drawn only after a profile reply has built userCounts, so the first call from
        // init leaves the number views as the layout has them.
        if(userCounts != null)
        {
            followingCountView.setText(String.valueOf(userCounts.followingCount));
            fansCountView.setText(String.valueOf(userCounts.followerCount));
            articleCountView.setText(String.valueOf(userCounts.subscriberCount));
        }
    }

    /**
     * Asks the server for the user's profile.
     */
    protected void loadProfile()
    {
        long uid = getProfileUserId();
        // For example, user 42 is asked for with ?user_id=42 appended. With no user no request is
        // sent, and the header keeps what init put there.
        if(uid > 0L)
            new ProfileLoadThread(followHandler, PROFILE_URL + "?user_id=" + uid).start();
    }

    /**
     * Shows whether the signed-in user follows the shown one and the other way round.
     */
    public void updateFollowState(boolean followed, boolean followingUser)
    {
    }

    @Override
    public void handleMessage(Message message)
    {
        if(!isViewValid())
            return;
        // A profile reply replaces the name, avatar, description and counts with the server's
        // values. It shows the verified badge only for a positive media_id and builds targetUser
        // with the reply's user_id, or the shown id when that is missing.
        if(message.what == MSG_PROFILE_OK)
        {
            JSONObject data = (JSONObject)message.obj;
            screenName = data.optString("screen_name");
            avatarUrl = data.optString("avatar_url");
            description = data.optString("description");
            userCounts = new UserCounts();
            userCounts.followingCount = data.optInt("followings_count");
            userCounts.followerCount = data.optInt("followers_count");
            userCounts.subscriberCount = data.optInt("subscribers_count");
            if(reputationView != null)
                reputationView.setText(String.valueOf(data.optInt("reputation")));
            if(pgcBadge != null)
                pgcBadge.setVisibility(data.optLong("media_id") > 0L ? View.VISIBLE : View.GONE);
            targetUser = new FriendUser(data.optLong("user_id", getProfileUserId()));
            targetUser.parse(data);
            profileLoaded = true;
            updateHeader();
            // The user's isFollowing is passed as followed and isFollowed as followingUser.
            updateFollowState(targetUser.isFollowing, targetUser.isFollowed);
        } else
        if(message.obj instanceof FriendUser)
        {
            // MSG_PROFILE_ERROR carries no object, so it falls through both branches and the
            // header keeps its data. Every FriendUser answer hides the progress view, whether it
            // succeeded or not.
            if(followProgress != null)
                followProgress.setVisibility(View.GONE);
            FriendUser user = (FriendUser)message.obj;
            // On code 1005 the shared followings relation gains or loses the user according to its
            // new isFollowing, and then the follow state is redrawn.
            if(message.what == 1005)
            {
                if(user.isFollowing)
                    appData.getFollowingsRelation(this).addFollowing(user);
                else
                    appData.getFollowingsRelation(this).removeFollowing(user);
                updateFollowState(user.isFollowing, user.isFollowed);
            } else
            {
                // Any other code shows the failure toast, and an arg1 of 105 also invalidates the
                // session first.
                if(message.arg1 == 105)
                    sessionManager.invalidateSession();
                ViewUtils.showToast(this, R.string.social_toast_fail_action);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(avatarLoader != null)
            avatarLoader.resume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if(avatarLoader != null)
            avatarLoader.pause();
    }

    @Override
    protected void onDestroy()
    {
        // The session listener added in init is removed first, and the loader is stopped before
        // the cache it was built with is released.
        sessionManager.removeListener(this);
        if(avatarLoader != null)
            avatarLoader.stop();
        if(taskInfo != null)
            taskInfo.release();
        super.onDestroy();
    }

    public SessionManager sessionManager;
    public SessionManager accountManager;
    public long userId;
    public String screenName;
    public String avatarUrl;
    public String description;
    /**
     * Set by a profile reply and never cleared here.
     */
    public boolean profileLoaded;
    public boolean isNightMode;
    /**
     * Null until the first profile reply; updateHeader skips the counts while it is null.
     */
    public UserCounts userCounts;
    /**
     * Null until a profile reply arrives.
     */
    public FriendUser targetUser;
    public UiHandler followHandler;
    public ImageCache taskInfo;
    public ImageFetcher imageManager;
    public AvatarImageLoader avatarLoader;
    public View avatarBackground;
    public ImageView avatarView;
    public TextView nameView;
    public TextView descriptionView;
    public View pgcBadge;
    public View badgeView;
    public TextView actionButton;
    public TextView followButton;
    public View followProgress;
    public View followingLayout;
    public View followersLayout;
    public View subscribersLayout;
    public TextView followingCountView;
    public TextView fansCountView;
    public TextView articleCountView;
    public TextView followingsLabel;
    public TextView followersLabel;
    public TextView subscribersLabel;
    public TextView reputationView;
    public View loginTipBanner;
    public View loginTipLayout;
    public TextView loginTipText;
    public TextView loginTipButton;
    public View loginTipView;
    public ImageView loginTipClose;
    public View nightOverlay;
    /**
     * One slot per tab, null until showTab creates that tab's list.
     */
    final Fragment[] tabFragments = new Fragment[TAB_LAYOUTS.length];
}
