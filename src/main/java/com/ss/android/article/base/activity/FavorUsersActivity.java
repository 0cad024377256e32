/*
 * Lists the users who favorited one item, whose id comes from the "item_id" intent extra; without
 * a positive id the activity finishes at once. UserListManager loads the users and reports back
 * through onResult. There the users list is refilled from the manager, and the footer shows an
 * error for the code or a load-more/hidden state based on hasMore. Scroll and item-click listeners
 * route into loadMore and onUserClick. The avatar loader follows the activity's resume, stop and
 * destroy calls.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.OnUserListResultListener;
import com.ss.android.sdk.app.UserListManager;
import com.ss.android.sdk.model.FriendUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏过该条目的用户列表
 */
public class FavorUsersActivity extends BaseTitleActivity implements OnUserListResultListener {

    /**
     * 条目ID
     */
    long itemId;

    /**
     * 列表控件
     */
    ListView listView;

    /**
     * 列表数据管理
     */
    UserListManager userListManager;

    /**
     * 列表页脚
     */
    BaseViewHolder footerHolder;

    /**
     * Layout填充
     */
    LayoutInflater inflater;

    FavorUserAdapter adapter;
    AvatarImageLoader avatarLoader;
    ImageCache imageCache;
    ArticleAppData appData;
    TextView footerText;
    TextView footerMoreText;
    int nameColorNight;
    int nameColor;
    int descriptionColorNight;
    int descriptionColor;
    ColorFilter nightColorFilter;
    /**
     * Refilled as a whole from the manager, and only in onResult when foreground is true.
     */
    final List users = new ArrayList();
    /**
     * Starts true. Each finished load resets it to true, then sets it false when the load reports
     * a positive error code.
     */
    boolean canLoadMore = true;
    /**
     * When true, onResume logs "enter" once and clears it.
     */
    boolean needReportEnter = false;

    @Override
    protected void init() {
        super.init();
        this.titleText.setText(R.string.title_favor_users);
        appData = ArticleAppData.getInstance();
        nightColorFilter = ArticleAppData.getDimColorFilter();
        listView = (ListView) findViewById(R.id.listview);
        inflater = LayoutInflater.from(this);
        // Inflated against listView without attaching, so it can be added as a footer below.
        View footer = inflater.inflate(R.layout.list_footer, listView, false);
        footerText = (TextView) footer.findViewById(R.id.ss_text);
        footerMoreText = (TextView) footer.findViewById(R.id.ss_more);
        footerMoreText.setText(R.string.ss_load_more);

        View footerContent = footer.findViewById(R.id.ss_footer_content);
        // The holder wraps only the footer content and switches it between loading, more, error
        // and hidden states.
        footerHolder = new FavorUserHolder(this, footerContent);
        // Passing false makes the footer non-selectable, so taps on it are not delivered as item
        // clicks.
        listView.addFooterView(footer, null, false);

        //用户列表适配器
        adapter = new FavorUserAdapter(this);
        imageCache = new ImageCache();

        int default_image_res_id = R.drawable.use_comment;
        Resources res = getResources();
        nameColorNight = res.getColor(R.color.favor_user_name_night);
        nameColor = res.getColor(R.color.favor_user_name);
        descriptionColorNight = res.getColor(R.color.favor_user_description_night);
        descriptionColor = res.getColor(R.color.favor_user_description);
        int avatar_size = res.getDimensionPixelSize(R.dimen.favor_user_avatar_size);
        int avatar_radius = res.getDimensionPixelSize(R.dimen.favor_user_avatar_radius);
        avatarLoader = new AvatarImageLoader(default_image_res_id, imageCache, new ShareAction(this),
                avatar_size, false, avatar_radius, true);
        // The adapter is set after the footer is added, since older ListView versions require
        // footers before setAdapter.
        listView.setAdapter(adapter);


        //从Intent读取条目ID, 无效时直接退出。
        Intent intent = getIntent();
        // Defaults to 0 when there is no intent or no extra, and 0 or below leads to finish().
        this.itemId = 0L;
        if (intent != null)
            this.itemId = intent.getLongExtra("item_id", 0L);
        // The footer stays hidden until the first result arrives.
        this.footerHolder.hide();
        // The manager is created even for an invalid id, but the listener is attached and loading
        // started only for a positive id.
        this.userListManager = new UserListManager(this, this.itemId);

        if (this.itemId > 0) {
            this.userListManager.addListener(this);
            this.userListManager.startLoad();
        } else {
            finish();
        }

        listView.setOnItemClickListener(new FavorUserItemClickListener(this));

        listView.setOnScrollListener(new FavorUserScrollListener(this));
    }

