/*
 * Lays out clickable images in two vertical columns inside the ScrollView that holds flow_layout,
 * and loads each image only once its view shows on screen. addItems appends one view per item to
 * whichever column is shorter by the heights kept in columnHeights, then schedules
 * onScrollChanged. onScrollChanged starts loads for views that are visible and still have no
 * drawable. Nothing here listens to the scroll view, so scroll events must reach onScrollChanged
 * from outside. onResume, onStop and onDestroy resume, pause and release the loader, and clear
 * empties both columns and their recorded heights.
 */
package com.ss.android.article.base.imageflower;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.app.FavoriteListener;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.common.ui.view.FlowListener;
import com.ss.android.common.util.ImageCache;
import com.ss.android.newmedia.AsyncImageLoader;
import com.ss.android.newmedia.waterfall.WaterfallImage;

import java.util.List;

/**
 * A waterfall of images in two columns inside the screen's flow scroll view: each item goes to
 * the shorter column, as tall as its middle image's shape allows, and its image is loaded once
 * the row scrolls into view.
 */
public class ImageFlower {
    private static final int COLUMN_COUNT = 2;

    private final FlowListener listener;
    private final ScrollView scrollView;
    private final LinearLayout[] columns = new LinearLayout[COLUMN_COUNT];
    /**
     * Sum of the item heights added to each column since the last clear. Placement uses these sums
     * instead of measured view heights, so they are known before layout.
     */
    private final int[] columnHeights = new int[COLUMN_COUNT];
    private final int columnWidth;
    private final ImageCache imageCache = new ImageCache();
    private final AsyncImageLoader imageLoader;
    /**
     * Read by itemClickListener at tap time, so switching the mode also affects views that were
     * already added.
     */
    private boolean editing = false;
    /** A tap removes the item from the favourites in edit mode, else opens it (the host is a FavoriteListener). */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With any other kind of listener a tap does nothing.
            if (listener instanceof FavoriteListener) {
                if (editing) {
                    ((FavoriteListener) listener).onFavoriteRemove((ImageInfoItem) view.getTag());
                } else {
                    ((FavoriteListener) listener).onCommentClick((ImageInfoItem) view.getTag());
                }
            }
        }
    };

    public ImageFlower(Context context, FlowListener listener, View rootView) {
        this.listener = listener;
        ViewGroup flow = (ViewGroup) rootView.findViewById(R.id.flow_layout);
        // The flow layout's direct parent must be the ScrollView, or this cast fails.
        this.scrollView = (ScrollView) flow.getParent();
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            // A width of 0 with weight 1 gives the two columns equal shares of the flow's width.
            flow.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // For example, a 1080-pixel-wide screen gives columns of 540, and every image height below
        // scales from this width.
        columnWidth = context.getResources().getDisplayMetrics().widthPixels / COLUMN_COUNT;
        imageLoader = new AsyncImageLoader(context, imageCache, 16, 32, 2, new ShareAction(context), columnWidth, -1);
    }

    public void addItems(List items) {
        Context context = scrollView.getContext();
        for (Object obj : items) {
            WaterfallImage item = (WaterfallImage) obj;
            // Keeps the middle image's aspect ratio at column width: a 600 by 800 image in a 540
            // column gets 540 * 800 / 600 = 720. When either size is missing or 0, the item is
            // square.
            int height = item.getMiddleWidth() > 0 && item.getMiddleHeight() > 0
                    ? columnWidth * item.getMiddleHeight() / item.getMiddleWidth() : columnWidth;
            // Ties go to the left column, so the first item of an empty flower lands there.
            int column = columnHeights[0] <= columnHeights[1] ? 0 : 1;
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag carries the item to the click listener and to onScrollChanged, which reads
            // its URLs.
            view.setTag(item);
            view.setOnClickListener(itemClickListener);
            columns[column].addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            columnHeights[column] += height;
        }
        // Posted rather than called directly, so the visibility check runs after this call returns
        // and the UI thread has handled the new views.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                onScrollChanged();
            }
        });
    }

    public void clear() {
        for (int i = 0; i < COLUMN_COUNT; i++) {
            for (int j = 0; j < columns[i].getChildCount(); j++) {
                // Each view's load is cancelled before the views are dropped.
                imageLoader.cancel((ImageView) columns[i].getChildAt(j));
            }
            columns[i].removeAllViews();
            // Zeroing the heights lets the next addItems start both columns level.
            columnHeights[i] = 0;
        }
    }

    public void scrollTo(int y, boolean smooth) {
        if (smooth) {
            scrollView.smoothScrollTo(0, y);
        } else {
            scrollView.scrollTo(0, y);
        }
    }

    /**
     * Starts the loads of the images now in view that have none yet.
     */
    public void onScrollChanged() {
        Rect visible = new Rect();
        for (int i = 0; i < COLUMN_COUNT; i++) {
            for (int j = 0; j < columns[i].getChildCount(); j++) {
                ImageView view = (ImageView) columns[i].getChildAt(j);
                // A view that already has a drawable is skipped. getLocalVisibleRect is true when
                // any part of the view shows on screen, so off-screen rows wait for a later call.
                if (view.getDrawable() == null && view.getLocalVisibleRect(visible)) {
                    WaterfallImage item = (WaterfallImage) view.getTag();
                    imageLoader.displayImage(view, item.getMiddleUrl(), item.getMiddleUrlList());
                }
            }
        }
    }

    /**
     * Edit mode (the favourites' edit button; left when the tab is hidden): a tap removes the item.
     */
    public void setActive(boolean editing) {
        this.editing = editing;
    }

    public void onResume() {
        imageLoader.resume();
        // After the loader resumes, the listener gets a chance to check whether more items should
        // be loaded.
        listener.checkLoadMoreOnResume();
    }

    public void onStop() {
        imageLoader.pause();
    }

    public void onDestroy() {
        imageLoader.destroy();
        // The loader is destroyed before the cache it was built with is stopped.
        imageCache.stop();
    }
}
