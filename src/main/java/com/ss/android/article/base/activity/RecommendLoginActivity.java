/*
 * Splash screen that, when the splash ends for a user who is logged out and has not yet seen it,
 * shows a login recommendation dialog instead of moving on. Dismissing the dialog moves on through
 * goNext unless an authorization is running; picking a platform starts AuthorizeActivity with a
 * request code from 102 to 106. onActivityResult logs a success event when that platform is now
 * bound, records any positive auth extra value, and then moves on. getNextIntent asks the subclass
 * for the target Intent and adds the view_update flag and the stored extra value.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AuthIntroDialog;
import com.ss.android.article.base.app.AuthPlatformListener;
import com.ss.android.common.config.ConfigManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.ImageFetcher;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.activity.BaseSplashActivity;
import com.ss.android.sdk.app.SessionManager;

public abstract class RecommendLoginActivity extends BaseSplashActivity implements AuthPlatformListener {
    private TextView nameView;
    private ImageView avatarView;
    private AvatarImageLoader avatarLoader;
    private ImageCache imageCache;

    /**
     * Copied from the launching intent's view_update extra in initData and passed on by
     * getNextIntent.
     */
    private boolean viewUpdate = false;

    /**
     * Set once a platform authorization starts, so dismissing the dialog does not also move on
     * while AuthorizeActivity is open.
     */
    private boolean authorizing = false;

    /**
     * Positive auth_ext_value from a successful authorization; 0 means none, and then no
     * sso_auth_ext_value extra is added.
     */
    private int authExtValue = 0;


    void trackEvent(String label, String tagid) {
        EventLogger.onEvent(this, label, tagid);
    }


    /**
     * Every event logged by this activity goes under the "new_tab" label with the given tag.
     */
    protected void trackNewTab(String tagid) {
        trackEvent("new_tab",tagid);
    }

    @Override
    protected boolean useSplash() {
        return true;
    }


    @Override
    protected void onSplashDone() {
        ArticleAppData localArticleAppData = ArticleAppData.getInstance();
        // The shown flag is set before the dialog appears, so the dialog appears at most once
        // while that flag holds.
        if ((!SessionManager.getInstance().isLogin())&&(!localArticleAppData.isRecommendShown())) {

            localArticleAppData.setRecommendShown(true);
            // intercepted and waiting are inherited from BaseSplashActivity; they are set here
            // instead of calling super.onSplashDone, which leaves moving on to the dismiss or
            // platform callbacks.
            this.intercepted = true;

            this.waiting = false;

            String label = "recommend_show";
            trackNewTab(label);

            AuthIntroDialog dialog = new AuthIntroDialog(this);
            dialog.show();
            dialog.setOnDismissListener(new RecommendDismissListener(this));
        }else{
            super.onSplashDone();
        }
    }

    /**
     * While authorizing, onActivityResult does the moving on, so goNext is not called from both
     * paths.
     */
    void onRecommendDismissed() {
        if (!this.authorizing) {
            this.waiting = false;

            goNext();
        }
    }

    protected abstract Intent buildAuthIntent();

    private void bindLoginUser() {
        SessionManager sessionMgr = SessionManager.getInstance();

        if (sessionMgr.isLogin()) {
            this.avatarView.setVisibility(View.VISIBLE);
            this.nameView.setVisibility(View.VISIBLE);
            this.avatarLoader.displayImage(this.avatarView, sessionMgr.getAvatarUrl());
            String str = sessionMgr.getUserName();
            this.nameView.setText(str);
        }
   }

    /**
     * If the subclass returns null, null is returned with no extras; e.g. viewUpdate true and
     * authExtValue 3 give an intent with view_update true and sso_auth_ext_value 3.
     */
    @Override
    protected final Intent getNextIntent() {
        Intent intent = buildAuthIntent();
        if(intent != null && this.viewUpdate){
             intent.putExtra("view_update", true);
        }
        if(intent != null && this.authExtValue >0){
            intent.putExtra("sso_auth_ext_value", this.authExtValue);
        }
        return intent;
    }

    @Override
    protected boolean isQuickLaunch() {

        // Quick launch only when the quick_launch extra is true; a missing intent or extra counts
        // as a normal launch.
        Intent intent = getIntent();

        if (intent != null&&intent.getBooleanExtra("quick_launch", false)){
            return true;
        }else{
             return false;
        }

    }

    @Override
    protected void initViews() {
        super.initViews();

        this.avatarView = ((ImageView)findViewById(R.id.head));
        this.nameView = ((TextView)findViewById(R.id.name));

        Resources resources = getResources();

        int icon_size = resources.getDimensionPixelSize(R.dimen.splash_avatar_size);

        int cornser = resources.getDimensionPixelSize(R.dimen.splash_avatar_corner);

        this.imageCache = new ImageCache();



        // Loader for the round avatar, using the default round head drawable and the size and
        // corner values in pixels read above; bindLoginUser depends on it.
        this.avatarLoader = new AvatarImageLoader(R.drawable.default_round_head, this.imageCache,new  ImageFetcher(this), icon_size, false, cornser, true);
    }


    /**
     * Maps each known platform to its request code, e.g. "qzone_sns" to 104; an unknown platform
     * moves on at once with authorizing still false.
     */
    @Override
    public void onPlatformSelected(String platform) {
        int requestCode = -1;
        boolean supportFlag = true;

        if ("sina_weibo".equals(platform)) {
            requestCode = 102;
        }else if ("qq_weibo".equals(platform)){
            requestCode = 103;
        }else if ("qzone_sns".equals(platform)){
            requestCode = 104;
        }else if("renren_sns".equals(platform)){
            requestCode = 105;
        }else if("kaixin_sns".equals(platform)){
            requestCode = 106;
        }else{
            supportFlag = false;
        }

        if (!supportFlag) {
            this.waiting = false;

            goNext();
        } else {
            Intent intent = new Intent(this, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            startActivityForResult(intent, requestCode);
            // Marks authorization in progress so onRecommendDismissed leaves the moving on to
            // onActivityResult.
            this.authorizing = true;
        }
    }



    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        // A missing intent or extra leaves viewUpdate false.
        if ((intent != null)&&(intent.getBooleanExtra("view_update", false))) {
             this.viewUpdate = true;
        }

        ArticleAppData articleData = ArticleAppData.getInstance();
        // ArticleAppData is initialized with this activity before refreshStates and clearStates
        // run on it.
        articleData.init(this);

        SessionManager.getInstance();
        ConfigManager.getInstance(this).load();
        articleData.refreshStates();
        articleData.clearStates();
        // Shows the avatar and name only when already logged in; otherwise the views keep their
        // layout visibility.
        bindLoginUser();
   }


    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aResData) {
        // Only the five authorization request codes are handled here; every other result goes to
        // the superclass.
        if ((aRequestCode != 102) && (aRequestCode != 103) &&
                (aRequestCode != 104) && (aRequestCode != 105)&& (aRequestCode != 106))  {

            super.onActivityResult(aRequestCode, aResultCode, aResData);
        } else {

            SessionManager sessionMgr = SessionManager.getInstance();
            if (sessionMgr != null) {
                // Each code logs its own success tag only if its platform is now bound, so a
                // cancelled authorization logs nothing.
                if ((aRequestCode == 102) && (sessionMgr.isPlatformBound("sina_weibo"))){
                    String label = "recommend_login_sina_success";
                    trackNewTab(label);
                }
                if ((aRequestCode == 103) && (sessionMgr.isPlatformBound("qq_weibo"))){
                   String label = "recommend_login_qq_success";
                   trackNewTab(label);

                }
                if ((aRequestCode == 104)&&(sessionMgr.isPlatformBound("qzone_sns"))){
                    String label = "recommend_login_qzone_sucess";
                    trackNewTab(label);

                }
                if ((aRequestCode == 105)&&(sessionMgr.isPlatformBound("renren_sns"))){
                     String label ="recommend_login_renren_sucess";
                     trackNewTab(label);
                }

                if ((aRequestCode == 106) && (sessionMgr.isPlatformBound("kaixin_sns"))){
                    String label = "recommend_login_kaixin_sucess";
                    trackNewTab(label);
                }
            }
            int extValue;
            // -1 is Activity.RESULT_OK; a cancelled result or missing data gives 0. For example,
            // RESULT_OK with auth_ext_value 3 sets authExtValue to 3.
            if (aResultCode == -1&&aResData !=null){
                 extValue = aResData.getIntExtra("auth_ext_value", 0);
            }else{
                 extValue = 0;
            }

            // A result of 0 never overwrites an earlier positive value.
            if (extValue > 0) {
                this.authExtValue = extValue;
            }
           // Moves on whether or not the authorization succeeded.
           this.waiting = false;

            goNext();
        }
    }

    @Override
    protected void onDestroy() {
        // Loader and cache are released before the superclass teardown; the null checks cover an
        // activity destroyed before initViews ran.
        if (this.avatarLoader != null) {
            this.avatarLoader.destroy();
        }

        if (this.imageCache != null) {
            this.imageCache.release();
        }

         super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because the loader exists only after initViews; onStop pauses it again.
        if (this.avatarLoader != null) {
             this.avatarLoader.resume();
        }
   }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.avatarLoader != null) {
            this.avatarLoader.pause();
        }
   }

}
