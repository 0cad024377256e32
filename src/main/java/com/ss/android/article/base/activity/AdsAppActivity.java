/*
 * Turns a parsed scheme URL into the intent for one screen of the app and starts it. The inherited
 * host, path and query values decide the target. Each host string is compared in turn, and some
 * hosts hand off to a helper that also checks the path and the login state. Whenever no branch
 * produces an intent, the app's launch intent is used instead. Notification extras and task flags
 * are added before the single startActivity call.
 */
package com.ss.android.article.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ss.android.article.base.ActivityNavigator;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;
import com.ss.android.article.base.activity.profile.ProfileFriendInviteActivity;
import com.ss.android.article.base.activity.profile.ProfileFriendMessageActvity;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.activity.AppBundleHelper;
import com.ss.android.newmedia.data.UrlRouteActivity;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.activity.AccountActivity2;
import com.ss.android.sdk.activity.LoginActivity;

public class AdsAppActivity extends UrlRouteActivity {

    public static boolean start(Context context, String data, String pkgName) {
        // Wraps the caller's URL data and package name in an explicit intent for this activity and
        // returns openSchemeUrl's boolean result.
        return openSchemeUrl(context, new Intent(context, AdsAppActivity.class), data, pkgName);
    }

    /** The detail page's name for start. */
    public static boolean open(Context context, String data, String pkgName) {
        return start(context, data, pkgName);
    }
    
