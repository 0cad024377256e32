/*
 * A Dialog holding a ViewPager of ImageViews over a black FrameLayout, with a centered ProgressBar
 * and a page counter at the bottom. setImages copies the list, installs a fresh adapter and moves
 * to the start page. Pages built before startLoading stay empty; startLoading sets loading,
 * resumes the loader and loads the pages already attached, and the adapter loads later pages as it
 * builds them. As the loader's LoadListener, onImageLoaded hides the spinner only for the current
 * page's url. showIndex sets the spinner again on each page change by asking whether the image
 * file is already cached.
 */
package com.ss.android.newmedia.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.newmedia.ImageFetcher;
import com.ss.android.newmedia.data.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images at full size over the screen, one page each, with the page's number and a
 * progress spinner until its image arrives; a tap closes it. Its loader fetches the images.
 */
public class LargeImageDialog extends Dialog implements ListImageLoader.LoadListener {
    final ImageFetcher fetcher;
    final ViewPager pager;
    final ProgressBar progress;
    final TextView indexText;
    /**
     * Holds ImageInfo objects; the adapter casts each entry when it builds a page.
     */
    final List images = new ArrayList();
    LargeImageLoader loader;
    /**
     * False until startLoading; while false, the adapter builds pages without asking the loader
     * for images.
     */
    boolean loading;

    public LargeImageDialog(Context context, ImageFetcher fetcher, boolean fullScreen) {
        // fullScreen picks the theme that also hides the status bar; both themes hide the title
        // bar.
        super(context, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar);
        this.fetcher = fetcher;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        root.addView(indexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // Keeps the counter and the spinner in step with the page the user swipes to.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    public void setImageLoader(LargeImageLoader loader) {
        this.loader = loader;
    }

    /** The images to page through (ImageInfo), starting at index. */
    public void setImages(List list, int index) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        // A new list starts unloaded again, so startLoading is needed after each setImages.
        loading = false;
        // A fresh adapter, so every page is rebuilt for the new list.
        pager.setAdapter(new ImagePagerAdapter());
        // Example: an index of 5 with 3 images, or an index of -1, falls back to page 0.
        int start = index >= 0 && index < images.size() ? index : 0;
        pager.setCurrentItem(start);
        showIndex(start);
    }

    /** Loads the pages' images; call once the dialog shows. */
    public void startLoading() {
        loading = true;
        if (loader != null) {
            // LargeImageLoader.resume does nothing while the dialog is not showing, so loads held
            // back by a pause stay held until it shows.
            loader.resume();
        }
        // Only pages the pager has already attached are loaded here; the adapter loads later ones
        // itself because loading is now true.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getTag() instanceof ImageInfo && loader != null) {
                loader.displayImage((ImageView) page, (ImageInfo) page.getTag(), false);
            }
        }
    }

    @Override
    public void onImageLoaded(ImageView view, String url, boolean success) {
        Object current = images.isEmpty() ? null : images.get(pager.getCurrentItem());
        // A load that finishes for a neighboring page leaves the spinner alone; a finished load of
        // the current page hides it even when success is false.
        if (current instanceof ImageInfo && ((ImageInfo) current).url.equals(url)) {
            progress.setVisibility(View.GONE);
        }
    }

    /** A tap on the image closes the dialog. */
    protected void onImageClick() {
        dismiss();
    }

    void showIndex(int position) {
        // Example: page 0 of 3 shows "1/3"; with one image or none the counter is blank.
        indexText.setText(images.size() > 1 ? (position + 1) + "/" + images.size() : "");
        Object info = images.isEmpty() ? null : images.get(position);
        boolean cached = info instanceof ImageInfo
                && fetcher.getImageFile(((ImageInfo) info).urlKey, null, false) != null;
        // The spinner shows only when there is an image and its file was not found.
        progress.setVisibility(info == null || cached ? View.GONE : View.VISIBLE);
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageInfo info = (ImageInfo) images.get(position);
            // The tag carries the ImageInfo so that startLoading can find the image of a page that
            // is already built.
            view.setTag(info);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Pages built before startLoading get no load here; startLoading loads them later.
            if (loading && loader != null) {
                loader.displayImage(view, info, false);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (loader != null) {
                // Clearing removes the view's binding, so a load still running for it is thrown
                // away when it returns.
                loader.clearImage((ImageView) object);
            }
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity is the match.
            return view == object;
        }
    }
}
