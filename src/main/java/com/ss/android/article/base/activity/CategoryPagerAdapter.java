/*
 * Supplies pager pages for the host activity's category list, where each position is the matching
 * entry of host.categories. createFragment builds a page from the category type, getItemTag names
 * it "cate_" plus the key, and getItemId keeps a stable id per key in categoryIds so a category
 * keeps its id when the list is reordered. setPrimaryItem keeps the visible page weakly. When that
 * page is at the position set by setPendingPosition, it refreshes the tab, logs how the category
 * was entered and clears the pending position. getItemPosition finds a tab's current index by key
 * and returns -2 when the key is gone.
 */
package com.ss.android.article.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.BrowserFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

class CategoryPagerAdapter extends com.ss.android.common.adapter.CachingFragmentPagerAdapter
{
    /**
     * Position last passed to setPrimaryItem; -1 until some page has been made primary.
     */
    int currentPosition = -1;
    /**
     * Position whose next setPrimaryItem call should refresh and log; setPrimaryItem resets it to
     * -1 every time, so it takes effect at most once.
     */
    int pendingPosition = -1;
    /**
     * Held weakly so the adapter does not keep a destroyed page alive; replaced or cleared on
     * every setPrimaryItem call.
     */
    WeakReference primaryFragment;
    /**
     * Source of the category list, event logging and the firstRun / currentCategoryName state that
     * setPrimaryItem reads and clears.
     */
    final MainActivity host;
    public CategoryPagerAdapter(MainActivity mainActivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        host = mainActivity;
        // If the lookup fails, the warning is logged and construction goes on with
        // transactionField still null. The field's "= null" initializer at the bottom runs before
        // this constructor body, so it never overwrites the value set here.
        try{
            // the pending transaction field of the base adapter, looked up by name
            transactionField = com.ss.android.common.adapter.CachingFragmentPagerAdapter.class.getDeclaredField("e");
            transactionField.setAccessible(true);
        }catch(Exception e)
        {
            AppLogger.warn("ArticleMainActivity", "get mCurTransaction Field exception: " + e);
        }
    }

