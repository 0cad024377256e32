/*
 * Shows a drawer of news categories with a pinned header row for the "all" category, plus offline,
 * search and subscribe buttons. onCreateView only inflates the layout; onActivityCreated finds the
 * views, loads categories from CategoryManager into categoryItems, and builds the adapter and
 * header row, so it must run before any click or refresh is handled. List and header clicks go
 * through selectCategory to switchCategory, which informs a host ArticleHostActivity and moves the
 * adapter's highlight. Refreshes that arrive while not resumed set dataDirty and are applied in
 * onResume, which also reapplies day or night colours when the mode has changed.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.OnRefreshListener;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment implements OnRefreshListener, ListCallback {

    View rootView;
    View titleBar;
    View titleDivider;
    ImageView offlineButton;
    ImageView searchButton;
    View subscribeButton;
    ImageView subscribeIcon;
    TextView subscribeText;
    ListView categoryList;
    ImageCache requestQueue;
    AvatarImageLoader imageLoader;
    CategoryListAdapter categoryAdapter;
    CategoryManager categoryManager;
    /**
     * Key of the highlighted category; it defaults to "__all__" when the host gives none, and
     * switchCategory compares against it to skip rebinding for the same key.
     */
    String currentCategory;
    View allCategoryView;
    CategoryItem allCategory;
    /**
     * Backing list handed to categoryAdapter; it is refilled in place with clear and addAll, so
     * the adapter keeps the same list object it was built with.
     */
    List categoryItems;
    ColorFilter nightFilter;
    /**
     * Last applied night-mode state. It starts false, so a first resume in day mode leaves the
     * layout's own colours, while a first resume in night mode switches every view to night
     * colours.
     */
    boolean nightMode;
    ArticleAppData appConfig;
    /**
     * Set when onRefresh arrives while the fragment is not resumed; onResume reloads only in that
     * case, and refreshCategories clears it.
     */
    boolean dataDirty;

    /**
     * Sets the header row's title to the logged-in or logged-out text. It does nothing until the
     * header row exists and carries a CategoryViewHolder tag.
     */
    private void refreshAllTitle() {
        if (allCategoryView != null) {
            Object holder_obj =  allCategoryView.getTag();
            if (holder_obj instanceof CategoryViewHolder) {
                CategoryViewHolder holder =(CategoryViewHolder)holder_obj;

                if (SessionManager.getInstance().isLogin()) {
                    holder.title.setText(R.string.category_all_my);
                } else {
                    holder.title.setText(R.string.category_all);
                }
            }

        }
    }

    /**
     * Position -1 means the header row and 0 upward indexes categoryItems; anything else, such as
     * -2 or an index past a shrunken list, is ignored. The logged tag is the category key plus
     * "_click".
     */
    void selectCategory(int position) {
        if(position < -1 || position >= categoryItems.size()) {
            return;
        }
        final CategoryItem category;
        if(position == -1) {
            category = allCategory;
        } else {
            category =  (CategoryItem)this.categoryItems.get(position);
        }
        trackCategoryEvent(category.key + "_click");
        switchCategory(category);
    }

    /**
     * The host activity is told on every call, even for the current key; the adapter highlight and
     * the header row are redone only when the key changes.
     */
    void switchCategory(CategoryItem aCategory) {
        final Activity activity = this.getActivity();
        if(activity instanceof ArticleHostActivity) {
            ((ArticleHostActivity)activity).selectCategory(aCategory);
        }

        if(!aCategory.key.equals(currentCategory)) {
            currentCategory = aCategory.key;

            categoryAdapter.setSelectedCategory(currentCategory);
            // The header row lives outside the list adapter's items, so it is rebound by hand to
            // reflect the new selection alongside the list rows.
            categoryAdapter.bindView(allCategory, -1, allCategoryView, null);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    void trackCategoryEvent(String tagSuffix) {
        EventLogger.onEvent(getActivity(), "category_nav", tagSuffix);
    }

    /**
     * SessionManager calls this after the listener registration in onActivityCreated; the title is
     * updated only while the view exists.
     */
    @Override
    public void onAccountChanged(boolean isLogin, int platform) {

        if (isViewValid()) {
            refreshAllTitle();
        }

    }

    /**
     * Fields are nulled after release so the second call, from onDestroy after onDestroyView, does
     * nothing.
     */
    void releaseLoaders() {
        if (requestQueue != null) {
            requestQueue.release();
            requestQueue = null;
        }
        if (imageLoader != null) {
            imageLoader.destroy();
            imageLoader = null;
        }
    }

    /**
     * Skipped when the view is gone or categoryManager is still unset; in that case dataDirty
     * keeps its value, so a pending refresh is not lost.
     */
    void refreshCategories() {
        if (isViewValid() && categoryManager != null) {
            categoryItems.clear();
            categoryItems.addAll(categoryManager.getDisplayCategories());
            categoryAdapter.notifyDataSetChanged();
            dataDirty = false;
        }
    }

    /**
     * Called by CategoryManager, with which this fragment registers in onActivityCreated.
     */
    @Override
    public void onRefresh() {
        if(isResumed()) {
            refreshCategories();
        } else {
            dataDirty = true;
        }
    }

    /**
     * Does nothing when detached; otherwise the search screen slides in from the left.
     */
    void openSearch() {
        final Activity activity = getActivity();
        if(activity != null) {
            startActivity(new Intent(activity, SearchActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Same pattern as openSearch, opening the subscribe screen.
     */
    void openSubscribe() {
        final Activity activity = getActivity();
        if(activity != null) {
            startActivity(new Intent(activity, SubscribeActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SessionManager.getInstance().addListener(this);
        appConfig = ArticleAppData.getInstance();

        nightFilter = ArticleAppData.getNightColorFilter();

        // Local copy of the view from onCreateView, used for every lookup below.
        final View rootView = this.rootView;

        titleBar = rootView.findViewById(R.id.title_bar);
        titleDivider = rootView.findViewById(R.id.title_divier);


        offlineButton = (ImageView)rootView.findViewById(R.id.btn_offline);
        offlineButton.setOnClickListener(new OfflineDownloadClickListener(this));

        searchButton = (ImageView)rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new SearchClickListener(this));

        subscribeButton = rootView.findViewById(R.id.btn_subscribe);
        subscribeButton.setOnClickListener(new SubscribeClickListener2(this));
        subscribeIcon = (ImageView)subscribeButton.findViewById(R.id.btn_subscribe_icon);
        subscribeText = (TextView)subscribeButton.findViewById(R.id.btn_subscribe_text);

        categoryList = (ListView)rootView.findViewById(R.id.listview);

        // The host's current category takes priority; "__all__" is used only when the host gives
        // none or is not an ArticleHostActivity.
        final Context context = getActivity();
        if(context instanceof ArticleHostActivity) {
            currentCategory = ((ArticleHostActivity)context).getCurrentCategory();
        }
        if(currentCategory == null) {
            currentCategory = "__all__";
        }

        categoryManager = CategoryManager.getInstance(context);
        categoryManager.registerListener(this);
        allCategory = categoryManager.getAllCategoryIfEnabled();


        categoryItems.clear();
        categoryItems.addAll(categoryManager.getDisplayCategories());

        // Releases a cache left from an earlier run before replacing it.
        if (requestQueue != null) {
            requestQueue.release();
        }
        requestQueue = new ImageCache();

        // Icon size in pixels for the category avatars, read from dimension resources.
        int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.category_icon);
        imageLoader = new AvatarImageLoader(0, requestQueue, new ShareAction(context), avatarSize);

        categoryAdapter = new CategoryListAdapter(context, imageLoader, categoryItems, false);
        categoryAdapter.setSelectedCategory(currentCategory);

        final FrameLayout headerView = (FrameLayout)rootView.findViewById(R.id.item_all_layout);
        // Passing no convertView and the header FrameLayout as parent makes the adapter create the
        // header row for position -1; addView then uses -1 (MATCH_PARENT) width and -2
        // (WRAP_CONTENT) height.
        allCategoryView = categoryAdapter.bindView(allCategory, -1, null, headerView);
        allCategoryView.setOnClickListener(new AllCategoryClickListener(this));
        headerView.addView(allCategoryView, -1, -2);

        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

        // The list was just loaded above, so no refresh is pending.
        dataDirty = false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is attached by the fragment framework.
        rootView =
                layoutInflater.inflate(R.layout.category_fragment, parent, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        releaseLoaders();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Loaders are tied to the view and are freed when it goes, even if the fragment itself
        // survives.
        releaseLoaders();

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes image loading that onStop paused.
        if(imageLoader != null) {
            imageLoader.resume();
        }
        if (dataDirty) {
            refreshCategories();
        }

        // The local nightMode holds the current setting and this.nightMode the last one applied;
        // work is done only when they differ.
        final Resources resources = getResources();
        final boolean nightMode = appConfig.isNightMode();
        if(this.nightMode != nightMode) {
            this.nightMode = nightMode;

            // Stays null in day mode, so the setColorFilter calls below clear any night tint.
            ColorFilter filter = null;
            if(nightMode) {
                filter = nightFilter;
                rootView.setBackgroundColor(resources.getColor(R.color.drawer_title_bg_night));
                ViewUtils.setBackground(subscribeButton, R.drawable.cell_drawer_night);
                subscribeText.setTextColor(resources.getColor(R.color.category_subscribe_text_night));

                offlineButton.setBackgroundResource(R.drawable.cell_drawer_night);
                searchButton.setBackgroundResource(R.drawable.cell_drawer_night);
                titleDivider.setVisibility(View.VISIBLE);
            } else {
                rootView.setBackgroundColor(resources.getColor(R.color.drawer_item_bg));
                ViewUtils.setBackground(subscribeButton, R.drawable.titlebar_drawer_context);
                subscribeText.setTextColor(resources.getColor(R.color.category_subscribe_text));

                offlineButton.setBackgroundResource(R.drawable.titlebar_drawer_context);
                searchButton.setBackgroundResource(R.drawable.titlebar_drawer_context);
                titleDivider.setVisibility(View.GONE);
            }
            searchButton.setColorFilter(filter);
            offlineButton.setColorFilter(filter);
            subscribeIcon.setColorFilter(filter);
            // The header row is rebound separately because notifyDataSetChanged only refreshes the
            // list rows.
            categoryAdapter.bindView(allCategory, -1, allCategoryView, null);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pauses image loading while hidden; onResume resumes it.
        if(imageLoader != null) {
            imageLoader.pause();
        }
    }

    {
        // Runs at construction, so categoryItems exists before onActivityCreated clears it or
        // onRefresh reaches refreshCategories.
        categoryItems = new ArrayList();
        nightMode = false;
    }
}
