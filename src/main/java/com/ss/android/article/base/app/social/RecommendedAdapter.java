/*
 * getView inflates a row once, keeps its views in an InviteItemHolder stored as the view tag, and
 * on every call restyles it for night mode, binds avatar and name, and sets the action button
 * through bindInviteState. setData replaces the adapter's own list and refreshes the view.
 * Restyling is cheap on most binds because each holder remembers which mode it was last drawn in
 * and is touched only when that differs.
 */
package com.ss.android.article.base.app.social;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.relation.BaseFriendAdapter;
import com.ss.android.sdk.model.InviteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists invite candidates with a per-row invite button that shows inviting, invited, failed or
 * can-invite states.
 */
public class RecommendedAdapter extends BaseFriendAdapter{

    /**
     * Owned by the adapter; setData copies the caller's elements into it, so later changes to the
     * caller's list are not seen until setData runs again.
     */
    private List items = new ArrayList();
    /**
     * Maps provider keys to invite icon drawable ids; initIcons fills it once in the constructor.
     */
    private HashMap iconMap = new HashMap();
    private HashMap nightIconMap = new HashMap();
    private Resources resources;
    /**
     * One filter built in the constructor and shared by every row's avatar.
     */
    private ColorMatrixColorFilter nightColorFilter;
    private ArticleAppData appData;
    Context context;
    SessionManager account = SessionManager.getInstance();

