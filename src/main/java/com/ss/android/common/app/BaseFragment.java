/*
 * Tracks resumed and view-valid state and forwards start, resume, pause, stop and destroy to the
 * registered LifecycleListeners. It replays onViewStateRestored once at onStart. Child and parent
 * fragment lookups are emulated through a static registry of attached BaseFragments, which
 * onAttach fills and onDetach empties; getParentFragment searches it while walking up the view
 * tree.
 */
package com.ss.android.common.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewParent;

import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.common.lifecycle.LifecycleListener;
import com.ss.android.common.util.ObserverList;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's fragments: tells whether the fragment is resumed (isActive) and whether
 * its views can still be used (isViewValid), passes its life steps on to the registered
 * LifecycleListeners, and stands in for the nested-fragment calls that support-v4 r7 lacks.
 */
public class BaseFragment extends Fragment implements ImageLoaderHost {

    /** Fragments attached to an activity, searched by getParentFragment. */
    private static final List<BaseFragment> attachedFragments = new ArrayList<BaseFragment>();

    /**
     * Emptied in onDestroy, so registrations last at most until the fragment is destroyed.
     */
    private final ObserverList<LifecycleListener> lifecycleListeners = new ObserverList<LifecycleListener>();

    private boolean active;
    private boolean viewDestroyed;
    /**
     * Set in onActivityCreated and consumed in onStart, so the replay happens once per created
     * view.
     */
    private boolean viewStatePending;
    private Bundle restoredState;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The registry is static and shared by every BaseFragment in the process; onDetach must
        // run for an entry to leave it.
        attachedFragments.add(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A detached and reattached fragment gets a new view, so the destroyed flag from its last
        // onDestroyView is cleared.
        viewDestroyed = false;
        viewStatePending = true;
        restoredState = savedInstanceState;
    }

    @Override
    public void onStart() {
        super.onStart();
        // r7 restores the view hierarchy's state after onActivityCreated, before onStart.
        if (viewStatePending) {
            viewStatePending = false;
            onViewStateRestored(restoredState);
            // Dropped after use so the bundle is not kept.
            restoredState = null;
        }
        for (LifecycleListener listener : lifecycleListeners) {
            // Listeners hear onStart and onResume after the fragment's own super calls, and
            // onPause and onStop before them. Either way, they see the fragment while it is still
            // running.
            listener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        // Cleared before the listeners run, so they already see the fragment as inactive.
        active = false;
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onDestroy();
        }
        lifecycleListeners.clear();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        attachedFragments.remove(this);
        super.onDetach();
    }

    /** Called once the saved state of the fragment's views has been restored. */
    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isViewValid() {
        // False after onDestroyView, or when the fragment is not attached to an activity.
        return !viewDestroyed && getActivity() != null;
    }

    public boolean isFragmentDestroyed() {
        return !isViewValid();
    }

    public void registerLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void registerLifecycleMonitor(LifecycleListener listener) {
        // Another name for registerLifecycleListener.
        registerLifecycleListener(listener);
    }

    /**
     * The manager for fragments shown inside this one's views: r7 has no nested managers, so it
     * is the activity's, which finds the container among this fragment's attached views.
     */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }

    /** The fragment whose views hold this one's, or null. */
    public Fragment getParentFragment() {
        View view = getView();
        ViewParent parent = view == null ? null : view.getParent();
        // Climbs through each ancestor View and scans every attached fragment at each step, so the
        // nearest enclosing BaseFragment wins. Fragments that do not extend BaseFragment are never
        // found, and a fragment without a view gets null.
        for (; parent instanceof View; parent = parent.getParent()) {
            for (BaseFragment fragment : attachedFragments) {
                if (fragment != this && fragment.getView() == parent) {
                    return fragment;
                }
            }
        }
        return null;
    }
}