    /**
     * Accepts null, which is what startTargetActivity passes when the path matches nothing.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void applyTaskFlags(Intent intent) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // This extra flag is added only on Honeycomb or later; on older releases just
                // CLEAR_TOP and SINGLE_TOP are set.
                intent.addFlags(32768);
            }
        }
    }
    
    /**
     * The host values are all distinct literals, so at most one branch assigns sub_intent. A null
     * result means the host is unknown or its parameters failed the checks, and routeToTarget then
     * uses the launch intent.
     */
    private Intent parseUri() {
        Intent sub_intent = null;

        // 首页
        if ("home".equals(host)) {
            sub_intent = startTargetActivity();
        }
        
        // 个人信息相关的
        if ("profile".equals(host)) {
            sub_intent = resolveTargetIntent();
        }
        
        // friends
        if ("relation".equals(host)) {
            sub_intent = parseIntentUrl();
        }

        // detail
        if ("detail".equals(host)) {
            long uid = getLongParam("groupid");
            // A missing or non-positive groupid leaves the result null, so no detail screen is
            // opened for it.
            if (uid > 0) {
                final String gd_label = getStringParam("gd_label");
                sub_intent = new Intent(this, DetailActivity.class);
                sub_intent.putExtra("view_single_id", true);
                sub_intent.putExtra("item_id", uid);
                if(!StringUtils.isEmpty(gd_label)){
                    sub_intent.putExtra("detail_source", gd_label);
                }
            }
        }
        
        // 评论
        if("comments".equals(host)){
            long uid = getLongParam("groupid");
            final String type  = getStringParam("type");
            // The type parameter picks the list type: "essay" gives ESSAY, "image" gives IMAGE,
            // and anything else, including no value, stays ARTICLE.
            if(uid > 0){
                ListType listType = ListType.ARTICLE;
                if ("essay".equals(type)){
                    listType = ListType.ESSAY;
                }else if ("image".equals(type)){
                    listType = ListType.IMAGE;
                }
                sub_intent = new Intent(this, ArticleCommentActivity.class);
                sub_intent.putExtra("allow_network_image", true);
                sub_intent.putExtra("use_swipe", false);
                sub_intent.putExtra("intent_fake_item", true);
                sub_intent.putExtra("intent_fake_groupid", uid);
                sub_intent.putExtra("intent_fake_itemtype", listType.getValue());
            }
        }

        // more
        if ("more".equals(host)) {
            sub_intent = new Intent(this, BaseSettingActivity.class);
            sub_intent.putExtra("tag", "news");
        }
        
        if ("applist".equals(host)) {
            sub_intent = new Intent(this, RecommendActivity.class);
            
            // The bundle is built from the current app id, so the recommendation screen receives
            // the same extras that AppBundleHelper fills for that id.
            String appid = ArticleAppData.getInstance2().getAppContext().getAppId();
            Bundle extras = new Bundle();
            AppBundleHelper.fillBundle(this, extras, appid);
            sub_intent.putExtras(extras);
        }
        
        // 通知
        if ("notification".equals(host)) {
            sub_intent = new Intent(this, ProfileFriendMessageActvity.class);
        }
        
        // 加好友
        if ("add_friend".equals(host)) {
            // The "add_friend" host opens the settings helper's intent, which is AddFriendActivity.
            sub_intent = ArticleAppData.getInstance2().getSettingsIntent(this);
        }
        
        // 邀请好友
        if ("invite_friend".equals(host)) {
            sub_intent = new Intent(this, ProfileFriendInviteActivity.class);
        }
        
        // 收藏
        if ("favorite".equals(host)){
            sub_intent = routeOrFinish();
        }

        // 分类管理
        if ("subscribe_category".equals(host)) {
            sub_intent = new Intent(this, SubscribeActivity.class);
            sub_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        if("category_feed".equals(host)) {
            String category = getStringParam("category");
            String type = getStringParam("type");
            String name = getStringParam("name");
            
            // A category is required. type and name are added only when they are non-empty. For
            // example, category=x with no name gives an intent that carries only
            // open_category_name=x.
            if (!StringUtils.isEmpty(category)) {
                sub_intent = ActivityNavigator.getInstance().createMainIntent();
                applyTaskFlags(sub_intent);
                sub_intent.putExtra("open_category_name", category);
                
                if(!StringUtils.isEmpty(type)) {
                    sub_intent.putExtra("open_category_type", type);
                }
                
                if(!StringUtils.isEmpty(name)) {
                    sub_intent.putExtra("open_category_title", name);
                }
            }
        }

        return sub_intent;
    }
    

    // 收藏
    private Intent routeOrFinish() {
        // Maps the type parameter to a numeric tab: no value or "article" gives 1, "image" gives
        // 2, "essay" gives 3. Any other value returns null, so the caller falls back to the launch
        // intent.
        final Intent intent;
        final String type = getStringParam("type");
        intent = new Intent(this, FavoriteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        
        if (StringUtils.isEmpty(type) || "article".equals(type)) {
            // 显示 article
            intent.putExtra("intent_favorite_type", 1);
        } else if ("image".equals(type)) {
            // 显示 image
            intent.putExtra("intent_favorite_type", 2);
        } else if ("essay".equals(type)) {
            // 显示 essay
            intent.putExtra("intent_favorite_type", 3);
        }else{
            return null;
        }
        return intent;
    }
    

    /**
     * Every matched path ("/news", "/activity", "/category") opens the main screen with a
     * different extra. An unmatched path returns null after applyTaskFlags skips it.
     */
    private Intent startTargetActivity()
    {
        Intent subIntent = null;
        
        if("/news".equals(path)){
            subIntent = ActivityNavigator.getInstance().createMainIntent();
            subIntent.putExtra("open_category_name", "__all__");
        }
        
        if("/activity".equals(path)){
            subIntent = ActivityNavigator.getInstance().createMainIntent();            
            subIntent.putExtra("view_update", true);
        }

        if("/category".equals(path)){
            subIntent = ActivityNavigator.getInstance().createMainIntent();
            subIntent.putExtra("view_category", true);        
        }
        applyTaskFlags(subIntent);
        return subIntent;
    }
    
    
    /**
     * A profile route resolves only when uid is positive, a user is logged in, and uid equals that
     * user's id. An empty path or "/activity" opens the default tab, "/repin" opens tab 2 and
     * "/comments" opens tab 3. Any other profile link returns null.
     */
    private Intent resolveTargetIntent() {
        
        Intent sub_intent = null;
        long id = getLongParam("uid");
        if (id > 0) {
            if (account.isLogin() && id == account.getUserId()) {
                // 我的个人资料
                
                if ("/activity".equals(path) || StringUtils.isEmpty(path)) {
                    sub_intent = new Intent(this, SocialMyProfileActivity.class);
                }

                if ("/repin".equals(path)) {
                    sub_intent = new Intent(this, SocialMyProfileActivity.class);
                    sub_intent.putExtra("bundle_tab_type", 2);
                }

                // 评论
                if ("/comments".equals(path)) {
                    sub_intent = new Intent(this, SocialMyProfileActivity.class);
                    sub_intent.putExtra("bundle_tab_type", 3);
                }

            }
        }
        
        return sub_intent;
    }

    /**
     * The given sub_intent is not used. The choice depends only on login state: the account screen
     * when logged in, otherwise the login screen.
     */
    @Override
    protected Intent buildAccountIntent(Intent sub_intent) {
        if (account.isLogin()) {
            return new Intent(this, AccountActivity2.class);
        } else {
            return new Intent(this, LoginActivity.class);
        }
    }

    @Override
    protected void routeToTarget() {
        Intent intent = parseUri();
        
        // Any unrecognised route therefore still opens the app through its launcher entry point.
        if(intent == null){
            intent = IntentUtils.getLaunchIntent(this, getPackageName());
        }

        // Any exception thrown while adding extras or starting the activity is logged and
        // swallowed, so routing never crashes this activity.
        try {
            if (fromNotification) {
                intent.putExtra("from_notification", true);
                // notification_source is added only when non-empty; from_notification alone is set
                // otherwise.
                if (!StringUtils.isEmpty(notificationSource)) {
                    intent.putExtra("notification_source", notificationSource);
                }
            }            
            // Unless fromSelf is set, the target is started with NEW_TASK.
            if(!fromSelf){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.e("ads app activity", "start error" + e.toString());
        }
        
    }

    // relation
    protected Intent parseIntentUrl() {
        
        Intent intent = null;
        
        // An empty path is treated like "/following" (friend_type 1), and "/follower" gives
        // friend_type 2. When the uid is the logged-in user's own id, user_id becomes 0 and
        // is_self is true. Otherwise the uid is passed as is.
        if ("/following".equals(path) || StringUtils.isEmpty(path)){
            long uid = getLongParam("uid");
            if (uid > 0) {
                intent = new Intent(this, ProfileFriendActivity.class);
                intent.putExtra("friend_type", 1);
                if(account.isLogin() && uid == account.getUserId()){
                    intent.putExtra("user_id", 0);
                    intent.putExtra("is_self", true);
                }else{
                    intent.putExtra("user_id", uid);
                    intent.putExtra("is_self", false);
                }
            }
        }
        if ("/follower".equals(path)) {
            long uid = getLongParam("uid");
            if (uid > 0) {
                intent = new Intent(this, ProfileFriendActivity.class);
                intent.putExtra("friend_type", 2);
                intent.putExtra("user_id", uid);
                if(account.isLogin() && uid == account.getUserId()){
                    intent.putExtra("user_id", 0);
                    intent.putExtra("is_self", true);
                }else{
                    intent.putExtra("user_id", uid);
                    intent.putExtra("is_self", false);
                }
            }
        }
        return intent;
    }
}
