package com.ss.android.article.base.app.social;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.PgcProfile;
import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.relation.BaseFriendAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseFriendAdapter{

    protected Context context;
    private List items = new ArrayList();
    private Resources resources;
    private ColorMatrixColorFilter nightColorFilter;
    protected BaseAppData settings;
    protected SessionManager account;

    public FriendListAdapter(Context context,View toastAnchor,ImageLoaderHost host){
        super(context,host);
        this.context = context;
        this.toastAnchor = toastAnchor;
        this.account = SessionManager.getInstance();
        this.settings = BaseAppData.getInstance();
        // Darkens avatars in night mode
        ColorMatrix matrix = new ColorMatrix();
        // Each 5-value row is a colour channel. R, G and B keep their value minus 100 (so 180
        // becomes 80, and values under 100 clamp to 0), and alpha is unchanged.
        matrix.set(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -100.0F, 0.0F, 1.0F, 0.0F, 0.0F, -100.0F, 0.0F, 0.0F, 1.0F, 0.0F, -100.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        this.nightColorFilter = new ColorMatrixColorFilter(matrix);
        this.resources = this.context.getResources();
        int avatarSize = this.resources.getDimensionPixelSize(R.dimen.ss_new_avatar_size);
        int avatarRadius = this.resources.getDimensionPixelSize(R.dimen.ss_new_avatar_radius);
        this.avatarLoader = new AvatarImageLoader(R.drawable.use_comment, this.imageCache, this.imageFetcher, avatarSize, false, avatarRadius, false);
    }

    /**
     * Restyles only when the holder's cached night flag differs from the setting, so recycled rows
     * already in the current theme skip this work.
     */
    private void refreshTheme(FriendItemHolder holder){
        // A new holder starts with nightMode false, so day styling is never applied here. It
        // relies on the layout's default colours.
        if(holder.nightMode != this.settings.isNightModeToggled()){
            holder.nightMode = this.settings.isNightModeToggled();
            Resources res = this.context.getResources();
            if(holder.nightMode){
                holder.avatarView.setColorFilter(this.nightColorFilter);
                holder.nameView.setTextColor(res.getColor(R.color.profile_friend_adapter_name_night));
                holder.lastUpdateView.setTextColor(res.getColor(R.color.profile_friend_adapter_update_night));
            }else{
                holder.avatarView.setColorFilter(null);
                holder.nameView.setTextColor(res.getColor(R.color.profile_friend_adapter_name));
                holder.lastUpdateView.setTextColor(res.getColor(R.color.profile_friend_adapter_update));
            }

            int dividerColor = res.getColor(holder.nightMode?R.color.divider_night:R.color.divider_day);
            holder.divider.setBackgroundColor(dividerColor);
            ViewUtils.setBackgroundResource(holder.itemLayout, holder.nightMode?R.drawable.newsbg_listpage_night:R.drawable.newsbg_listpage);
            holder.verifiedMark.setImageDrawable(res.getDrawable(holder.nightMode?R.drawable.profile_follow_vbule_night:R.drawable.profile_follow_vbule));


        }
    }

    /**
     * A null list clears the adapter. The list is copied, so later changes by the caller have no
     * effect.
     */
    public void setData(List list){
        this.items.clear();
        if(list != null) {
            this.items.addAll(list);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an out-of-range position rather than throwing.
        return position >= 0 && position < this.items.size()?this.items.get(position):null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view whose tag is not a FriendItemHolder, for example one from a different
        // base-class layout, is discarded and a new row is inflated.
        View itemView = convertView!=null&&!(convertView.getTag() instanceof FriendItemHolder)?null:convertView;
        FriendItemHolder holder;
        if(itemView == null) {
            itemView = this.inflater.inflate(R.layout.profile_friend_user_adapter, null);
            holder=new FriendItemHolder(this);
            holder.itemLayout = itemView.findViewById(R.id.item_layout);
            holder.divider = itemView.findViewById(R.id.divider);
            holder.avatarView = (ImageView)itemView.findViewById(R.id.social_adapter_head);
            holder.nameView = (TextView)itemView.findViewById(R.id.social_adapter_name);
            holder.actionLayout = itemView.findViewById(R.id.action_layout);
            holder.lastUpdateView = (TextView)itemView.findViewById(R.id.social_adapter_last_update);
            holder.verifiedMark = (ImageView)itemView.findViewById(R.id.mark_v);
            itemView.setTag(holder);
        } else {
            holder = (FriendItemHolder)itemView.getTag();
        }

        // Every item must be a PgcProfile, otherwise this cast throws ClassCastException.
        PgcProfile profile = (PgcProfile)this.items.get(position);
        this.avatarLoader.bindAvatar(holder.avatarView, profile.getAvatarUrl());
        holder.nameView.setText(profile.getName());
        holder.lastUpdateView.setText(profile.getLastUpdate());
        // The action area is always hidden for this list.
        holder.actionLayout.setVisibility(View.GONE);
        if(profile.isVerified()) {
            holder.verifiedMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the mark is
            // shown.
            holder.verifiedMark.setVisibility(View.INVISIBLE);
        }

        // Runs after binding so that a row that changed theme is restyled before it is shown.
        this.refreshTheme(holder);
        return itemView;
    }
}
