/*
 * Builds the right-side profile drawer. onCreateView inflates the layout and caches the share
 * buttons, spinner, refresh button, title bar and badge views. onActivityCreated must run after
 * it: it looks up the remaining views, attaches click listeners, registers with the session and
 * with both count tasks, and adds a child UpdateFragment. Login changes and resumes go through
 * updateLoginState, which swaps the logged-in and logged-out layouts and reapplies colors through
 * applyDrawerTheme. The relation count drives the capped badge, the update count drives the tip
 * shown inside the child fragment, and showProgress and onResult swap the spinner and refresh
 * button around a refresh of that fragment.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.UpdateFragment;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.activity.social.OnResultListener;
import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.PageStateCallback;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.relation.RelationCountTask;
import com.ss.android.sdk.app.relation.UpdateCountTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileDrawerFragment extends BaseFragment implements
        OnResultListener, ListCallback {
    
    /**
     * Set to the host activity in onActivityCreated; updateNewActivityTip uses it to load the tip
     * format string.
     */
    Context context;
    /**
     * Last count read by refreshBadge, clamped so it is never negative; updateBadgeView displays
     * at most 99 of it.
     */
    private int unreadCount = 0;
    
    /**
     * Root view inflated in onCreateView. Every other view is found from it, so it must exist
     * before onActivityCreated runs.
     */
    private View nominal;
    private ImageView sinaButton;
    private ImageView qzoneButton;
    private ImageView tencentButton;
    private ImageView renrenButton;
    private ImageView kaixinButton;
    private View progressBar;
    private View refreshButton;

    private TextView nameView;
    
    /**
     * Created and added in onActivityCreated and null before that, which showProgress and
     * updateNewActivityTip check for.
     */
    private UpdateFragment friendFragment;

    private PageStateCallback userListener;
    private RelationCountTask friendManager;
    private UpdateCountTask badgeManager;
    private SessionManager userManager;
    private ArticleAppData appConfig;
    
    private View logoutLayout;
    private View loginLayout;
    private View homeButton;
    
    private ImageView noLoginImage;
    private TextView noLoginHint;
    
    private View titleBarLayout;
    
    private View logoutOpLayout;
    
    private View badgeButton;
    private TextView topRightCount;
    private PageStateCallback friendListener;
    
    UserProfileItem followCounts;

    /**
     * Issues a GET for the given user's profile and builds a UserProfileItem only when the
     * response's message field equals "success"; otherwise it returns null. The item's id is the
     * user_id returned by the server, not the argument. A malformed body or a missing message,
     * data or user_id key throws JSONException to the caller.
     */
    UserProfileItem loadUserProfile(final long userId) throws JSONException {
        final String url = "http://profile.api.example/2/user/profile/?user_id=" + userId;
        String content = NetworkUtils.executeGet(10 * 1024, url);
        
        JSONObject object = new JSONObject(content);
        UserProfileItem result = null;
        if (!StringUtils.isEmpty(content) && null != object) {
            final String successMessage = "success";
            if (successMessage.equals(object.getString("message"))) {
                JSONObject userObject = object.getJSONObject("data");
                long userIdServer = userObject.getLong("user_id");
                result = new UserProfileItem(userIdServer);
                // optInt gives 0 for a missing key, and a negative value such as -1 is clamped to
                // 0, so both counts are never negative.
                result.followNumber = userObject.optInt("followings_count") < 0 ? 0 : userObject
                        .optInt("followings_count");
                result.fanNumber = userObject.optInt("followers_count") < 0 ? 0 : userObject
                        .optInt("followers_count");
            }
        }
        return result;
    }
    
    /**
     * Opens AuthorizeActivity with the platform name as an extra; does nothing while the fragment
     * has no activity.
     */
    void shareToWebPlatform(String platform) {
        Context context = getActivity();
        if (null != context) {
            Intent intent = new Intent(context, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            context.startActivity(intent);
        }
    }
    
    /**
     * Shows the login layout, home button and homepage tip for a logged-in user, and the logout
     * layout otherwise. It ends with applyDrawerTheme because the theme branch depends on the same
     * login state.
     */
    private void updateLoginState() {
        if (userManager.isLogin()) {
            loginLayout.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            nameView.setText(R.string.drawer_right_tip_homepage);
            
            logoutLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            homeButton.setVisibility(View.GONE);
            nameView.setText(R.string.drawer_right_tip_no_login);
            
            logoutLayout.setVisibility(View.VISIBLE);
        }
        
        applyDrawerTheme();
    }

    /**
     * Runs only while the view exists, a user is logged in and friendManager has been obtained in
     * onActivityCreated; a negative count is clamped to 0 before it is shown.
     */
    final void refreshBadge() {
        if (isViewValid() && userManager != null && userManager.isLogin() && friendManager != null) {
             unreadCount = friendManager.getCount();
             if (unreadCount < 0) {
                 unreadCount = 0;
             }
             updateBadgeView();
        }
    }

    private void updateBadgeView() {
        // A count of 150 displays "99"; a count of 0 hides the badge.
        int count = unreadCount > 99 ? 99 : unreadCount;
        if (count > 0) {
            topRightCount.setVisibility(View.VISIBLE);
            topRightCount.setText("" + count);
       } else {
           topRightCount.setVisibility(View.GONE);
       }
    }
    
    /**
     * Session callback registered in onActivityCreated; it is ignored once the view is gone
     * because updateLoginState touches views.
     */
    @Override
    public void onLoginStateChanged(boolean isLogin, int status) {
        if (isViewValid()) {
            updateLoginState();
        }
    }
    
    /**
     * Listener callback from the child fragment (registered with addListener(this)); it ends the
     * spinner started by showProgress whether or not the refresh succeeded.
     */
    @Override
    public void onResult(boolean success, final int type, int totalNumber, AdItem data) {
        if (isViewValid()) {
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Acts only for a logged-in user once the child fragment exists: it hides the refresh button,
     * shows the spinner and asks the fragment to refresh, and onResult later reverses the swap.
     */
    public void showProgress() {
        if (null != friendFragment && userManager.isLogin()) {
            refreshButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            friendFragment.refreshUpdatesFromNotify();
        }
    }
    
    /**
     * Returns early when no resources are available. Logged in, only the root background changes;
     * logged out, each view takes the night or day variant chosen by appConfig's night-mode flag.
     * It needs userManager, appConfig and the views from onActivityCreated.
     */
    public void applyDrawerTheme() {
        Resources res = this.getResources();
        if (null == res) {
            return;
        }
        if (userManager.isLogin()) {
            nominal.setBackgroundColor(res.getColor(R.color.drawer_right_bg));
        } else {
            
            boolean dark = appConfig.isNightModeToggled();
            nominal.setBackgroundColor(res.getColor(dark ? R.color.drawer_right_logout_bg_night : R.color.drawer_right_logout_bg));
            logoutOpLayout.setBackgroundColor(res.getColor(dark ? R.color.drawer_right_logout_op_layout_bg_night : R.color.drawer_right_logout_op_layout_bg));
            noLoginImage.setImageDrawable(res.getDrawable(dark ? R.drawable.login_background_introduce_night : R.drawable.login_background_introduce));
            noLoginHint.setTextColor(res.getColor(dark ? R.color.drawer_right_logout_hint_text_night : R.color.drawer_right_logout_hint_text_bg));
            sinaButton.setImageDrawable(res.getDrawable(dark ? R.drawable.btn_sina_night : R.drawable.btn_sina));
            tencentButton.setImageDrawable(res.getDrawable(dark ? R.drawable.btn_tencent_night : R.drawable.btn_tencent));
            qzoneButton.setImageDrawable(res.getDrawable(dark ? R.drawable.btn_qq_night : R.drawable.btn_qq));
            renrenButton.setImageDrawable(res.getDrawable(dark ? R.drawable.btn_renren_night : R.drawable.btn_renren));
            kaixinButton.setImageDrawable(res.getDrawable(dark ? R.drawable.btn_kaixin_night : R.drawable.btn_kaixin));
        }
    }
    
    /**
     * A positive update count is formatted into the tip string and shown in the child fragment;
     * zero or less hides the tip. The login layout and theme are then refreshed.
     */
    public void updateNewActivityTip() {
        if (isViewValid() && getActivity() != null && friendFragment != null) {
            int unreadActivityCount = badgeManager.getCount();
            
            if (unreadActivityCount > 0) {
                String content = String.format(context.getString(R.string.profile_new_activity_tip), unreadActivityCount);
                
                friendFragment.showNotifyTip(content, View.VISIBLE);
            } else {
                friendFragment.showNotifyTip("", View.GONE);
            }
            updateLoginState();
        }
    }
    
    public void hideNewActivityTip() {
        friendFragment.showNotifyTip("", View.GONE);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // These must be set first: the listeners added below and refreshBadge depend on
        // userManager and appConfig.
        this.context = getActivity();
        userManager = SessionManager.getInstance();
        appConfig = ArticleAppData.getInstance2();
        
        titleBarLayout.setOnClickListener(new ProfileActionClickListener(this));
        
        // These views are found here, not in onCreateView, so updateLoginState and
        // applyDrawerTheme can only run after this point.
        homeButton = nominal.findViewById(R.id.profile_home_btn);
        
        loginLayout = nominal.findViewById(R.id.login_layout);
        logoutLayout = nominal.findViewById(R.id.logout_layout);
        noLoginImage = (ImageView) logoutLayout.findViewById(R.id.no_login_view);
        logoutOpLayout = logoutLayout.findViewById(R.id.logout_op_layout);
        noLoginHint = (TextView) logoutLayout.findViewById(R.id.no_login_hint);
        
        sinaButton.setOnClickListener(new SinaWeiboShareClickListener(this));
        qzoneButton.setOnClickListener(new QzoneShareClickListener(this));
        tencentButton.setOnClickListener(new QqWeiboShareClickListener(this));
        renrenButton.setOnClickListener(new RenrenShareClickListener(this));
        kaixinButton.setOnClickListener(new KaixinShareClickListener(this));

        nameView = (TextView) nominal.findViewById(R.id.profile_drawer_name);
        
        userManager.addListener(this);

        // Both count tasks come from appConfig. The listeners are kept in fields, and each task
        // notifies this fragment through them.
        badgeManager = appConfig.getUpdateCountTask(context, true);
        friendListener = new FriendListDataListener(this);
        badgeManager.addListener(friendListener);

        friendManager = appConfig.getRelationCountTask(context);
        userListener = new FriendListUpdateListener(this);
        friendManager.addListener(userListener);
        
        // Shows the current relation count at once instead of waiting for the first listener
        // callback.
        refreshBadge();
        
        // The transaction commits asynchronously, so friendFragment is set right away but its view
        // is created later; it is tagged "profile_friend".
        FragmentManager fManager = getChildFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        friendFragment = new UpdateFragment();
        friendFragment.addListener(this);
        ft.add(R.id.fragment_friend, friendFragment, "profile_friend");
        ft.commit();

        // Starts LoadProfileTask with the session's user id as its only argument.
        LoadProfileTask loadProfileTask = new LoadProfileTask(this);
        loadProfileTask.execute(new Long[] {userManager.getUserId()});
        
        badgeButton.setOnClickListener(new AddFriendClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        nominal = inflater.inflate(R.layout.profile_drawer_right, container,false);
        sinaButton = (ImageView) nominal.findViewById(R.id.btn_sina);
        qzoneButton = (ImageView) nominal.findViewById(R.id.btn_qzone);
        tencentButton = (ImageView) nominal.findViewById(R.id.btn_tencent);
        renrenButton = (ImageView) nominal.findViewById(R.id.btn_renren);
        kaixinButton = (ImageView) nominal.findViewById(R.id.btn_kaixin);
        progressBar = nominal.findViewById(R.id.progress_bar);
        refreshButton = nominal.findViewById(R.id.refresh_btn);
        
        titleBarLayout = nominal.findViewById(R.id.titlebar_layout);
        
        badgeButton = nominal.findViewById(R.id.badge_btn);
        topRightCount = (TextView) nominal.findViewById(R.id.top_right_count);
        
        return nominal;
    }
    
    /**
     * Reapplies the login layout and theme on every resume, so login or night-mode changes made
     * while paused show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        updateLoginState();
    }
}
