/*
 * Feeds a ListView of comments in one of three layouts, chosen by sectionType. NORMAL is a flat
 * list. DUAL_SECTION has hot and recent sections, each with a header. TRIPLE_SECTION has friend,
 * hot and recent sections with headers, and the friend and hot sections can end with a load-more
 * footer. Callers set the lists and section state through the setters or setCommentData, then call
 * notifyDataSetChanged, which rebuilds the cached section bounds that getCount, getItemViewType,
 * getComment and getView use to map a position to a header, footer or comment. Tapping a user goes
 * through onUserClicked, digging through diggComment and refreshCommentItem, and lifecycle calls
 * start and stop an avatar loader the adapter made itself.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.lifecycle.LifeCycleMonitor;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.TickHelper;
import com.ss.android.common.util.UIUtils;
import com.ss.android.newmedia.AppData;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.MediaCache;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.ToastHost;
import com.ss.android.sdk.UserInfo;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.activity.CommentSectionType;
import com.ss.android.sdk.model.CommentItem;
import com.ss.android.sdk.view.ActionAnimView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements LifeCycleMonitor so the host screen can forward resume, stop and destroy; these only
 * reach the avatar loader when this adapter created it.
 */
public class CommentAdapter extends BaseAdapter implements LifeCycleMonitor {

    /**
     * By default round avatar.
     * @see {@link #getAvatarResId()}
     */
    @SuppressWarnings("SameParameterValue")
    public CommentAdapter(Context mContext, AvatarLoader avatarLoader, CommentSectionType sectionType) {
        // Delegates with round avatars and no action listener.
        this(mContext, avatarLoader, sectionType, true);
    }

    /**
     * @param roundAvatar whether avatars are drawn rounded.
     */
    public CommentAdapter(
            Context mContext,
            AvatarLoader avatarLoader,
            CommentSectionType sectionType,
            boolean roundAvatar) {
        this(mContext, avatarLoader, sectionType, roundAvatar, null);
    }

    /**
     * @param roundAvatar whether avatars are drawn rounded.
     */
    public CommentAdapter(
            Context context,
            AvatarLoader avatarLoader,
            CommentSectionType sectionType,
            boolean roundAvatar,
            OnCommentActionListener commentListener) {
        // The section type is final, so the row layout model, and with it getViewTypeCount, is
        // fixed for the adapter's lifetime.
        this.sectionType = sectionType;
        this.roundAvatar = roundAvatar;
        this.context = context;
        // A context that is a ToastHost gets toasts routed through it; otherwise showToast falls
        // back to a plain toast on the context.
        if (context instanceof ToastHost)
            this.dataLoadListener = (ToastHost) context;
        else
            dataLoadListener = null;
        this.appSettings = AppData.getInstance();
        this.inflater = LayoutInflater.from(context);
        avatarColorFilter = AppData.getNightColorFilter();

        // Builds one label per platform by joining the "from" string with that platform's name,
        // keyed by the platform key; the loop indexes platformNames with the same index as
        // platformKeys, so the two arrays must line up and be at least as long.
        sourceLabels = new HashMap();
        String from = context.getString(R.string.ss_from);
        for (int i = 0; i < SessionManager.platformKeys.length; i++) {
            String label = from + context.getString(SessionManager.platformNames[i]);
            sourceLabels.put(SessionManager.platformKeys[i], label);
        }

        this.commentListener = commentListener;
        timeFormatter = new RelativeTimeFormatter(context);

        this.mediaCache = new MediaCache(context);
        Resources res = context.getResources();
        final int avatarMaxSize = res.getDimensionPixelSize(R.dimen.ss_new_avatar_size);
        tickHelper = new TickHelper();
        // A caller-supplied loader stays owned by the caller. With null, the adapter builds its
        // own from its tick helper and media cache and records ownership, so onResume, onStop and
        // onDestroy only drive a loader this adapter created.
        if (avatarLoader != null) {
            this.avatarLoader = avatarLoader;
            ownsAvatarLoader = false;
        } else {
            ownsAvatarLoader = true;
            this.avatarLoader = new AvatarLoader(
                    getAvatarResId(),
                    tickHelper,
                    mediaCache,
                    avatarMaxSize,
                    false,
                    res.getDimensionPixelSize(R.dimen.ss_new_avatar_radius),
                    roundAvatar);
        }

        // Day and night colours are read once here; the theme methods only pick between these
        // cached pairs and never read resources again.
        nicknameColor = res.getColor(R.color.ss_comment_nickname);
        timeColor = res.getColor(R.color.ss_comment_time);
        diggTextColors = res.getColorStateList(R.color.ss_comment_digg_text);
        animIncreaseColor = res.getColor(R.color.anim_increase_text);
        contentColor = res.getColor(R.color.ss_comment_content);
        nicknameColorNight = res.getColor(R.color.ss_comment_nickname_night);
        timeColorNight = res.getColor(R.color.ss_comment_time_night);
        diggTextColorsNight = res.getColorStateList(R.color.ss_comment_digg_text_night);
        animIncreaseColorNight = res.getColor(R.color.anim_increase_text_night);
        contentColorNight = res.getColor(R.color.ss_comment_content_night);
        diggFormat = res.getString(R.string.ss_comment_digg_fmt);
        sectionFormat = res.getString(R.string.ss_comment_section_fmt);
        sectionTopFormat = res.getString(R.string.ss_comment_section_top_fmt);
        sectionColor = res.getColor(R.color.ss_comment_section);
        sectionColorNight = res.getColor(R.color.ss_comment_section_night);

        // Read from a boolean resource; in dual-section mode it decides whether the last hot row
        // keeps its divider above the recent header.
        showLastHotDivider = res.getBoolean(R.bool.comment_adapter2_show_last_hot_cell_divider);
    }

