/*
 * Adapter that lists the favor users held by FavorUsersActivity, reading the owner's users list on
 * every call, so changes to it show after a dataset notification. Rows reuse FavorUserViewHolder
 * tags, load avatars through the owner's avatarLoader and restyle themselves only when night mode
 * has changed since the row was last styled.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.model.FriendUser;

class FavorUserAdapter extends BaseAdapter {
    final FavorUsersActivity owner;

    FavorUserAdapter(FavorUsersActivity owner) {
        this.owner = owner;
    }

    public int getCount() {
        return owner.users.size();
    }

    public Object getItem(int position) {
        return owner.users.get(position);
    }

    /**
     * Row ids are positions, so an id doesn't follow a user when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup container) {
        FavorUserViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; recycled rows take them from the
        // holder in the tag.
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.favor_user_list_item, container, false);
            viewHolder = new FavorUserViewHolder();
            viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.avatar);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.name);
            viewHolder.descriptionView = (TextView)convertView.findViewById(R.id.description);
            viewHolder.arrowView = (ImageView)convertView.findViewById(R.id.arrow);
            viewHolder.dividerView = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FavorUserViewHolder) convertView.getTag();
        }

        FriendUser user = (FriendUser) owner.users.get(position);
        viewHolder.item = user;

        // Users without a description get no description line, so the row shrinks to the name.
        if (StringUtils.isEmpty(user.description)) {
            viewHolder.descriptionView.setVisibility(View.GONE);
        } else {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText(user.description);
        }
        viewHolder.nameView.setText(user.screenName);
        owner.avatarLoader.displayImage(viewHolder.avatarView, user.avatarUrl);

        // Each holder remembers the mode it was styled for. Example: a row styled in day mode
        // (false) is reused after night mode turns on; the values differ, so the holder flips to
        // true and applies night colors once. Later binds in the same mode skip restyling.
        boolean isNightModeToggled = owner.appData.isNightMode() != viewHolder.nightMode;
        if (isNightModeToggled) {
            viewHolder.nightMode = !viewHolder.nightMode;
            int dividerResId = viewHolder.nightMode ?
                    R.color.comment_line_night :
                    R.color.comment_line;
            viewHolder.dividerView.setBackgroundResource(dividerResId);
            viewHolder.nameView.setTextColor(viewHolder.nightMode ?
                    owner.nameColorNight : owner.nameColor);
            viewHolder.descriptionView.setTextColor(viewHolder.nightMode ?
                    owner.descriptionColorNight : owner.descriptionColor);
            int arrowResId = viewHolder.nightMode ?
                    R.drawable.arrow_comment_night :
                    R.drawable.arrow_comment;
            viewHolder.arrowView.setImageResource(arrowResId);
            // A null filter removes the night tint from the avatar in day mode.
            viewHolder.avatarView.setColorFilter(viewHolder.nightMode ?
                    owner.nightColorFilter : null);
        }

        return convertView;
    }
}
