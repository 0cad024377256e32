/*
 * Keeps the category list, the selected item and one TextView per category inside a horizontal
 * ListenerScrollView. setCategoryData copies the list, keeps or picks the selection, rebuilds the
 * tabs through refresh and posts an arrow update for after layout. refresh and setCurCategory both
 * end in updateTheme, which colours the tabs by comparing their tag keys with selectedItem. The
 * scroll and layout listeners made in init, and the shared tab click listener, hold this view and
 * call back into it. setNight only stores the flag; the colours change at the next updateTheme.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of category tabs above the feed: a horizontal scroll of one text tab per category, with
 * arrows at the sides while more tabs lie beyond an edge. A tap on a tab goes to the select
 * listener as a switch or a reselect.
 */
public class CategoryScrollLayout extends RelativeLayout {
    ListenerScrollView scrollView;
    LinearLayout contentView;
    View leftArrow;
    View rightArrow;
    CategoryItem selectedItem;
    CategorySelectListener selectListener;
    /**
     * A copy, so later changes to the caller's list do not change the tabs until setCategoryData
     * is called again.
     */
    private final List categories = new ArrayList();
    /**
     * One listener is shared by every tab; it tells the tabs apart by the CategoryItem stored as
     * each tab's tag.
     */
    private final View.OnClickListener tabClickListener = new CategoryClickListener(this);
    private boolean night = false;

    public CategoryScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public CategoryScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The inflated layout must hold the four ids below; the casts fail if the scroll and list
        // views are of other types.
        LayoutInflater.from(context).inflate(R.layout.categoryscrolllayout, this, true);
        scrollView = (ListenerScrollView) findViewById(R.id.categoryscroll);
        contentView = (LinearLayout) findViewById(R.id.category_list);
        leftArrow = findViewById(R.id.leftblock);
        rightArrow = findViewById(R.id.rightblock);
        // Both listeners are created once per view, so the arrows follow every scroll and every
        // layout pass.
        scrollView.setScrollViewListener(new CategoryScrollListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new CategoryLayoutListener(this));
    }

    public void setCategoryChangedListener(CategorySelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Rebuilds the tabs from the given categories; the selection stays on the same key when it is
     * still among them, else it moves to the first one.
     */
    public void setCategoryData(List list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        CategoryItem selected = null;
        // Keys are compared, not objects, so a fresh list with the same key keeps the selection;
        // if a key repeats, the last match wins.
        for (Object obj : categories) {
            CategoryItem item = (CategoryItem) obj;
            if (selectedItem != null && item.key.equals(selectedItem.key)) {
                selected = item;
            }
        }
        // With an empty list the selection becomes null and no tab is highlighted.
        if (selected == null && !categories.isEmpty()) {
            selected = (CategoryItem) categories.get(0);
        }
        selectedItem = selected;
        refresh();
        // Posted rather than called, so the arrows are judged after the new tabs are measured and
        // the row's width is known.
        post(new ArrowVisibilityUpdater(this));
    }

    public void setCurCategory(CategoryItem item) {
        if (item == null) {
            return;
        }
        // The item need not be one of the shown categories; only a tab with the same key is
        // highlighted and scrolled to.
        selectedItem = item;
        updateTheme();
        for (int i = 0; i < contentView.getChildCount(); i++) {
            View tab = contentView.getChildAt(i);
            if (item.key.equals(((CategoryItem) tab.getTag()).key)) {
                // Brings the selected tab into view, centred where the row allows.
                int x = tab.getLeft() - (scrollView.getWidth() - tab.getWidth()) / 2;
                scrollView.smoothScrollTo(Math.max(0, x), 0);
            }
        }
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    /**
     * Rebuilds the tabs: titles can change while the keys stay.
     */
    public void refresh() {
        contentView.removeAllViews();
        // Ten density-independent pixels on each side, for example 15 px on a density 1.5 screen.
        int padding = (int) (getResources().getDisplayMetrics().density * 10);
        for (Object obj : categories) {
            CategoryItem item = (CategoryItem) obj;
            TextView tab = new TextView(getContext());
            tab.setText(item.title);
            tab.setTag(item);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(tabClickListener);
            contentView.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Colours are applied only after all tabs exist, since updateTheme walks the children.
        updateTheme();
    }

    /**
     * Colours every tab for the day or night theme, the selected one highlighted.
     */
    public void updateTheme() {
        Resources res = getResources();
        int normalColor = res.getColor(night ? R.color.top_category_scroll_view_text_normal_night
                : R.color.top_category_scroll_view_text_normal_day);
        int selectedColor = res.getColor(night ? R.color.top_category_scroll_view_text_selected_night
                : R.color.top_category_scroll_view_text_selected_day);
        int selectedBg = res.getColor(night ? R.color.top_category_scroll_view_background_selected_night
                : R.color.top_category_scroll_view_background_selected_day);
        for (int i = 0; i < contentView.getChildCount(); i++) {
            TextView tab = (TextView) contentView.getChildAt(i);
            // Every tag must be a CategoryItem, as refresh sets it; a null selection leaves every
            // tab plain.
            boolean selected = selectedItem != null && selectedItem.key.equals(((CategoryItem) tab.getTag()).key);
            tab.setTextColor(selected ? selectedColor : normalColor);
            // A colour of 0 is fully transparent, so unselected tabs show the row's own
            // background.
            tab.setBackgroundColor(selected ? selectedBg : 0);
        }
    }

    /**
     * Shows the left arrow once scrolled from the start and the right arrow while tabs extend past
     * the right edge.
     */
    void updateArrows() {
        int scrollX = scrollView.getScrollX();
        leftArrow.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        // With a 480 px row and 800 px of tabs, the right arrow shows until scrollX reaches 320.
        rightArrow.setVisibility(scrollView.getWidth() + scrollX < contentView.getWidth() ? View.VISIBLE : View.GONE);
    }
}
