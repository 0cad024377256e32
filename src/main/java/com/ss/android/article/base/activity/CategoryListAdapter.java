/*
 * Supplies rows for a category list in one of two forms: plain navigation rows, or check-box rows
 * when showSubscribe or editMode is set. getView casts each list element to CategoryItem and hands
 * it to bindView. bindView inflates a row or reuses one, keeps its views in a CategoryViewHolder
 * stored as the row tag, and styles it for day or night. A tap on a box reaches onItemCheckChanged
 * through the shared listener, which flips the item's hidden or dirty flag and sets changed.
 * bindView raises muted while it sets box states itself, so rebinding never counts as a toggle.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AvatarImageLoader;

import java.util.List;

class CategoryListAdapter extends BaseAdapter {

    final boolean showSubscribe;
    final boolean editMode;
    /**
     * Raw list; every element must be a CategoryItem, because getView casts it.
     */
    final List items;
    final Context context;
    LayoutInflater inflater;
    AvatarImageLoader avatarLoader;
    int normalTextColor;
    int lineColor;
    int nightTextColor;
    final ArticleAppData appConfig;
    final ColorFilter arrowFilterNight;
    final ColorFilter subscribeFilter;
    /**
     * Key of the highlighted navigation row, compared with item.key; null highlights no row.
     */
    String selectedCategory;
    /**
     * Set by the first counted toggle and never cleared in this class; read through isChanged.
     */
    boolean changed = false;
    /**
     * True only while bindView sets check states itself; the check listener ignores changes made
     * during that window.
     */
    boolean muted = false;
    boolean enabled = true;

    /**
     * One listener shared by every row's box; it finds the row's item through the box's parent
     * tag, not through a position.
     */
    final CompoundButton.OnCheckedChangeListener checkListener = new CategoryCheckChangeListener(this);

    public CategoryListAdapter(final Context context, final AvatarImageLoader avatarLoader, final List items, final boolean showSubscribe) {
        this(context, avatarLoader, items, showSubscribe, false);
    }

    public CategoryListAdapter(final Context context, final AvatarImageLoader avatarLoader, final List items, final boolean showSubscribe, final boolean editMode) {
        super();
        this.context = context;
        appConfig = ArticleAppData.getInstance2();
        inflater = LayoutInflater.from(context);
        this.avatarLoader = avatarLoader;
        this.items = items;
        this.showSubscribe = showSubscribe;
        this.editMode = editMode;
        final Resources res = this.context.getResources();
        normalTextColor = res.getColor(R.color.category_item_other);
        nightTextColor = res.getColor(R.color.category_item_other_night);
        lineColor = res.getColor(R.color.drawer_line_color);
        arrowFilterNight = ArticleAppData.getTintFilter();
        subscribeFilter = new PorterDuffColorFilter(res.getColor(R.color.subscribe_icon_day), PorterDuff.Mode.SRC_ATOP);
    }

    View bindView(final CategoryItem item, final int position, final View convertView, final ViewGroup parent) {
        CategoryViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            // A reused row keeps the layout it was inflated with, so every row must share one
            // layout; the final showSubscribe and editMode fields keep it that way.
            view = inflater.inflate(!showSubscribe && !editMode ? R.layout.category_item : R.layout.category_edit_item, parent, false);
            holder.title = (TextView) view.findViewById(R.id.name);
            holder.arrow = (ImageView) view.findViewById(R.id.arrow);
            // checkBox is only looked up in the check layout and stays null in navigation rows, so
            // each later use of it sits under the same mode test.
            if (showSubscribe || editMode) {
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                holder.checkBox.setOnCheckedChangeListener(checkListener);
            }
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
            view = convertView;
        }

        if (showSubscribe || editMode) {
            holder.checkBox.setEnabled(enabled);
        }

        final boolean isNight = appConfig.isNightModeToggled();
        int titleColor = isNight ? nightTextColor : normalTextColor;
        // In check-box modes, day text takes lineColor instead of normalTextColor; night text is
        // nightTextColor in every mode.
        if ((showSubscribe || editMode) && !isNight) {
            titleColor = lineColor;
        }
        final boolean allItem = "__all__".equals(item.key);
        holder.title.setTextColor(titleColor);

        if (showSubscribe || editMode) {
            final int checkBoxDrawable = isNight ? R.drawable.checkbtn_drawer_night : R.drawable.checkbtn_drawer;
            holder.checkBox.setButtonDrawable(checkBoxDrawable);
            // Without muted, setChecked on a recycled row would fire the shared listener, flip the
            // new item's flag and set changed.
            muted = true;
            // Both tests run in turn, so when both modes are on the box ends up showing dirty.
            if (showSubscribe) {
                holder.checkBox.setChecked(item.hidden);
            } if (editMode) {
                holder.checkBox.setChecked(item.dirty);
            }
            muted = false;
        }

        // Check-box modes keep the subscribe background. Navigation rows use the pressed cell when
        // item.key matches selectedCategory and the normal cell otherwise.
        int background = isNight ? R.drawable.subscribe_bg_night : R.drawable.subscribe_bg;
        if (!showSubscribe && !editMode) {
            if (item.key.equals(selectedCategory)) {
                background = isNight ? R.drawable.cell_drawer_pressed_night : R.drawable.cell_drawer_pressed;
            } else {
                background = isNight ? R.drawable.cell_drawer_night : R.drawable.cell_drawer;
            }
        }

        if (!showSubscribe && !editMode) {
            if (item.key.equals(selectedCategory)) {
                holder.arrow.setImageResource(R.drawable.drawer_item_arrow_pressed);
            } else {
                holder.arrow.setImageResource(R.drawable.drawer_item_arrow_normal);
            }
            // Passing null in day mode clears a night filter left on a recycled arrow.
            holder.arrow.setColorFilter(isNight ? arrowFilterNight : null);
        }

        view.setBackgroundResource(background);
        holder.night = isNight;
        holder.category = item;
        // The "__all__" item shows a fixed string for a logged-in user. The "news_local" item
        // shows the saved local city name when it is non-empty, and its own title otherwise.
        if (allItem && com.ss.android.sdk.app.UserSession.getInstance().isLoggedIn() ) {
            holder.title.setText(R.string.category_all_my);
        } else {
            final String name = item.title;
            holder.title.setText("news_local".equals(item.key) && !StringUtils.isEmpty(ArticleAppData.getInstance2().getLocalCityName()) ? ArticleAppData.getInstance2().getLocalCityName() : name);
        }
        return view;
    }

    /**
     * Redraws every row so that each check box takes the new enabled state.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.notifyDataSetChanged();
    }

    /**
     * Finds the row through the box's parent tag, so the box must be a direct child of the row
     * view that holds the holder. isChecked is not read: each counted change flips the stored flag
     * instead.
     */
    void onItemCheckChanged(final CompoundButton checkBox, final boolean isChecked) {
        Object tag;
        final ViewParent parent = checkBox.getParent();
        if (parent instanceof ViewGroup
                && (tag = ((ViewGroup)parent).getTag()) instanceof CategoryViewHolder
                && null != ((CategoryViewHolder)tag).category) {
            // Flips hidden and logs the new state. For example, key "news_tech" with hidden false
            // becomes true and logs "subscribe_add_news_tech".
            if (showSubscribe) {
                ((CategoryViewHolder)tag).category.hidden = !((CategoryViewHolder)tag).category.hidden;
                if (((CategoryViewHolder)tag).category.hidden) {
                    logEvent("subscribe_add_" + ((CategoryViewHolder)tag).category.key);
                } else {
                    logEvent("subscribe_remove_" + ((CategoryViewHolder)tag).category.key);
                }
            }
            if (editMode) {

                // In edit mode the dirty flag is flipped the same way; with both modes on, both
                // flags flip on one tap.
                final boolean dirty = ((CategoryViewHolder)tag).category.dirty;
                ((CategoryViewHolder)tag).category.dirty = !dirty;

            }
            changed = true;
        }
    }

    void logEvent(final String tag) {
        EventLogger.onEvent(context, "category_nav", tag);
    }

    public boolean isChanged() {
        return changed;
    }

    public void setSelectedCategory(final String category) {
        selectedCategory = category;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindView((CategoryItem) items.get(i), i, view, viewGroup);
    }

}
