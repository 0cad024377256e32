/*
 * Binds a list of ArticleUpdate items to recycled row views in a ListView and routes row taps to
 * digg, ad and listener actions. getView inflates a row only once and fills a ViewHolder with its
 * views and six click listeners. On every call it rebinds text, visibility, digg state and the ad
 * button, then runs applySystemMessage and applyTheme last so their overrides win. The listeners
 * call back through ViewHolder.owner into handleDiggClick, refreshDigg and handleAdClick, which
 * change the item in place and update the visible views directly. Lifecycle callbacks pause,
 * resume and stop the image loaders.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.common.lifecycle.LifecycleListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.app.DataLoadListener;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.CommentActionTask;
import com.ss.android.sdk.app.FavoriteActionTask;
import com.ss.android.sdk.app.RelativeTimeFormatter;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.model.CommentItem;
import com.ss.android.sdk.view.ActionAnimView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedAdapter extends BaseAdapter implements AbsListView.RecyclerListener,
        LifecycleListener
{
    /**
     * Builds the shared helpers once. An ImageCache backs an AvatarImageLoader that receives the
     * use_comment drawable and the avatar size and radius dimensions. The strings, date format and
     * night filter are resolved here so getView can reuse them.
     */
    public FeedAdapter(Context context, List items, FeedDataListener listener,
            int displayMode, DataLoadListener toaster)
    {
        this.context = context;
        this.toaster = toaster;
        this.items = items;
        this.displayMode = displayMode;
        itemListener = listener;

        inflater = LayoutInflater.from(context);
        asyncLoader = new ImageCache();
        avatarHelper = new ShareAction(context);
        Resources res = context.getResources();
        int avatarSize = res.getDimensionPixelSize(R.dimen.ss_new_avatar_size);
        int radius = res.getDimensionPixelSize(R.dimen.ss_new_avatar_radius);
        avatarLoader = new AvatarImageLoader(R.drawable.use_comment,
                asyncLoader, avatarHelper, avatarSize, false, radius, false);

        sessionHelper = new RelativeTimeFormatter(context);
        updatePrefix = context.getString(R.string.update_comment_prefix);
        defaultSystemMessage = context.getString(R.string.update_comment_default_sys_msg_desc);
        // Two-digit month and day, then 24-hour hours and minutes, in the device's default locale;
        // getView formats the shared date field with it.
        dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        nightFilter = ArticleAppData.getNightColorFilter();

        // Format string filled with item.diggCount by getView and refreshDigg.
        diggFormat = res.getString(R.string.drawer_item_ok_fmt);
    }

    /**
     * For items of type 50, this shows a fixed avatar drawable, disables the name area, shows
     * userName or the default text, removes the body's click listener and hides the operation bar.
     * Any other item gets back the defaults this branch changes, because the recycled view may
     * last have shown a type-50 row.
     */
    private void applySystemMessage(ViewHolder vh) {

        if (vh.item == null || vh.item.type != 50) {
            vh.nameLayout.setEnabled(true);
            vh.namesView.setEnabled(true);
            vh.namesView.setTextSize(14);
            vh.opLayout.setVisibility(View.VISIBLE);
            // Re-attaches the body listener that a previous type-50 bind may have removed, but
            // only when row listeners are in use.
            if (itemListener != null)
                vh.textView.setOnClickListener(vh.itemClickListener);
            return;
        }

        Resources res = context.getResources();
        // Clears the tag, as onMovedToScrapHeap does, before replacing the avatar bound earlier in
        // getView with the fixed drawable.
        vh.avatarView.setTag(null);
        vh.avatarView.setImageDrawable(res.getDrawable(R.drawable.system_message));
        vh.nameLayout.setEnabled(false);
        vh.namesView.setEnabled(false);
        vh.namesView.setTextSize(12);
        vh.namesView.setText(defaultSystemMessage);
        // The default text is set first and replaced only when the item has a non-empty userName.
        if (!StringUtils.isEmpty(vh.item.userName))
            vh.namesView.setText(vh.item.userName);
        // The text is set only when present; otherwise textView keeps the visibility getView gave
        // it.
        if (!StringUtils.isEmpty(vh.item.text)) {
            vh.textView.setVisibility(View.VISIBLE);
            vh.textView.setOnClickListener(null);
            AppRouter.bindRichText(vh.textView, vh.item.text);
        }

        vh.opLayout.setVisibility(View.GONE);

    }

    /**
     * Stores the row whose overlay getView shows and rebinds every visible row, so the previously
     * marked row loses its overlay. The initial value -1 matches no position.
     */
    public void setSelectedPosition(int position) {

        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Marks the row whose action menu is open; -1 for none.
     */
    public void setActionPosition(int position) {
        setSelectedPosition(position);
    }

    public void removeAt(int position) {
        setSelectedPosition(position);
    }

    /**
     * Chooses a day or night resource for every themed view from isNightMode and records the mode
     * in holder.nightMode. It runs last in getView, so each bind repaints a recycled row in the
     * current mode.
     */
    protected void applyTheme(ViewHolder holder) {

        boolean isNight = isNightMode();
        holder.nightMode = isNight;
        Resources res = context.getResources();

        // view group
        ViewUtils.setBackgroundResource(holder.articleLayout, isNight ? R.drawable.drawer_article_title_bg_night
                : R.drawable.drawer_article_title_bg_day);

        // image view
        holder.newMessageIcon.setImageResource(isNight ? R.drawable.newicon_messages_night
                : R.drawable.newicon_messages);
        // A null filter clears any night tint left on a recycled avatar.
        holder.avatarView.setColorFilter(isNight ? nightFilter : null);

        // text view
        holder.diggCountView.setTextColor(res.getColorStateList(isNight ? R.color.ss_comment_digg_text_night
                : R.color.ss_comment_digg_text));
        holder.diggCountView.setCompoundDrawablesWithIntrinsicBounds(
                isNight ? R.drawable.drawer_digg_btn_night : R.drawable.drawer_digg_btn, 0, 0, 0);
        holder.diggAnimView.setTextColor(res.getColor(isNight ? R.color.anim_increase_text_night
                : R.color.anim_increase_text));
        holder.popIconView.setImageResource(isNight ? R.drawable.popicon_listpage_night
                : R.drawable.popicon_listpage);
        holder.timeView.setTextColor(res.getColor(isNight ? R.color.ss_comment_time_night
                : R.color.ss_comment_time));
        holder.arrowView.setImageResource(isNight ? R.drawable.arrow_comment_night
                : R.drawable.arrow_comment);
        holder.titleView.setTextColor(res.getColorStateList(isNight ? R.color.social_profile_article_title_night
                : R.color.social_profile_article_title));
        holder.sourceView.setTextColor(res.getColor(isNight ? R.color.item_secondary_text_night
                : R.color.item_secondary_text));
        holder.commentCountView.setTextColor(res.getColor(isNight ? R.color.item_secondary_text_night
                : R.color.item_secondary_text));
        holder.textView.setTextColor(res.getColor(isNight ? R.color.update_comment_text_night
                : R.color.update_comment_text));

        // divider
        holder.divider.setBackgroundColor(res.getColor(isNight ? R.color.divider_night
                : R.color.divider_day));
        holder.leftDivider.setBackgroundColor(res.getColor(isNight ? R.color.divider_left_bg_night
                : R.color.divider_left_bg));
        holder.rightDivider.setBackgroundColor(res.getColor(isNight ? R.color.divider_right_bg_night
                : R.color.divider_right_bg));

        // misc
        if (holder.actionButton != null) {
            holder.actionButton.setTextColor(res.getColor(isNight ? R.color.update_action_btn_text_night
                    : R.color.update_action_btn_text));
        }
        holder.namesView.setTextColor(res.getColorStateList(isNight ? R.color.system_message_name_text_night
                : R.color.system_message_name_text));
        ViewUtils.setBackgroundResource(holder.nameLayout, isNight ? R.drawable.system_message_name_bg_night
                : R.drawable.system_message_name_bg);
        ViewUtils.setBackgroundResource(holder.markVView, isNight ? R.drawable.profile_follow_vyellow_night
                : R.drawable.profile_follow_vyellow);
        // overlay effect
        ViewUtils
                .setBackgroundResource(holder.overlayView, isNight ? R.color.item_read_shadow_color_night
                        : R.color.item_read_shadow_color);
    }

    /**
     * Reads the ArticleAppData singleton on every call, so a mode switch shows on the next bind.
     */
    protected boolean isNightMode() {

        return appData.isNightModeEnabled();
    }

    /**
     * Layout inflated by getView. Most of the ids looked up there are used without null checks, so
     * an overriding layout needs them; overlay and action_btn are optional.
     */
    protected int getItemLayoutId() {

        return R.layout.update_item;
    }

    /**
     * Indexed by the app font-size setting 0 to 3 and passed to setTextSize. For example, setting
     * 2 gives 16 for both title and body.
     */
    static final int[] TITLE_SIZES = new int[] { 14, 12, 16, 18 };
    static final int[] TEXT_SIZES = new int[] { 14, 12, 16, 18 };
    /**
     * Shared with the caller; getView casts each element to ArticleUpdate, and the caller must
     * call notifyDataSetChanged after changing it.
     */
    final List items;
    final Context context;
    final LayoutInflater inflater;
    final ColorFilter nightFilter;
    /**
     * May be null; in that case getView attaches no row listeners except the ad button's.
     */
    final FeedDataListener itemListener;
    AvatarImageLoader avatarLoader;
    final ImageCache asyncLoader;
    ShareAction avatarHelper;
    RelativeTimeFormatter sessionHelper;
    /**
     * Shows the toasts in the digg and bury paths; its first argument is an icon resource, or 0
     * for none.
     */
    final DataLoadListener toaster;
    /**
     * Shared by all rows; getView overwrites its time before each format call.
     */
    Date date = new Date();
    SimpleDateFormat dateFormat;
    final ArticleAppData appData = ArticleAppData.getInstance();
    String updatePrefix;
    String defaultSystemMessage;
    private String diggFormat;
    private int displayMode;

    protected int selectedPosition = -1;

    final SessionManager accountManager = SessionManager
            .getInstance();

    /**
     * Diggs a notice item. Without network it does nothing. If there is no login, or the user id
     * is 0 or less, it opens LoginActivity instead. For a logged-in user, an item with groupId 0
     * or less is ignored, and an already-digged item only gets a toast. Otherwise a
     * FavoriteActionTask is started and the count is raised locally without waiting for the task's
     * result.
     */
    void handleDiggClick(ArticleUpdate item, ViewHolder holder) {
        boolean networkOn = NetworkUtils.isNetworkAvailable(context);

        if (!networkOn)
            return;

        boolean isLoggedIn = accountManager.isLogin();
        if (isLoggedIn && accountManager.getUserId() > 0) {

            if (item.groupId <= 0)
                return;

            if (item.digged) {
                toaster.showToast(0, R.string.ss_hint_digg);
            } else {
                EventLogger.onEvent(context,"update_tab", "dig_favorite");
                FavoriteActionTask task = new FavoriteActionTask(item.groupId, item.userId,
                        "digg");
                task.start();

                // Local update, for example diggCount 7 becomes 8 and the view is disabled. The
                // text is the bare number until the next getView applies diggFormat.
                item.diggCount++;
                item.digged = true;
                holder.diggCountView.setEnabled(!item.digged);
                holder.diggCountView.setText(String.valueOf(item.diggCount));

                if (holder.diggAnimView != null) {
                    holder.diggAnimView.playAnim();
                }
            }
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("use_anim", true);
            intent.putExtra("use_swipe", true);
            context.startActivity(intent);
            // overridePendingTransition exists only on Activity, so a non-Activity context opens
            // login without the slide animation.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
            return;
        }
    }

    /**
     * Acts only on type-500 items, which also covers the null item of a scrapped row. It first
     * tries to launch the app from openUrl and packageName and logs open_click on success.
     * Otherwise, if downloadUrl is non-empty, it starts a download and logs install_click; with
     * neither, nothing happens.
     */
    void handleAdClick(ArticleUpdate item) {
        if (item == null || item.type != 500)
            return;
        boolean launched = AdsAppActivity.start(context, item.openUrl, item.packageName);
        if (launched) {
            EventLogger.onEventWithValue(context,"message_app",
                    "open_click", item.actionId, 0);
        } else if (!StringUtils.isEmpty(item.downloadUrl)) {
            AppRouter.startDownload(item.downloadUrl, null,
                    context, true);
            EventLogger.onEventWithValue(context,"message_app",
                    "install_click", item.actionId, 0);
        }
    }

    /**
     * Diggs a feed item through updateVoteState while the holder still shows that item, then
     * updates only that row's digg views and plays the animation. If the holder has been rebound
     * to another item, no vote is recorded and the list is just rebound.
     */
    void refreshDigg(ArticleUpdate item, ViewHolder holder) {
        if (item == null || holder == null)
            return;

        if (holder != null && holder.item == item) {
            // A false result means the item was already digged or buried; the toast has been shown
            // and the views stay as they are.
            if (updateVoteState(item, true)) {

                holder.diggCountView.setEnabled(!item.digged);
                holder.diggCountView.setText(String.format(diggFormat, item.diggCount));

                if (holder.diggAnimView != null) {
                    holder.diggAnimView.playAnim();
                }
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Scans the ListView's visible children for a ViewHolder tag showing item, then either
     * refreshes its digg (execAd) or runs the notice digg path (execItem). execAd wins when both
     * are true. Nothing happens when no visible child carries a ViewHolder.
     */
    public void handleDigg(ArticleUpdate item, boolean execAd, ListView listView,
            boolean execItem) {
        if (item == null || listView == null)
            return;
        ViewHolder holder = null;
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View child = listView.getChildAt(i);
            Object tag = child.getTag();
            if (tag != null && tag instanceof ViewHolder) {
                holder = (ViewHolder) tag;
                if (item == holder.item) {
                    break;
                }
            }
        }
        if (holder != null) {
            if (execAd) {
                refreshDigg(item, holder);
            } else if (execItem) {
                handleDiggClick(item, holder);
            }
        }
    }

    /**
     * Same as handleDigg with the same arguments.
     */
    public void updateVoteState(ArticleUpdate item, boolean execAd, ListView listView, boolean execItem) {
        handleDigg(item, execAd, listView, execItem);
    }

    /**
     * Same as handleDigg with the same arguments.
     */
    public void updateItem(ArticleUpdate item, boolean execAd, ListView listView, boolean execItem) {
        handleDigg(item, execAd, listView, execItem);
    }

    /**
     * Records a digg (isDigg true) or a bury. If the item was already digged or buried, it shows a
     * toast and returns false. Otherwise it marks the item and raises the matching count, for
     * example buryCount 2 becomes 3. When the network is up it starts a CommentActionTask for
     * item.commentId. It returns true whether or not the task was started.
     */
    public boolean updateVoteState(ArticleUpdate item, boolean isDigg) {
        boolean result = false;
        if (item.digged) {
            toaster.showToast(0, R.string.ss_hint_digg);
            result = false;
        } else if (item.buried) {
            toaster.showToast(0, R.string.ss_hint_bury);
            result = false;
        } else {
            String action;
            if (isDigg) {
                action = "digg";
                item.digged = true;
                ++item.diggCount;
                result = true;
            } else {
                action = "bury";
                item.buried = true;
                ++item.buryCount;
                toaster.showToast(R.drawable.ic_toast_bury,
                        R.string.ss_comment_bury_ok);
                result = true;
            }

            if (!NetworkUtils.isNetworkAvailable(context))
                result = true;
            else {
                // Only the id is filled in, taken from item.commentId.
                CommentItem comment = new CommentItem();
                comment.id = item.commentId;
                CommentActionTask task = new CommentActionTask(context, null, action, comment,
                        item.groupId);
                task.start();
                result = true;
            }
        }

        return result;
    }

    /**
     * Same as updateVoteState(item, isDigg).
     */
    public boolean handleBury(ArticleUpdate item, boolean isDigg) {
        return updateVoteState(item, isDigg);
    }

    /**
     * Same as updateVoteState(item, isDigg).
     */
    public boolean updateState(ArticleUpdate item, boolean isDigg) {
        return updateVoteState(item, isDigg);
    }

    /**
     * Avatar loading pauses and resumes with the host screen; onDestroy stops both the avatar
     * loader and the ImageCache it draws from.
     */
    @Override
    public void onPause() {

        avatarLoader.pause();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

        avatarLoader.resume();
    }

    @Override
    public void onDestroy() {

        avatarLoader.stop();
        asyncLoader.stop();
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    /**
     * The position is used as the id, so ids follow positions rather than items when the list
     * changes.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Inflates and wires a row only when no recycled view is passed, and stores the holder as the
     * view's tag; later calls reuse that holder. Each bind first resets the visibility and enabled
     * states it may have changed for another item, then applies item-specific overrides.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        ArticleUpdate item = (ArticleUpdate) items.get(position);

        if (convertView == null) {

            int layoutId = getItemLayoutId();
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new ViewHolder(this, itemListener);
            holder.overlayView = convertView.findViewById(R.id.overlay);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameLayout = convertView.findViewById(R.id.update_name_layout);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.update_description);
            holder.diggLayout = convertView.findViewById(R.id.digg_layout);
            holder.diggCountView = (TextView) convertView.findViewById(R.id.digg_count);
            holder.timeView = (TextView) convertView.findViewById(R.id.update_time);
            holder.textView = (TextView) convertView.findViewById(R.id.update_text);
            holder.titleView = (TextView) convertView.findViewById(R.id.update_title);
            holder.articleLayout = convertView.findViewById(R.id.article_layout);
            holder.sourceView = (TextView) convertView.findViewById(R.id.item_source);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_count);
            holder.newMessageIcon = (ImageView) convertView.findViewById(R.id.news_message);
            holder.diggAnimView = (ActionAnimView) convertView.findViewById(R.id.digg_anim);
            holder.namesView = (TextView) convertView.findViewById(R.id.update_names);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.update_arrow);
            holder.popIconView = (ImageView) convertView.findViewById(R.id.popicon);
            holder.shadowView = convertView.findViewById(R.id.update_shadow);
            holder.markVView = convertView.findViewById(R.id.mark_v);
            holder.verticalDividerLayout = convertView.findViewById(R.id.vertical_divider_layout);
            holder.leftDivider = convertView.findViewById(R.id.left_divider);
            holder.rightDivider = convertView.findViewById(R.id.right_divider);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.opLayout = convertView.findViewById(R.id.op_layout);

            View button = convertView.findViewById(R.id.action_btn);
            if (button instanceof TextView) {
                holder.actionButton = (TextView) button;
                holder.actionButton.setOnClickListener(holder.adListener);
            }

            // Listeners are attached once per inflated row and read holder.item when tapped, so
            // they follow rebinding without being reset.
            if (itemListener != null) {
                holder.articleLayout.setOnClickListener(holder.deleteListener);
                holder.nameLayout.setOnClickListener(holder.nameListener);
                holder.avatarView.setOnClickListener(holder.avatarListener);
                holder.diggLayout.setOnClickListener(holder.diggListener);
                holder.popIconView.setOnClickListener(holder.itemClickListener);
                holder.textView.setOnClickListener(holder.itemClickListener);
            }
            // handleDigg and onMovedToScrapHeap find the holder through this tag.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Out-of-range settings fall back to index 0; for example, a stored 5 gives 14 for both
        // title and body.
        int fontSize = appData.getFontSize();
        if (fontSize < 0 || fontSize > 3)
            fontSize = 0;
        int titleFontSize = TITLE_SIZES[fontSize];
        int textFontSize = TEXT_SIZES[fontSize];
        holder.titleView.setTextSize(titleFontSize);
        holder.textView.setTextSize(textFontSize);

        holder.item = item;
        // ItemClickListener2 passes this position to onItemActionClicked.
        holder.position = position;

        // 头像
        avatarLoader.bindAvatar(holder.avatarView, item.avatarUrl);

        // 描述
        holder.descriptionView.setVisibility(View.VISIBLE);
        holder.descriptionView.setText(item.description);
        if (StringUtils.isEmpty(item.description)) {
            holder.descriptionView.setVisibility(View.GONE);
        }

        // 时间
        date.setTime(item.time * 1000L);
        holder.timeView.setText(dateFormat.format(date));

        // 有新消息标志
        if (item.hasNewMessage && displayMode == 1)
            holder.newMessageIcon.setVisibility(View.VISIBLE);
        else
            holder.newMessageIcon.setVisibility(View.GONE);

        boolean isCommentable = item.isCommentable();
        // Defaults reset on every bind so a recycled row does not keep the previous item's digg
        // state; the branches below turn them back on.
        if (holder.popIconView != null)
            holder.popIconView.setVisibility(View.INVISIBLE);
        holder.diggLayout.setVisibility(View.INVISIBLE);
        holder.diggCountView.setText("");
        holder.diggCountView.setEnabled(false);
        // 评论
        if (isCommentable && !StringUtils.isEmpty(item.text)) {

            holder.textView.setVisibility(View.VISIBLE);
            holder.popIconView.setVisibility(View.VISIBLE);
            StringBuilder buffer;
            {
                // 顶
                holder.diggCountView.setEnabled(!item.digged);
                holder.diggCountView.setText(String.format(diggFormat, item.diggCount));

                // 评论
                buffer = new StringBuilder();
                if (accountManager.isLogin()) {
                    if ((item.type == 41 || item.type == 40)
                            && !StringUtils.isEmpty(accountManager.getUserName()))
                        buffer.append("@").append(accountManager.getUserName()).append(": ");
                }
                buffer.append(item.text);
                holder.textView.setText(buffer.toString());
            }
        } else {
            holder.textView.setVisibility(View.GONE);
        }

        // 文章信息
        if (item.groupId > 0) {
            holder.articleLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.title);
            holder.commentCountView.setText(updatePrefix + item.commentCount);
            holder.sourceView.setText(item.source);
        } else {
            holder.articleLayout.setVisibility(View.GONE);
        }

        // Only special-type items show the digg layout; the digg text is set again in case the
        // commentable branch was skipped.
        if (item.isSpecialType()) {
            holder.diggCountView.setEnabled(!item.digged);
            holder.diggCountView.setText(String.format(diggFormat, item.diggCount));
            holder.popIconView.setVisibility(View.VISIBLE);
            holder.diggLayout.setVisibility(View.VISIBLE);
        } else {
            holder.diggLayout.setVisibility(View.INVISIBLE);
        }
        // 人名
        holder.namesView.setText(item.userName);

        if (item.verified) {
            holder.markVView.setVisibility(View.VISIBLE);
        } else {
            holder.markVView.setVisibility(View.GONE);
        }
        // Notice items never show the pop icon, whatever the branches above set.
        if (item.isNoticeType()) {
            holder.popIconView.setVisibility(View.INVISIBLE);
        }

        if (holder.actionButton != null) {
            // Type-500 rows show the button as "launch" when the app is installed and as
            // "download" otherwise.
            if (item.type == 500) {
                holder.actionButton.setVisibility(View.VISIBLE);
                boolean isLaunch = false;
                if (AppRouter.isAppInstalled(context, item.packageName, item.openUrl)) {
                    isLaunch = true;
                    holder.actionButton.setText(R.string.ad_label_launch);
                } else {
                    holder.actionButton.setText(R.string.ad_label_download);
                }
                if (!StringUtils.isEmpty(item.text)) {
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.textView.setText(item.text);
                }

                // 展示广告上报
                if (!item.pendingFlag) {
                    item.pendingFlag = true;
                    String label = "open_show";
                    if (!isLaunch) {
                        label = "install_show";
                    }
                    EventLogger.onEventWithValue(context,"message_app", label,
                            item.actionId, 0);
                }
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }
        }

        if (holder.overlayView != null) {
            // Only the row at selectedPosition shows its overlay.
            if (position == selectedPosition) {
                holder.overlayView.setVisibility(View.VISIBLE);
            } else {
                holder.overlayView.setVisibility(View.GONE);
            }
        }

        // 竖线分割线
        if (holder.diggLayout.getVisibility() == View.VISIBLE
                && holder.popIconView.getVisibility() == View.VISIBLE) {
            // 顶和popicon 都显示时,显示竖线
            holder.verticalDividerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.verticalDividerLayout.setVisibility(View.INVISIBLE);
        }

        // The system-message overrides run after the general binding so they win, and the theme is
        // applied last.
        applySystemMessage(holder);
        applyTheme(holder);

        return convertView;
    }

    /**
     * Runs when a row leaves the screen. Clearing holder.item turns taps on that row into no-ops
     * until getView rebinds it, and the avatar's tag and drawable are cleared too.
     */
    @Override
    public void onMovedToScrapHeap(View view) {

        Object tag = view.getTag();
        if (tag instanceof ViewHolder) {

            ViewHolder holder = (ViewHolder) tag;
            holder.item = null;
            holder.avatarView.setTag(null);
            holder.avatarView.setImageDrawable(null);
        }
    }
}
