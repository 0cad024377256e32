/*
 * Hosts ProfileFriendFragment for a user's follow and fan lists. launch packs the list type, self
 * flag, user id and three counts into intent extras. loadContent reads them back, resolves the
 * user id and passes the values on as fragment arguments, then sets the title. onResume logs a
 * notification event once and requests a splash only on the first resume after a launch from a
 * notification.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.SessionManager;

// 通用的关注/粉丝界面
public class ProfileFriendActivity extends BaseTitleActivity {

    /**
     * Read from the intent; combined with firstResume to decide the splash request.
     */
    private boolean fromNotification = false;
    /**
     * Starts equal to fromNotification and is cleared after the first log, so the "apn" event is
     * logged once per load.
     */
    private boolean pendingNotifyEvent = false;
    /**
     * Reset in loadContent and cleared at the end of each onResume, so only the first resume after
     * loading counts.
     */
    private boolean firstResume = true;
    
    public static void launch(Context context, boolean isMe, int type, long userId, 
            int followNumber, int fansNumber, int subscriptionsCount)  {
        Intent intent = new Intent(context, ProfileFriendActivity.class);
        intent.putExtra("friend_type", type);
        intent.putExtra("is_self", isMe);
        intent.putExtra("user_id", userId);
        intent.putExtra("follow_number", followNumber);
        intent.putExtra("fan_number", fansNumber);
        intent.putExtra("subscribe_number", subscriptionsCount);
        context.startActivity(intent);
    }

    private void updateTitle (boolean isMe) {
        if (isMe) {
            titleView.setText(getString(R.string.social_friend_my_friend));
        } else {
            titleView.setText(getString(R.string.social_friend_ta_friend));
        }
    }
    
    @Override
    protected void loadContent() {
        super.loadContent();
        
        int friendType = 1;
        boolean isMe = false;
        long userId = 0;
        int followNumber = 0;
        int fansNumber = 0;
        int subscribeNumber = 0;
        Intent intent = getIntent();
        if (null != intent) {
            friendType = intent.getIntExtra("friend_type", 1);
            // A missing is_self extra defaults to true, unlike the local default of false used
            // when there is no intent at all.
            isMe = intent.getBooleanExtra("is_self", true);
            userId = intent.getLongExtra("user_id", 0);
            followNumber = intent.getIntExtra("follow_number", 0);
            fansNumber = intent.getIntExtra("fan_number", 0);
            subscribeNumber = intent.getIntExtra("subscribe_number", 0);
            fromNotification = intent.getBooleanExtra("from_notification", false);
            pendingNotifyEvent = fromNotification;
        }
        
        SessionManager userManager = SessionManager.getInstance();
        // A non-positive id falls back to the session user only when viewing oneself while logged
        // in. Otherwise the activity finishes before any fragment is added. For example,
        // launch(ctx, true, 1, 0, ...) with a logged-in user shows that user's own lists.
        if (userId <= 0) {
            if (isMe && userManager.isLogin()) {
                userId = userManager.getUserId();
            } else {
                finish();
                return;
            }
        }
        
        firstResume = true;
        
        switch(friendType) {
        case 1:
        case 2:
        case 3:
            break;
        default:
            break;
        }
        
        Bundle bundle = new Bundle();
        bundle.putInt("friend_type", friendType);
        bundle.putLong("user_id", userId);
        bundle.putInt("follow_number", followNumber);
        bundle.putInt("fan_number", fansNumber);
        bundle.putInt("subscribe_number", subscribeNumber);
        ProfileFriendFragment profileFriendFragment = new ProfileFriendFragment();
        profileFriendFragment.setArguments(bundle);
        
        FragmentManager fManager = getSupportFragmentManager();
        // The fragment is added only when the container is empty, so after recreation the restored
        // fragment is kept and the new instance is discarded.
        if (fManager.findFragmentById(R.id.profile_friend_fragment) == null) {
            FragmentTransaction ft = fManager.beginTransaction();
            ft.add(R.id.profile_friend_fragment, profileFriendFragment);
            ft.commit();
        }
        
        updateTitle(isMe);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.profile_friend_activity;
    }
    
    @Override
    public void onBackPressed() {
        // When this activity is the task root, it finishes and starts the app's launch intent so
        // back leads into the app. Otherwise it finishes with a slide-out animation.
        if (!isFinishing()) {
            Intent upIntent = null;
            if (isTaskRoot()) {
                upIntent = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
            }
             
            this.finish();
            if (upIntent != null) {
                startActivity(upIntent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if (pendingNotifyEvent) {
            EventLogger.onEvent(this, "apn", "comment", 0L, 0L);
            pendingNotifyEvent = false;
        }
        
        // Passes true only on the first resume after loadContent, and only when opened from a
        // notification.
        SplashAdActivity.showSplashIfNeeded(this, fromNotification && firstResume);
        firstResume = false;
    }
}
