/*
 * Maps each page to one fragment that is kept across visits. instantiateItem and destroyItem queue
 * add, attach and detach steps into a single transaction, which finishUpdate commits and runs at
 * once. setPrimaryItem keeps only the current page's menu visible.
 */
package com.ss.android.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter over fragments, for support-v4 r7. A page's fragment is made once
 * (createFragment) and kept in the FragmentManager under its tag (getItemTag): leaving the pager
 * detaches it and coming back attaches the same fragment again. The changes of one pager update
 * gather in the pending transaction, field e, committed by finishUpdate.
 */
public abstract class CachingFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    /** The pending transaction of the current pager update, or null. */
    protected FragmentTransaction e;

    /**
     * The fragment whose menu is visible; null until the pager picks a page.
     */
    private Fragment primaryItem;

    public CachingFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment for a page, made the first time the page is shown; may be null. */
    public abstract Fragment createFragment(int position);

    /** A stable id for the page at position; the position itself unless overridden. */
    public long getItemId(int position) {
        return position;
    }

    /** The tag the page's fragment is kept under in the FragmentManager. */
    protected String getItemTag(int position) {
        // Page 3 gets "caching_pager:3". Overriding getItemId keeps a page's fragment tied to its
        // tag when pages change position.
        return "caching_pager:" + getItemId(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The first change of an update opens the transaction, and later changes in the same
        // update join it.
        if (e == null) {
            e = fragmentManager.beginTransaction();
        }
        String tag = getItemTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // A fragment found under the tag was detached by destroyItem, so attaching it brings
            // back the same instance instead of making a new one.
            e.attach(fragment);
        } else {
            fragment = createFragment(position);
            // With no fragment the page has no object, and isViewFromObject never matches it.
            if (fragment == null) {
                return null;
            }
            // Adding under the tag is what lets the next visit find this fragment.
            e.add(container.getId(), fragment, tag);
        }
        if (fragment != primaryItem) {
            // A new or reattached page keeps its menu hidden until setPrimaryItem picks it.
            fragment.setMenuVisibility(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (e == null) {
            e = fragmentManager.beginTransaction();
        }
        if (object != null) {
            // Detaching rather than removing leaves the fragment in the manager, so
            // instantiateItem finds it again.
            e.detach((Fragment) object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
            }
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (e != null) {
            // Allowing state loss keeps the commit from throwing when the update comes after the
            // activity has saved its state.
            e.commitAllowingStateLoss();
            // Cleared before running, so the next update begins a new transaction.
            e = null;
            // Runs the commit now, so the fragment views exist when the pager next matches views
            // to pages.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object != null && ((Fragment) object).getView() == view;
    }
}