    /**
     * 点击用户条目时打开对应的页面。
     *
     * @param view
     */
    void onUserClick(View view) {
        // Ignores taps once the activity is destroyed or when no view or app data is available.
        if (view == null || this.appData == null || this.isActivityDestroyed())
            return;
        // Only rows whose tag is a FavorUserViewHolder lead anywhere; any other tag is ignored.
        Object tag = view.getTag();
        FavorUserViewHolder holder = null;
        if (tag instanceof FavorUserViewHolder)
            holder = (FavorUserViewHolder) tag;
        if (holder != null) {
            FriendUser user = holder.item;

            //发现用户为有效用户，
            if (user != null && user.userId > 0L) {
                logEvent("favor_user");
                Intent intent = appData
                        .buildIntentForItem(this, user.userId, user.userName, user.avatarUrl, 0);
                if (intent != null) {
                    // The target screen receives "use_anim" set to true, and the slide-in
                    // transition is applied right after starting it.
                    intent.putExtra("use_anim", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
            }
        }
    }

    void logEvent(String event) {
        EventLogger.onEvent(this, "favor_users", event);
    }


    /**
     * 用户列表加载结果回调。
     *
     * @param success
     * @param foreground  为true时用新数据替换列表内容。
     * @param error_code
     */
    @Override
    public void onResult(boolean success, boolean foreground, int error_code) {
        // Results arriving after destroy, or before the manager exists, are dropped.
        if (!this.isActivityDestroyed() && this.userListManager != null) {

            //表示正在加载数据。
            if (success) {
                // A true success only switches the footer to loading; list refresh and footer text
                // happen in the other branch.
                this.footerHolder.showLoading();
            } else {
                // loaded

                //出错时不再自动加载更多
                this.canLoadMore = true;
                if (!success && error_code > 0)
                    this.canLoadMore = false;

                //刷新列表数据。
                if (foreground) {
                    // Clear then addAll keeps the list an exact copy of the manager's users; for
                    // example, 20 managed users leave 20 rows.
                    this.users.clear();
                    List friendList = this.userListManager.getUsers();

                    this.users.addAll(friendList);
                    this.adapter.notifyDataSetChanged();
                }

                if (error_code > 0) {
                    //根据错误码显示页脚
                    switch (error_code) {
                        case 12:
                            footerHolder.showNoNetwork();
                            break;

                        case 14:
                            footerHolder.showTimeout();
                            break;

                        case 15:
                            footerHolder.showNetworkError();
                            break;

                        default:
                            footerHolder.showError();
                            break;
                    }

                } else {
                    //暂时没有错误， 需要根据是否还有更多数据
                    //决定页脚的显示。
                    if (userListManager.hasMore()) {
                        this.footerHolder.showMore();
                    } else {
                        this.footerHolder.hide();
                    }
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.favor_users_activity;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getNightBackgroundRes() {
        return R.color.activity_bg_color_night;
    }

    @Override
    protected void refreshTheme() {
        // Rows are redrawn so they pick up the new theme, then both footer texts get the loading
        // color for the current mode.
        super.refreshTheme();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        int color;

        //页脚文字颜色。
        if (this.nightMode)
            color = this.getResources().getColor(R.color.list_foot_loading_night);
        else
            color = this.getResources().getColor(R.color.list_foot_loading);
        if (footerText != null)
            footerText.setTextColor(color);
        if (footerMoreText != null)
            footerMoreText.setTextColor(color);

    }

    /**
     * If a load is already running, only the loading footer is shown; no second load is started.
     */
    void loadMore() {
        if (isActivityDestroyed() || userListManager == null)
            return;
        if (userListManager.isLoading()) {
            footerHolder.showLoading();
        } else {
            userListManager.startLoad();
        }
    }

    /**
     * 按下回退按钮的时间，界面处理事件。 用于退出当前界面。
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // The avatar loader is destroyed and the image cache cleared; neither field is nulled.
        super.onDestroy();
        if (avatarLoader != null) {
            avatarLoader.destroy();
        }
        if (imageCache != null)
            imageCache.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes avatar loading, and stop pauses it again in onStop.
        if (avatarLoader != null)
            avatarLoader.resume();
        if (needReportEnter) {
            needReportEnter = false;
            logEvent("enter");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (avatarLoader != null)
            avatarLoader.stop();
    }
}