    /**
     * Picks the fragment class from category.type: 4 gives ArticleRecentFragment, 3
     * EssayListFragment2, 1 FavoriteImageSimpleFragment, and 5 a BrowserFragment. Any other type
     * returns null, and so does type 5 when extra is empty. Each fragment created here gets the
     * category key under "category".
     */
    @Override
    public Fragment createFragment(int position)
    {
        CategoryItem category = (CategoryItem)host.categories.get(position);
        Bundle args = new Bundle();
        args.putString("category", category.key);
        Fragment fragment = null;
        if(category.type == 4)
            fragment = new ArticleRecentFragment();
        else if(category.type == 3)
            fragment = new EssayListFragment2();
        else if(category.type == 1)
            fragment = new FavoriteImageSimpleFragment();
        else if(category.type == 5 && !StringUtils.isEmpty(category.extra))
        {
            // For browser pages, category.extra is handed over as the page URL under "bundle_url".
            args.putString("bundle_url", category.extra);
            args.putBoolean("bunlel_no_hw_acceleration", true);
            fragment = new BrowserFragment();
        }
        if(fragment != null)
            fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null if no page is primary, the page has been collected, or the primary page is not
     * an ArticleListTab, such as a browser page.
     */
    public ArticleListTab getPrimaryFragment()
    {
        if(primaryFragment != null) {
            Object fragment = primaryFragment.get();
            if(fragment instanceof ArticleListTab)
                return (ArticleListTab)fragment;
        }
        return null;
    }

    /**
     * Compares by identity with the weakly held primary page; a null argument or no primary page
     * gives false.
     */
    public boolean isPrimaryFragment(ArticleListTab fragment) {
        return fragment != null && primaryFragment != null && fragment == primaryFragment.get();
    }

    public int getCurrentPosition()
    {
        return currentPosition;
    }

    /**
     * "__all__" always maps to 0, and any other key gets the next counter value the first time it
     * is seen. Example: if "__all__", "a" and "b" are first queried in that order, they get 0, 1
     * and 2. If "b" later moves to position 1, it still returns 2. Keys are never removed from the
     * map, so a category that is removed and added back reuses its old id.
     */
    @Override
    public long getItemId(int position)
    {
        long itemId;
        CategoryItem category = (CategoryItem)host.categories.get(position);
        if("__all__".equals(category.key))
        {
            itemId = 0;
        } else {
            Integer id = categoryIds.get(category.key);
            if(id != null)
            {
                itemId = id;
            } else{
                itemId = nextId;
                categoryIds.put(category.key, nextId);
                nextId++;
            }
        }
        return itemId;
    }

    /**
     * The tag depends on the key, not the position, so a moved category keeps its tag. Positions
     * outside the current list fall back to the base adapter's tag.
     */
    @Override
    protected String getItemTag(int position)
    {
        if(position >= 0 && position < host.categories.size())
        {
            CategoryItem category = (CategoryItem)host.categories.get(position);
            return (new StringBuilder()).append("cate_").append(category.key).toString();
        } else
        {
            return super.getItemTag(position);
        }
    }

    /**
     * The next setPrimaryItem call for this position refreshes the tab and logs entry. Any other
     * position arriving first discards the mark.
     */
    public void setPendingPosition(int position)
    {
        pendingPosition = position;
    }

    /**
     * After the base class handles the page, a Fragment is also passed to e.remove when e is not
     * null. Any exception from that is logged and swallowed, so destroying a page never fails
     * here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
        if(object instanceof Fragment) {
            try {
                Fragment fragment = (Fragment) object;
                if (e != null) {
                    e.remove(fragment);
                }
            }catch(Exception e)
            {
                AppLogger.warn("ArticleMainActivity", "destroyItem remove fragment exception: " + e);
            }
        }
    }

    /**
     * The count reads host.categories directly, so the pager only sees list changes once
     * notifyDataSetChanged is called.
     */
    @Override
    public int getCount()
    {
        return host.categories.size();
    }

    /**
     * Does a linear search by category key and returns the first matching index; for a tab "b"
     * with categories [__all__, a, b] that is 2. A non-ArticleListTab object, an empty category or
     * a missing key gives -2 (PagerAdapter.POSITION_NONE), so the pager drops that page.
     */
    @Override
    public int getItemPosition(Object object)
    {
        int position = -2;
        if(object instanceof ArticleListTab)
        {
            String category = ((ArticleListTab) object).getCategory();
            if(!StringUtils.isEmpty(category))
            {
                int count = 0;
                for(CategoryItem item : (List<CategoryItem>) host.categories)
                {
                    if(category.equals(item.key))
                    {
                        position = count;
                        break;
                    }
                    count++;
                }
            }
        }
        return position;
    }

    /**
     * Logging when the pending position becomes primary works this way. For "__all__", the first
     * entry while host.firstRun is set logs "enter_launch" and clears firstRun. If the key equals
     * host.currentCategoryName it logs "enter_click" and clears the name; otherwise it logs
     * "enter_flip". Other keys log "enter_click_<key>" or "enter_flip_<key>" by the same name
     * check; for key "x" matching currentCategoryName that is "enter_click_x".
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object arg2)
    {
        // Cleared before the null check, so a null object leaves no stale primary page behind.
        primaryFragment =null;
        currentPosition = position;
        if(arg2 != null)
        {
            primaryFragment = new WeakReference(arg2);
            if(pendingPosition == position)
            {
                if(arg2 instanceof ArticleListTab)
                {
                    ((ArticleListTab) arg2).onPullRefresh();
                }
                // The bounds check keeps a pending position from reading past a category list that
                // has since shrunk.
                if(position >= 0 && position < host.categories.size())
                {
                    CategoryItem category = (CategoryItem)host.categories.get(position);
                    if(category.key.equals("__all__"))
                    {
                        if(host.firstRun) {
                            host.logEvent("new_tab", "enter_launch");
                            host.firstRun = false;
                        }else if(category.key.equals(host.currentCategoryName))
                        {
                            host.logEvent("new_tab", "enter_click");
                            host.currentCategoryName = "";
                        }
                        else
                        {
                            host.logEvent("new_tab", "enter_flip");
                        }
                    } else if(category.key.equals(host.currentCategoryName))
                    {
                        host.logEvent("category", (new StringBuilder()).append("enter_click_").append(category.key).toString());
                        host.currentCategoryName = "";
                    } else
                    {
                        host.logEvent("category", (new StringBuilder()).append("enter_flip_").append(category.key).toString());
                    }
                }
            }
        }
        // Reset on every call, matching or not, so a pending refresh is dropped if a different
        // page becomes primary first.
        pendingPosition = -1;
    }

    private Field transactionField = null;
    /**
     * Category key to item id; grows with each new key and is never pruned.
     */
    private HashMap<String, Integer> categoryIds = new HashMap<String, Integer>();
    /**
     * Next id to hand out; starts at 1 because 0 is reserved for "__all__".
     */
    private int nextId = 1;
}
