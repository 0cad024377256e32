/*
 * Hosts a ProfileMessageFragment in the message container, created with user id 0 and update type
 * 1 as arguments. loadContent reads the notification extras and adds the fragment unless one is
 * already present. onResume logs one "apn" event labelled with the notification source, or
 * "comment" when the source is empty. It then requests a splash only on the first resume after a
 * launch from a notification.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;

public class ProfileFriendMessageActvity extends BaseTitleActivity {
    
    private ProfileMessageFragment messageFragment;
    
    private boolean fromNotification = false;
    private boolean pendingNotifyEvent = false;
    /**
     * Replaced by the intent's notification_source extra in loadContent. onResume logs "comment"
     * whenever it is empty.
     */
    private String notificationSource = "";
    
    private boolean firstResume = true;
 
    /**
     * Packs the user id and update type into the fragment's arguments bundle.
     */
    private ProfileMessageFragment createMessageFragment(long userId, int updateType) {
        ProfileMessageFragment fragment = new ProfileMessageFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putInt("update_type", updateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        
        titleView.setText(getString(R.string.profile_friend_title_message));
        
        Intent intent = getIntent();
        if (intent != null) {
            fromNotification = intent.getBooleanExtra("from_notification", false);
            notificationSource = intent.getStringExtra("notification_source");
            pendingNotifyEvent = fromNotification;
        }
        
        firstResume = true;
        
        messageFragment = createMessageFragment(0, 1);
        FragmentManager fm = getSupportFragmentManager();
        // Adds only when the container is empty, so a fragment restored after recreation is kept
        // and this new instance is unused.
        if (fm.findFragmentById(R.id.fragment_message) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_message, messageFragment);
            ft.commit();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.profile_friend_invite_message;
    }

    @Override
    protected int getContentBgColor() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getContentBgColorNight() {
        return R.color.activity_bg_color_night;
    }
    
    @Override
    public void onBackPressed() {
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
        
        // Logged once per load: pendingNotifyEvent starts equal to fromNotification and is cleared
        // here.
        if (pendingNotifyEvent) {
            if (StringUtils.isEmpty(notificationSource)) {
                EventLogger.onEvent(this, "apn", "comment", 0L, 0L);
            } else {
                EventLogger.onEvent(this, "apn", notificationSource, 0L, 0L);
            }
            pendingNotifyEvent = false;
        }
        
        // firstResume is reset in loadContent and cleared here, so only the first resume after a
        // launch from a notification passes true.
        SplashAdActivity.showSplashIfNeeded(this, fromNotification && firstResume);
        firstResume = false;
    }
}