    /**
     * imgRes is only passed on to a ToastHost; the fallback toast shows the text alone.
     */
    private void showToast(int imgRes, int textRes) {
        if (dataLoadListener != null)
            dataLoadListener.showToast(imgRes, textRes);
        else
            UIUtils.displayToast(context, textRes);
    }

    /**
     * @see {@link #roundAvatar}.
     * @return default {@link R.drawable#ss_avatar_rounded}
     */
    public int getAvatarResId() {
        return roundAvatar ? R.drawable.ss_avatar_rounded : R.drawable.ss_avatar_rounded;
    }

    /**
     * Binds a triple-section header. A recycled view whose tag is not an ImageViewHolder is
     * dropped and a fresh header is inflated.
     */
    protected View getSectionView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof ImageViewHolder) {
                holder = (ImageViewHolder) tag;
            } else {
                convertView = null;
            }
        }
        if (convertView == null) {
            convertView = inflater.inflate(getTripleSectionLayoutRes(), parent, false);
            holder = new ImageViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.section_text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ss_avatar);
            convertView.setTag(holder);
        }
        int textRes;
        // Hot is checked first because with no friend comments friendSectionEnd is 0, so the hot
        // header sits at position 0. Example: friends empty and hot non-empty means position 0
        // shows the hot title, not the friend one.
        if (position == friendSectionEnd && !hotComments.isEmpty()) {
            textRes = R.string.ss_comment_section_hot;
        } else if (position == 0 && !friendComments.isEmpty()) {
            textRes = R.string.ss_comment_section_friend;
        } else {
            textRes = R.string.ss_comment_section_recent;
        }
        holder.textView.setText(textRes);
        // holder.checked records which theme the view last got, so onSectionThemeChanged runs only
        // when the night-mode toggle differs from it.
        final boolean isToggled = appSettings.isNightModeToggled();
        if (holder.checked != isToggled) {
            holder.checked = isToggled;
            onSectionThemeChanged(holder);
        }
        // Subclass hook; it runs on every bind, after the text and theme are set.
        onBindSectionHeader(position, convertView, holder);
        return convertView;
    }

    /**
     * @see {@link #getDualSectionView(int, android.view.View, android.view.ViewGroup)}
     */
    public void setTotalCount(int totalCount) {
        // Only the dual-section header reads this, and only as a floor against the loaded recent
        // list size; setting it does not refresh the list.
        this.totalCount = totalCount;
    }

    /**
     * Empty by default; subclasses can decorate the header view here.
     */
    protected void onBindSectionHeader(int position, View convertView, ImageViewHolder holder) {

    }

    @SuppressWarnings("UnusedParameters")
    void requestLoadMore(View sectionFooter, int position) {
        // Only a footer row whose section still reports more data triggers a load. Example: with
        // friendSectionEnd 5 and friendHasMore, position 4 asks for more friend comments.
        boolean shouldLoadMore = (position == friendSectionEnd - 1) && friendHasMore
                || (position == hotSectionEnd - 1) && hotHasMore;
        if (shouldLoadMore && loadMoreListener != null) {
            // true means the friend section wants more and false means the hot section does.
            loadMoreListener.onLoadMore(position == friendSectionEnd - 1);
        }
    }

    /**
     * Empty hook called at the end of getView for comment rows only.
     */
    protected void onBindCommentView(View root, CommentViewHolder commentViewHolder) {
    }

    public void setLoadMoreListener(OnToggleListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Runs only when the footer's stored theme flag changes, not on every bind.
     */
    protected void onFooterThemeChanged(ActionViewHolder holder) {
    }

    protected void onSectionThemeChanged(ImageViewHolder holder) {
    }

    /**
     * Applies day or night colours, backgrounds and the digg drawable to a comment row, using
     * holder.selected, which getView sets to the night-mode flag just before calling this.
     */
    protected void applyCommentTheme(CommentViewHolder holder) {
        final boolean isNightMode = holder.selected;
        holder.userNameView.setTextColor(isNightMode ? nicknameColorNight :nicknameColor);
        holder.timeView.setTextColor(isNightMode ? timeColorNight : timeColor);
        holder.commentTextView.setTextColor(
                isNightMode ? diggTextColorsNight : diggTextColors);
        final int resDigg = isNightMode ?
                R.drawable.ss_comment_digg_night : R.drawable.ss_comment_digg;
        if (holder.diggAnimView != null)
            holder.diggAnimView.setTextColor(
                    isNightMode ? animIncreaseColorNight : animIncreaseColor);
        holder.diggCountView.setTextColor(isNightMode ? contentColorNight : contentColor);
        final int bg = isNightMode ? R.drawable.comment_item_bg_night
                : R.drawable.comment_item_bg;

        if (holder.buryContainer != null)
            UIUtils.setViewBackground(holder.buryContainer, bg);
        // With the digg layout enabled, the digg drawable becomes the count view's background;
        // otherwise it is a compound drawable, on the left in debug builds and on the right in
        // others, matching what getView sets.
        if (isDiggLayoutEnabled() && holder.shareContainer != null) {
            UIUtils.setViewBackground(holder.commentTextView, resDigg);
        } else if (holder.shareContainer != null) {
            if (appSettings.isDebugBuild())
                holder.commentTextView.setCompoundDrawablesWithIntrinsicBounds(resDigg, 0, 0, 0);
            else
                holder.commentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resDigg, 0);
        }
        if (holder.diggContainer != null)
            holder.diggContainer.setBackgroundResource(
                    isNightMode ? R.drawable.doubleline_comment_night : R.drawable.doubleline_comment);
        // A null filter clears the night tint, so returning to day mode restores the plain avatar.
        holder.avatarView.setColorFilter(isNightMode ? avatarColorFilter : null);
    }

    /**
     * Opens the tapped user's page. Nothing happens without a bound comment or when downloads are
     * disabled in AppData; the analytics event tells avatar taps from name taps.
     */
    void onUserClicked(CommentViewHolder holder, boolean avatar) {
        if (holder == null || holder.comment == null || !appSettings.isDownloadEnabled())
            return;
        final String dir = avatar ? "click_avatar" : "click_name";
        EventLogger.onEvent(context, "comment", dir);
        CommentItem item = holder.comment;
        // A positive user id takes priority and uses AppData's profile intent; the URL path is
        // used only for comments without an id.
        if (item.userId > 0L) {
            Intent intent = appSettings.buildIntentForItem(
                    context, item.userId, item.userName, item.avatarUrl, 0);
            if (intent != null) {
                intent.putExtra("use_anim", useAnim);
                context.startActivity(intent);
                // The slide transition is only applied when animation is requested and the context
                // can run it, that is, when it is an Activity.
                if (context instanceof Activity && useAnim)
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if (!StringUtils.isEmpty(item.userUrl)) {
            String sc = item.userUrl.toLowerCase();
            boolean ok = (sc.startsWith("http://") || sc.startsWith("https://"));
            if (ok) {
                try {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("use_anim", useAnim);
                    intent.setData(Uri.parse(item.userUrl));
                    context.startActivity(intent);
                    if (context instanceof Activity && useAnim)
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Replaces all three lists and the friend and hot paging flags from a CommentData snapshot;
     * null is treated as an empty snapshot. It does not notify the list, so callers must call
     * notifyDataSetChanged to rebuild section bounds and redraw.
     */
    public void setCommentData(CommentData state) {
        if (state == null)
            state = new CommentData(0L);
        // The lists are taken by reference, so later changes to the snapshot's lists show up here
        // too.
        friendComments = state.topSection.comments;
        hotComments = state.hotSection.comments;
        recentComments = state.recentSection.comments;
        friendHasMore = state.topSection.hasMore;
        // loading[0] belongs to the friend section and loading[1] to the hot section.
        friendLoading = state.loading[0];
        hotHasMore = state.hotSection.hasMore;
        hotLoading = state.loading[1];
        // Clears pending errors so a new snapshot never shows a stale error footer.
        friendError = hotError = 0;
    }

    /**
     * Searches only the rows the ListView currently has on screen, stopping at the first holder
     * that shows this exact comment instance (identity, not equals).
     */
    public void refreshComment(CommentItem comt, ListView listView) {
        if (listView == null)
            return;
        int childCount = listView.getChildCount();
        CommentViewHolder holder = null;
        // when no row matches, the last comment row is passed on and triggers a full refresh
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof CommentViewHolder) {
                holder = (CommentViewHolder) tag;
                if (holder.comment == comt) {
                    break;
                }
            }
        }
        if (holder != null) {
            refreshCommentItem(comt, holder);
        }
    }

    /**
     * Digs the comment and, when the holder shows it, updates that row in place instead of
     * rebinding the whole list.
     */
    void refreshCommentItem(CommentItem comt, CommentViewHolder holder) {
        if (comt == null || holder == null) {
            return;
        }
        SessionManager session = SessionManager.getInstance();
        if (session.isLogin()) {
            // digging one's own comment is rejected later by diggComment
            if (session.getUserId() == comt.userId) {
            }
        }

        // Marks the comment hint as shown and saves it, whether or not the dig below succeeds.
        appSettings.setCommentHintShowedAndSave(context, true);
        // A holder showing a different comment cannot be patched, so the whole list is redrawn.
        // Note that this path never calls diggComment.
        if (holder == null || holder.comment != comt) {
            notifyDataSetChanged();
        } else if (diggComment(comt, true)) {
            // Disables the control once the user has dug, mirroring the enabled state getView sets
            // when binding.
            holder.commentTextView.setEnabled(!comt.userDigg);
            holder.commentTextView.setText(String.format(diggFormat, comt.diggCount));
            if (appSettings.isFeedbackEnabled()) {
                if (holder.diggAnimView != null) {
                    holder.diggAnimView.playAnim();
                }
            }
        }
    }

    /**
     * Used only to send the current user's id with dig and bury requests; 0 is sent when it is
     * null.
     */
    public void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    /**
     * null is replaced by a new empty list so later size and isEmpty calls never see null.
     */
    public void setRecentComments(List comments) {
        if (comments == null) {
            recentComments = new ArrayList();
        } else {
            recentComments = comments;
        }
    }

    /**
     * Updates paging and error state for the friend and hot sections without redrawing. The
     * hasMore flags change section bounds, so notifyDataSetChanged must follow.
     */
    public void setSectionState(boolean friendHasMore, boolean friendLoading,
                                int friendError, boolean hotHasMore, boolean hotLoading, int hotError) {
        this.friendHasMore = friendHasMore;
        this.friendLoading = friendLoading;
        this.hotHasMore = hotHasMore;
        this.hotLoading = hotLoading;
        // An error is dropped while its section is loading, so the footer shows the loading text
        // rather than an error.
        this.friendError = friendLoading ? 0 : friendError;
        this.hotError = hotLoading ? 0 : hotError;
    }

    /**
     * Records a dig (iDigg true) or a bury on the comment. It returns false with a hint toast when
     * the logged-in user wrote the comment, or when the user already dug or buried it.
     */
    public boolean diggComment(CommentItem digger, boolean iDigg) {
        SessionManager session = SessionManager.getInstance();
        if (session.isLogin()) {
            if (session.getUserId() == digger.userId) {
                showToast(0, R.string.ss_hint_digg_self_comment);
                return false;
            }
        }
        // Digs and buries exclude each other: either one already set blocks both actions.
        if (digger.userDigg) {
            showToast(0, R.string.ss_hint_digg);
            return false;
        }
        if (digger.userBury) {
            showToast(0, R.string.ss_hint_bury);
            return false;
        }
        String action;
        if (iDigg) {
            action = "digg";
            // The flag and count change locally before any request, so the UI updates at once even
            // when offline.
            digger.userDigg = true;
            digger.diggCount++;
        } else {
            action = "bury";
            digger.userBury = true;
            digger.buryCount++;
            showToast(R.drawable.ic_toast_bury, R.string.ss_comment_bury_ok);
        }
        // The server request is only sent when a network is available; the method still returns
        // true otherwise, and the local change stays.
        if (NetworkUtils.isNetworkAvailable(context)) {
            long shareUserId = currentUser != null ? currentUser.userId : 0;
            new CommentActionTask(context, null,
                    action, digger, shareUserId).send();
        }
        return true;
    }

    // ---------- Adapter Methods ----------
    @Override
    public boolean areAllItemsEnabled() {
        // Only the flat layout has no headers or footers, so every row can be clicked.
        return sectionType == CommentSectionType.NORMAL;
    }

    /**
     * Binds a dual-section header. The recycled view is assumed to hold a TextViewHolder, which
     * relies on getItemViewType giving headers their own type.
     */
    protected View getDualSectionView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getSectionLayoutRes(), parent, false);
            holder = new TextViewHolder();
            holder.contentView = convertView;
            holder.titleView = (TextView) convertView.findViewById(R.id.section_text);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        String textFormat;
        int numComments;
        // Position 0 is the hot header only when hot comments exist; otherwise the header at 0 is
        // the recent one.
        if (!hotComments.isEmpty() && position == 0) {
            textFormat = sectionTopFormat;
            // use actual number of hot comments
            numComments = hotComments.size();
        } else {
            textFormat = sectionFormat;
            // Shows the larger of totalCount and the loaded recent count. Example: totalCount 135
            // with 20 loaded shows 135, and with totalCount unset (0) it shows 20.
            numComments = totalCount >= recentComments.size() ? totalCount : recentComments.size();
        }
        holder.titleView.setText(String.format(textFormat, numComments));
        final boolean toggled = appSettings.isNightModeToggled();
        if (holder.checked != toggled) {
            holder.checked = toggled;
            holder.titleView.setTextColor(toggled ? sectionColorNight : sectionColor);
        }
        final int background;
        // The header at position 0 gets the top-bar background and the other header the middle
        // one, so a recent header alone at the top still uses the top style.
        if (position == 0) { // the first section header
            background = toggled ? R.drawable.up_topbar_comment_night : R.drawable.up_topbar_comment;
        } else { // the second section header
            background = toggled ? R.drawable.middle_topbar_comment_night : R.drawable.middle_topbar_comment;
        }
        UIUtils.setViewBackground(holder.contentView, background);
        return convertView;
    }

    /**
     * @return the content of the given position, return null if the position represents a
     *         section header.
     */
    public CommentItem getComment(int position) {
        // Maps a list position to a comment, or null for headers, footers and out-of-range
        // positions; the mapping follows the same bounds that getItemViewType uses.
        if (position < 0) {
            return null;
        }
        // Bounds are refreshed first (a no-op when already cached) so the header and footer
        // positions below match getCount.
        if (sectionType == CommentSectionType.TRIPLE_SECTION) {
            computeSectionBounds();
            if (position == hotSectionEnd) { // the section header
                return null;
            }
            // position equal to hotSectionEnd returned above, so this branch covers the friend and
            // hot rows, their headers and their footers.
            if (position <= hotSectionEnd) { // friend or hot section
                if (position < friendSectionEnd) { // friend section
                    position -= 1; // excluding section header
                    // The range check turns the friend footer into null. Example: three friends
                    // with more to load give friendSectionEnd 5, and position 4 becomes index 3,
                    // which is out of range.
                    return (position >= 0 && position < friendComments.size()) ? (CommentItem) friendComments.get(position) : null;
                } else {
                    // Example: with friendSectionEnd 5, position 6 is hot index 0, and position 5
                    // (the hot header) becomes -1 and returns null.
                    position -= friendSectionEnd + 1; // excluding section header
                    return (position >= 0 && position < hotComments.size()) ? (CommentItem) hotComments.get(position) : null;
                }
            }
            // Example: with hotSectionEnd 8, position 10 becomes recent index 1. With no friend or
            // hot comments, hotSectionEnd is 0 and position 1 becomes index 0.
            position -= hotSectionEnd + 1; // excluding the recent section header
        } else if (sectionType == CommentSectionType.DUAL_SECTION) {
            // The recent header sits right after the hot header and its comments; with no hot
            // comments it is at 0. Example: three hot comments put it at 4.
            final int section2Start = hotComments.isEmpty() ? 0 : hotComments.size() + 1;
            if (position != 0 && position != section2Start) { // not section headers
                if (position < section2Start) { // in hot section
                    position -= 1; // exclude first section header
                    return position < hotComments.size() ? (CommentItem) hotComments.get(position) : null;
                } else {
                    if (position >= section2Start) { // in recent section
                        // Example: with section2Start 4, position 5 is recent index 0.
                        position -= section2Start + 1; // exclude hot section and second section header
                    }
                }
            } else {
                return null; // it is a section header
            }
        }
        // comments
        if (position < recentComments.size()) {
            return (CommentItem) recentComments.get(position);
        }
        return null;
    }

    public void setHotComments(List comments) {
        if (comments == null) {
            hotComments = new ArrayList();
        } else {
            hotComments = comments;
        }
    }

    /**
     * Passed to whichever avatar loader is in use, including one the caller supplied.
     */
    public void setPauseOnScroll(boolean pauseOnScroll) {
        avatarLoader.setPaused(pauseOnScroll);
    }

    @SuppressWarnings("SameReturnValue")
    protected boolean isDiggLayoutEnabled() {
        return false;
    }

    /**
     * Binds the load-more footer of the friend or hot section. Its label reflects loading, a
     * pending error or the default "more" text, and it stores the position for its click handler.
     */
    protected View getSectionFooterView(int position, View convertView, ViewGroup parent) {
        ActionViewHolder holder = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof ActionViewHolder) {
                holder = (ActionViewHolder) tag;
            } else {
                convertView = null;
            }
        }
        if (convertView == null) {
            convertView = inflater.inflate(getFooterLayoutRes(), parent, false);
            holder = new ActionViewHolder(this);
            holder.actionView = convertView;
            holder.countView = (TextView) convertView.findViewById(R.id.text);
            holder.countView.setOnClickListener(holder.clickListener);
            convertView.setTag(holder);
        }
        // Debug builds throw when asked for a footer that getItemViewType should never produce;
        // release builds still bind the view and leave the stale text.
        if (position == friendSectionEnd - 1) {
            if (Logger.isDebug() && !friendHasMore) {
                throw new IllegalStateException("getSectionFooter while friend section has_more is false " + position);
            }
            int stringRes = R.string.ss_comment_section_more_friend;
            if (friendLoading) {
                stringRes = R.string.ss_comment_section_loading;
            } else {
                // Error code 12 selects the no-network message, and any other positive code
                // selects the generic error.
                if (friendError == 12) {
                    stringRes = R.string.ss_comment_section_error_no_network;
                } else if (friendError > 0) {
                    stringRes = R.string.ss_comment_section_error_unknown;
                }
                // The error is cleared after it is shown once, so the next bind of this footer
                // shows the "more" text again.
                friendError = 0;
            }
            holder.countView.setText(stringRes);
            holder.position = position;
        } else if (position == hotSectionEnd - 1) {
            if (Logger.isDebug() && !hotHasMore) {
                throw new IllegalStateException("getSectionFooter while hot section has_more is false " + position);
            }
            int stringRes = R.string.ss_comment_section_more_hot;
            if (hotLoading) {
                stringRes = R.string.ss_comment_section_loading;
            } else {
                if (hotError == 12) {
                    stringRes = R.string.ss_comment_section_error_no_network;
                } else if (hotError > 0) {
                    stringRes = R.string.ss_comment_section_error_unknown;
                }
                hotError = 0;
            }
            holder.countView.setText(stringRes);
            holder.position = position;
        } else if (Logger.isDebug()) {
            throw new IllegalStateException("getSectionFooter while position is invalid: " + position);
        }
        // holder.selected tracks the footer's last theme, so onFooterThemeChanged runs only when
        // night mode changed.
        final boolean toggled = appSettings.isNightModeToggled();
        if (holder.selected != toggled) {
            holder.selected = toggled;
            onFooterThemeChanged(holder);
        }
        return convertView;
    }

    public void setFriendComments(List comments) {
        if (comments == null) {
            friendComments = new ArrayList();
        } else {
            friendComments = comments;
        }
    }

    /**
     * Checks all three lists whatever the section type, so lists unused in the current layout
     * still count.
     */
    public boolean isCommentListEmpty() {
        return recentComments.isEmpty() && friendComments.isEmpty() && hotComments.isEmpty();
    }

    @Override
    public void onResume() {
        // onPause does nothing; the owned loader is paused only in onStop and resumed here.
        if (ownsAvatarLoader)
            avatarLoader.resume();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        if (ownsAvatarLoader)
            avatarLoader.pause();
    }

    @Override
    public void onDestroy() {
        // The tick helper is released even when the avatar loader came from the caller, which only
        // gets stopped when this adapter owns it.
        if (tickHelper != null) {
            tickHelper.release();
        }
        if (ownsAvatarLoader)
            avatarLoader.stop();
    }

    @Override
    public int getCount() {
        // Must match the positions getComment and getItemViewType handle. Example (triple): 3
        // friends with more, 2 hot without more and 4 recent give 5 + 3 + 5 = 13 rows.
        int count = 0;
        if (sectionType == CommentSectionType.TRIPLE_SECTION) {
            if (!friendComments.isEmpty()) {
                count += friendComments.size() + 1; // there is a section header
                if (friendHasMore) {
                    count += 1; // there is a section footer
                }
            }
            if (!hotComments.isEmpty()) {
                count += hotComments.size() + 1;
                if (hotHasMore) {
                    count += 1; // there is a section footer
                }
            }
            if (!recentComments.isEmpty()) {
                count += recentComments.size() + 1; // there is a section header
            }
        } else if (sectionType == CommentSectionType.DUAL_SECTION) {
            // Dual mode has no footers, only a header per non-empty section.
            if (!hotComments.isEmpty()) {
                count += hotComments.size() + 1;
            }
            if (!recentComments.isEmpty()) {
                count += recentComments.size() + 1;
            }
        } else {
            count = recentComments.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0: comment, 1: section header, 2: section footer
        if (sectionType == CommentSectionType.TRIPLE_SECTION) {
            // Returns 0 for a comment, 1 for a header and 2 for a footer, using the cached bounds
            // after making sure they exist.
            computeSectionBounds();
            // Position 0 skips this block and falls through to the final return, because the first
            // row in triple mode is always a header.
            if (position > 0) {
                if (position >= hotSectionEnd) { // in recent section
                    return position == hotSectionEnd ? 1 : 0; // section header
                } else if (position < friendSectionEnd) { // in friend section
                    // Example: friendSectionEnd 5 with friendHasMore makes position 4 the friend
                    // footer.
                    return position == friendSectionEnd - 1 && friendHasMore ? 2 : 0; // section footer
                } else { // in hot section
                    return position == friendSectionEnd ? 1 : position == hotSectionEnd - 1 && hotHasMore ? 2 : 0;
                }
            }
        } else if (sectionType == CommentSectionType.DUAL_SECTION) {
            // Example: three hot comments give section2Start 4, so headers are at 0 and 4 and
            // every other row is a comment.
            final int section2Start = hotComments.isEmpty() ? 0 : hotComments.size() + 1;
            if (section2Start <= 0 || position < section2Start) {
                return position == 0 ? 1 : 0;
            } else {
                return position == section2Start ? 1 : 0;
            }
        } else {
            return 0;
        }
        // Only triple-section position 0 reaches this line.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Bounds are made current before any branch reads them.
        computeSectionBounds();
        if (sectionType == CommentSectionType.TRIPLE_SECTION) {
            // Shadows the field with the view type; 1 and 2 go to their own binders and comments
            // fall through to the code below.
            int sectionType = getItemViewType(position);
            if (sectionType == 1) { // section header
                return getSectionView(position, convertView, parent);
            } else if (sectionType == 2) { // section footer
                return getSectionFooterView(position, convertView, parent);
            }
        } else if (sectionType == CommentSectionType.DUAL_SECTION) {
            if (getItemViewType(position) == 1) { // section header
                return getDualSectionView(position, convertView, parent);
            }
        }
        CommentViewHolder holder;
        // A recycled view is cast straight to CommentViewHolder. This relies on the ListView only
        // handing back views of the same item type, which getViewTypeCount and getItemViewType set
        // up.
        if (convertView == null) {
            convertView = inflater.inflate(getCommentLayoutRes(), parent, false);
            holder = new CommentViewHolder(this);
            holder.contentView = convertView;
            holder.diggContainer = convertView.findViewById(R.id.divider);
            holder.buryContainer = convertView.findViewById(R.id.comment_item_bg);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.ss_avatar);
            holder.userNameView = (TextView) convertView.findViewById(R.id.ss_user);
            holder.replyContainer = convertView.findViewById(R.id.mark_v);
            holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
            holder.moreContainer = convertView.findViewById(R.id.user_container);
            holder.shareContainer = convertView.findViewById(R.id.digg_layout);
            holder.commentTextView = (TextView) convertView.findViewById(R.id.digg_count);
            holder.diggCountView = (TextView) convertView.findViewById(R.id.ss_content);
            holder.diggAnimView = (ActionAnimView) convertView.findViewById(R.id.digg_anim);
            holder.diggIcon = (ImageView) convertView.findViewById(R.id.popicon);
            if (holder.shareContainer != null)
                holder.shareContainer.setOnClickListener(holder.diggClickListener);
            if (holder.diggIcon != null)
                holder.diggIcon.setOnClickListener(holder.shareClickListener);
            holder.avatarView.setOnClickListener(holder.upClickListener);
            holder.moreContainer.setOnClickListener(holder.downClickListener);
            // A boolean resource decides whether tapping the comment text also fires a click.
            if (context.getResources().getBoolean(R.bool.comment_adapter2_register_content_click_event)) {
                holder.diggCountView.setOnClickListener(holder.shareClickListener);
            }
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // The holder keeps the current comment and position on every bind, so the listeners set
        // once at inflation act on whatever comment the row now shows.
        CommentItem comment = getComment(position);
        holder.comment = comment;
        holder.position = position;
        if (comment == null) {
            Logger.d("CommentAdapter", "exception item is null");
        }
        holder.userNameView.setText(comment.userName);
        if (comment.verified) {
            holder.replyContainer.setVisibility(View.VISIBLE);
        } else {
            holder.replyContainer.setVisibility(View.INVISIBLE);
        }
        // createTime is in seconds and the formatter takes milliseconds; for example 60 becomes
        // 60000.
        holder.timeView.setText(timeFormatter.formatTime(comment.createTime * 1000L));
        holder.commentTextView.setText(String.format(diggFormat, comment.diggCount));
        // The digg icon is reset here on every bind, on the same side applyCommentTheme uses, in
        // its day form.
        if (appSettings.isDebugBuild())
            holder.commentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ss_comment_digg, 0, 0, 0);
        else
            holder.commentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ss_comment_digg, 0);
        if (holder.shareContainer != null)
            holder.shareContainer.setEnabled(!comment.userDigg);
        holder.commentTextView.setEnabled(!comment.userDigg);
        holder.diggCountView.setText(comment.text);

        // holder.selected remembers the theme last applied, so applyCommentTheme runs only when
        // the night-mode toggle differs from it.
        final boolean isToggled = appSettings.isNightModeToggled();
        if (holder.selected != isToggled) {
            holder.selected = isToggled;
            applyCommentTheme(holder);
        }

        if (sectionType == CommentSectionType.DUAL_SECTION) {
            final int section2Start = hotComments.isEmpty() ? 0 : hotComments.size() + 1;
            final int numItems = getCount();
            final boolean toggled = holder.selected;
            final boolean isLast = position + 1 == numItems;
            // The divider is hidden on the last row, and on the last hot row unless
            // showLastHotDivider is set. Example: with three hot comments, section2Start is 4, so
            // the row at position 3 is the last hot row.
            boolean showDivider = !(isLast || (position + 1 == section2Start && !showLastHotDivider));
            final int background;
            if (isLast) { // the last row
                background = toggled ? R.drawable.down_commentlistbg_comment_night : R.drawable.down_commentlistbg_comment;
            } else { // any other row
                background = toggled ? R.drawable.middle_commentlistbg_comment_night : R.drawable.middle_commentlistbg_comment;
            }
            UIUtils.setViewBackground(holder.contentView, background);
            if (holder.diggContainer != null) {
                holder.diggContainer.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            }
        }
        String avatarUrl = comment.avatarUrl;
        // Avatars always go through avatarLoader, whether the caller supplied it or the adapter
        // built it.
        avatarLoader.bindAvatar(holder.avatarView, avatarUrl);
        onBindCommentView(convertView, holder);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row kind getItemViewType can return in each mode: comment, header and
        // footer in triple; comment and header in dual; comment alone otherwise.
        return sectionType == CommentSectionType.TRIPLE_SECTION ? 3 : sectionType == CommentSectionType.DUAL_SECTION ? 2 : 1;
    }

    protected void computeSectionBounds() {
        // Once computed, bounds are kept until notifyDataSetChanged clears the flag. Outside
        // triple mode nothing is computed, and both bounds stay 0.
        if (sectionsDirty || sectionType != CommentSectionType.TRIPLE_SECTION) {
            return;
        }
        // The friend section spans its header and comments, plus a footer when more can be loaded.
        // Example: 3 friends with more give 5.
        friendSectionEnd = friendComments.isEmpty() ? 0 : friendComments.size() + 1;
        if (friendSectionEnd > 0 && friendHasMore) {
            friendSectionEnd += 1;
        }
        // With no hot comments the hot section is empty and ends where the friend section does.
        // Example: friendSectionEnd 5 and 2 hot comments give 8, or 9 when hotHasMore.
        hotSectionEnd = hotComments.isEmpty() ? friendSectionEnd : friendSectionEnd + hotComments.size() + 1;
        if (hotSectionEnd > friendSectionEnd && hotHasMore) {
            hotSectionEnd += 1;
        }
        // Setting the flag makes later calls return early until notifyDataSetChanged runs.
        sectionsDirty = true;
    }

    public int getCommentLayoutRes() {
        return R.layout.ss_new_comment_row;
    }

    @Override
    public boolean isEnabled(int position) {
        // In sectioned modes only comment rows (type 0) can be clicked; headers and footers
        // cannot.
        if (sectionType == CommentSectionType.NORMAL) {
            return true;
        }
        computeSectionBounds();
        return getItemViewType(position) == 0;
    }

    public int getSectionLayoutRes() {
        return R.layout.ss_comment_section;
    }

    public int getTripleSectionLayoutRes() {
        return R.layout.ss_comment_triple_section;
    }

    public int getFooterLayoutRes() {
        return R.layout.ss_comment_section_footer;
    }

    /**
     * @return the position right after the friend section, including its "more" footer.
     */
    public int getFriendSectionEnd() {
        // A cached value, current only after computeSectionBounds has run; it stays 0 outside
        // triple mode.
        return friendSectionEnd;
    }

    /**
     * @return the position right after the hot section, including its "more" footer.
     */
    public int getHotSectionEnd() {
        // Also a cached value; in triple mode the recent header sits at this position.
        return hotSectionEnd;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the flag forces the bounds to be rebuilt from the current lists before the
        // ListView asks for the new count and views.
        sectionsDirty = false;
        computeSectionBounds();
        super.notifyDataSetChanged();
    }

    final CommentSectionType sectionType;
    final boolean roundAvatar;
    protected Context context;
    LayoutInflater inflater;
    HashMap sourceLabels;
    protected final OnCommentActionListener commentListener;
    RelativeTimeFormatter timeFormatter;
    /**
     * Only read by the dual-section header, as a lower limit on the recent count it displays.
     */
    int totalCount;
    UserInfo currentUser;
    boolean friendLoading = false;
    boolean hotLoading = false;
    boolean friendHasMore = false;
    boolean hotHasMore = false;
    /**
     * Pending load error codes for the footers; 0 means none, 12 shows the no-network text and any
     * other positive value the generic error.
     */
    int friendError = 0;
    int hotError = 0;
    List recentComments = new ArrayList();
    List friendComments = new ArrayList();
    List hotComments = new ArrayList();
    int friendSectionEnd = 0;
    int hotSectionEnd = 0;
    /**
     * True means the cached section bounds are current, not that they need rebuilding.
     */
    boolean sectionsDirty = false;
    /**
     * Tells onUserClicked whether to ask for a slide transition and to pass the "use_anim" extra.
     */
    protected boolean useAnim = false;
    protected  OnToggleListener loadMoreListener;
    final MediaCache mediaCache;
    final TickHelper tickHelper;
    final AvatarLoader avatarLoader;
    /**
     * Set in the constructor when the adapter built the avatar loader itself; it gates the
     * lifecycle calls to the loader.
     */
    final boolean ownsAvatarLoader;
    final int nicknameColor;
    final int timeColor;
    final ColorStateList diggTextColors;
    final ColorStateList diggTextColorsNight;
    final int animIncreaseColor;
    final int contentColor;
    final int nicknameColorNight;
    final int timeColorNight;
    final int animIncreaseColorNight;
    final int contentColorNight;
    private final String diggFormat;
    final String sectionFormat;
    final String sectionTopFormat;
    final int sectionColor;
    final int sectionColorNight;
    final boolean showLastHotDivider;
    protected final ColorFilter avatarColorFilter;
    AppData appSettings;
    /**
     * Set in the constructor only when the context is a ToastHost; otherwise null, and toasts go
     * through UIUtils.
     */
    ToastHost dataLoadListener;
}
