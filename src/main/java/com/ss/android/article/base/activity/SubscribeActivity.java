/*
 * Splits the ordered categories into two lists by their enabled flag and shows each list in a
 * CategoryGridLayout. A tap moves a category between the lists and flies a copy of its label to
 * the target grid. The lists are shared state: updateGrid hands each grid its list, and a tap
 * changes the lists and sets isChanged and isAnimating. saveCategories runs from onPause and
 * writes the enabled keys, in order, to the category manager, but only when something changed.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.sdk.activity.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Category editing: the user's categories above, the others below. Tapping a category flies it
 * to the other grid, a long press drags it to a new place in the user's grid. The new choice and
 * order are saved (and synced to the server) by the category manager when the screen pauses, and
 * the feed's tabs follow through its listeners.
 */
public class SubscribeActivity extends BaseTitleActivity {

    /**
     * The grids keep a reference to these lists, because updateGrid sets grid.items to them, so
     * the lists rather than the views are what a rebuild reads.
     */
    final List myCategories = new ArrayList();
    final List otherCategories = new ArrayList();
    CategoryGridLayout myCategoryGrid;
    CategoryGridLayout otherCategoryGrid;
    View rootView;
    TextView flyView;
    /**
     * Scratch arrays for window coordinates, reused by every flight; startLocation is filled from
     * the tapped view just before the flight is posted.
     */
    final int[] startLocation = new int[2];
    final int[] endLocation = new int[2];
    final int[] rootLocation = new int[2];
    /**
     * isChanged records a move between the grids for saveCategories; isAnimating makes taps be
     * ignored while a label is flying.
     */
    boolean isChanged = false;
    boolean isAnimating = false;
    CategoryManager categoryManager;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SubscribeActivity.class));
        // The slide transition can only be set when the caller is an Activity; from any other
        // Context the default transition plays.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void init() {
        super.init();
        titleView.setText(R.string.title_subscribe);
        categoryManager = CategoryManager.getInstance(this);
        rootView = findViewById(R.id.subscribe_main_layout);
        myCategoryGrid = (CategoryGridLayout) findViewById(R.id.my_category);
        otherCategoryGrid = (CategoryGridLayout) findViewById(R.id.more_category);
        // The flying copy is laid at the root's top left corner; its animation moves it.
        flyView = (TextView) LayoutInflater.from(this).inflate(R.layout.subscribe_category_item,
                (ViewGroup) rootView, false);
        ((ViewGroup) rootView).addView(flyView);
        // The fly view stays hidden until a flight needs it.
        flyView.setVisibility(View.GONE);

        // Both lists keep the manager's order, so the user's grid starts in the saved order.
        for (Object item : categoryManager.getOrderedCategories()) {
            (((CategoryItem) item).enabled ? myCategories : otherCategories).add(item);
        }
        // Both grids are built editable; pinned items still come out disabled.
        updateGrid(myCategories, myCategoryGrid, true);
        updateGrid(otherCategories, otherCategoryGrid, true);
    }

    @Override
    protected int getLayout() {
        return R.layout.subscribe_activity;
    }

    /**
     * Rebuilds a grid from its list. Pinned categories are shown disabled and never move; with
     * editable false every category is shown disabled.
     */
    void updateGrid(List items, CategoryGridLayout grid, boolean editable) {
        // Every child view is dropped and inflated again, so each call costs one inflate per
        // category.
        grid.removeAllViews();
        grid.items = items;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Object obj : items) {
            CategoryItem item = (CategoryItem) obj;
            View itemView = inflater.inflate(R.layout.subscribe_category_item, grid, false);
            ((TextView) itemView.findViewById(R.id.text_item)).setText(item.title);
            itemView.setTag(item);
            // Pinned categories get no listeners at all, so they can be neither tapped across nor
            // dragged.
            boolean movable = editable && !categoryManager.isPinned(item.key);
            itemView.setEnabled(movable);
            if (movable) {
                itemView.setOnClickListener(new SubscribeClickListener3(this));
                // Only the user's grid can be reordered by long press; the other grid's order is
                // simply the order in which categories were added to it.
                if (grid == myCategoryGrid) {
                    itemView.setOnLongClickListener(new SubscribeDragListener(this));
                }
            }
            grid.addView(itemView);
        }
    }

    /**
     * Moves the tapped category to the end of the other list and flies a copy of its label
     * there; the grids are rebuilt when the flight ends.
     */
    void onCategoryItemClick(View view) {
        Object tag = view.getTag();
        // Taps during a flight return early, so the lists and the flying label are not changed
        // mid-animation.
        if (isAnimating || !(tag instanceof CategoryItem)) {
            return;
        }
        CategoryItem item = (CategoryItem) tag;
        // The result of remove decides the direction. For example, tapping a category in the
        // user's grid appends it to otherCategories and logs unsubscribe_ followed by its key.
        boolean mine = myCategories.remove(item);
        ViewGroup target;
        if (mine) {
            otherCategories.add(item);
            target = otherCategoryGrid;
        } else {
            otherCategories.remove(item);
            myCategories.add(item);
            target = myCategoryGrid;
        }
        logEvent((mine ? "unsubscribe_" : "subscribe_") + item.key);
        isChanged = true;
        isAnimating = true;
        flyView.setText(item.title);
        // The rest of the work is posted to the target grid, so it runs later on the UI thread
        // with both the target and the tapped view.
        view.getLocationInWindow(startLocation);
        target.post(new ItemFlyAnimationRunnable(this, target, view));
    }

    /**
     * Moves the flying label from the start to the end point, both relative to the root view.
     */
    void startFlyAnimation(View view, int startX, int startY, int endX, int endY) {
        // ABSOLUTE values are pixel offsets from the fly view's laid-out position, which is the
        // root's top left corner, so coordinates relative to the root map directly onto it.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, startX,
                Animation.ABSOLUTE, endX, Animation.ABSOLUTE, startY, Animation.ABSOLUTE, endY);
        // Each flight lasts 300 ms, and SubscribeAnimationListener receives its end.
        animation.setDuration(300);
        animation.setAnimationListener(new SubscribeAnimationListener(this));
        view.startAnimation(animation);
    }

    void logEvent(String label) {
        EventLogger.onEvent(this, "new_tab", label);
    }

    /**
     * Hands the user's categories, in their order, to the category manager once a category was
     * moved between the grids or dragged to a new place.
     */
    void saveCategories() {
        // The grid sets reordered itself. Either flag triggers a save, and both are cleared first,
        // so a second pause with no new changes does not save again.
        if (isChanged || myCategoryGrid.reordered) {
            isChanged = false;
            myCategoryGrid.reordered = false;
            List ids = new ArrayList();
            // Only the keys from myCategories are sent, in the list's order; the other categories
            // are not passed.
            for (Object item : myCategories) {
                ids.add(((CategoryItem) item).key);
            }
            categoryManager.setEnabledIds(ids);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause also covers leaving the screen by back, home or any other screen.
        saveCategories();
    }

    @Override
    public void onBackPressed() {
        // finish is called directly so that the reverse slide transition can be set right after
        // it.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