    public RecommendedAdapter(Context context,ImageLoaderHost host){
        super(context,host);
        this.appData = ArticleAppData.getInstance();
        this.context = context;
        this.resources = this.context.getResources();
        // Darkens avatars in night mode
        ColorMatrix matrix = new ColorMatrix();
        // Same darkening matrix as the friend list: 100 is subtracted from each colour channel,
        // alpha is unchanged.
        matrix.set(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -100.0F, 0.0F, 1.0F, 0.0F, 0.0F, -100.0F, 0.0F, 0.0F, 1.0F, 0.0F, -100.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        this.nightColorFilter = new ColorMatrixColorFilter(matrix);
        this.initIcons();
        this.initNightIcons();
        // Avatar size and corner radius are read in pixels from dimension resources and handed to
        // the loader that getView uses for every row.
        int avatarSize = this.resources.getDimensionPixelSize(R.dimen.ss_new_avatar_size);
        int avatarRadius = this.resources.getDimensionPixelSize(R.dimen.ss_new_avatar_radius);
        this.avatarLoader = new AvatarImageLoader(R.drawable.use_comment, this.imageCache, this.imageFetcher, avatarSize, false, avatarRadius, false);
    }

    /**
     * Compares the row's flag with the current night mode and, only on a mismatch, restyles the
     * avatar filter, name colour, divider, row background and action button; a row already drawn
     * in day mode while day mode is on is left untouched.
     */
    private void refreshTheme(InviteItemHolder holder){
        // busy works as the holder's cached night-mode flag. It starts false, so a restyle happens
        // only when night mode is on or is toggled.
        if(holder.busy != this.appData.isNightModeToggled()){
            holder.busy = this.appData.isNightModeToggled();
            Resources res = this.context.getResources();
            if(holder.busy){
                holder.avatar.setColorFilter(this.nightColorFilter);
            } else {
                // The filter is cleared explicitly, since a row recycled from night mode would
                // otherwise keep its darkened avatar.
                holder.avatar.setColorFilter(null);

            }

            holder.nameView.setTextColor(res.getColor(holder.busy?R.color.profile_friend_adapter_name_night: R.color.profile_friend_adapter_name));
            int dividerColor = res.getColor(holder.busy?R.color.divider_night:R.color.divider_day);
            holder.divider.setBackgroundColor(dividerColor);
            ViewUtils.setBackgroundResource(holder.container, holder.busy?R.drawable.newsbg_listpage_night:R.drawable.newsbg_listpage);
            // The action text uses a colour state list, so its colour follows the selected and
            // enabled states that bindInviteState sets.
            holder.detailView.setTextColor(res.getColorStateList(holder.busy?R.color.social_friend_action_text_night: R.color.social_friend_action_text));
            ViewUtils.setBackgroundResource(holder.detailView, holder.busy?R.drawable.social_friend_action_bg_night:R.drawable.social_friend_action_bg);        }
    }

    /**
     * Must be called on every bind and after a state change, since recycled rows keep the previous
     * item's visibility, text and selection. inviting wins over invited, and invited over
     * inviteFailed.
     */
    final void bindInviteState(InviteInfo info,InviteItemHolder holder){
        // Only visibility changes while inviting; text, selection and enabled state keep what the
        // row last showed, hidden behind the spinner. Example: inviting true and invited true
        // shows only the progress bar.
        if(info.inviting) {
            holder.detailView.setVisibility( View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if(info.invited) {
            holder.detailView.setText(R.string.social_invite_has_invited);
            holder.detailView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.detailView.setSelected(false);
            // Disabled so an invite that is already sent cannot be sent again. The other visible
            // states re-enable it, so a recycled row does not stay disabled.
            holder.detailView.setEnabled(false);
        } else {
            // Example: invited false and inviteFailed true gives the fail text, unselected,
            // enabled and visible, with the progress bar hidden.
            if(info.inviteFailed) {
                holder.detailView.setText(R.string.social_invite_fail_invited);
                holder.detailView.setSelected(false);
            } else {
                holder.detailView.setText(R.string.social_invite_can_invite);
                // Selected picks the highlighted look from the action colour state list. The
                // failed state clears it.
                holder.detailView.setSelected(true);
            }

            holder.detailView.setEnabled(true);
            holder.detailView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Keys are provider names; each maps to the drawable id of that provider's invite icon.
     */
    private void initIcons() {
        this.iconMap.put("sina_weibo", R.drawable.social_invite_icon_sina);
        this.iconMap.put("qq_weibo", R.drawable.social_invite_icon_tencent);
        this.iconMap.put("qzone_sns", R.drawable.social_invite_icon_qqzone);
        this.iconMap.put("renren_sns", R.drawable.social_invite_icon_renren);
        this.iconMap.put("qq_weixin", R.drawable.social_invite_icon_weixin);
    }
    /**
     * Only two providers have night variants, so lookups for other keys return null.
     */
    private void initNightIcons() {
        this.nightIconMap.put("sina_weibo", R.drawable.social_invite_icon_sina_night);
        this.nightIconMap.put("qq_weibo", R.drawable.social_invite_icon_tencent_night);
    }

    /**
     * getView inflates this layout, so every id it looks up must exist in it.
     */
    public int getItemLayout() {
        return R.layout.social_invite_adapter;
    }

    /**
     * Unlike FriendListAdapter, a null list throws here.
     */
    public void setData(List list) {
        this.items.clear();
        this.items.addAll(list);
        // Notifying after the copy makes the list call getCount and getView again on the new
        // contents.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts only the copied list, so an empty setData shows no rows.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, so an out-of-range position throws.
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteItemHolder holder;
        if(convertView == null) {
            // Inflated with a null root, so the layout params declared on the layout's root view
            // are not applied here.
            convertView = this.inflater.inflate(this.getItemLayout(), null);
            holder = new InviteItemHolder(this);
            holder.container = convertView.findViewById(R.id.item_layout);
            holder.avatar = (ImageView)convertView.findViewById(R.id.social_adapter_head);
            holder.flagView = (ImageView)convertView.findViewById(R.id.social_adapter_flag);
            holder.nameView = (TextView)convertView.findViewById(R.id.social_adapter_name);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.social_adapter_progress);
            holder.detailView = (TextView)convertView.findViewById(R.id.social_adapter_action);
            holder.divider = convertView.findViewById(R.id.divider);
            // Must run after detailView is assigned, or the listener is attached to null.
            holder.initClickListener();
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its views and click listener in the tag, so only the
            // binding below runs.
            holder = (InviteItemHolder)convertView.getTag();
        }

        // Themed before binding, so bindInviteState's text and visibility are set on an
        // already-styled row.
        this.refreshTheme(holder);
        // The cast assumes every element given to setData is an InviteInfo; any other type throws
        // here.
        InviteInfo info = (InviteInfo)this.items.get(position);
        // Bound on every call, reuse included, with the current item's avatarUrl.
        this.avatarLoader.bindAvatar(holder.avatar, info.avatarUrl);
        holder.nameView.setText(info.name);
        // The click listener reads this field, so it must track the item currently bound to this
        // recycled row.
        holder.inviteInfo = info;
        this.bindInviteState(info, holder);
        return convertView;
    }
}
