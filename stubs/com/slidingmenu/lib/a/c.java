package com.slidingmenu.lib.a;

import android.os.Bundle;

import com.slidingmenu.lib.SlidingMenu;
import com.ss.android.common.app.AppActivity;
import com.ss.android.common.lifecycle.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SlidingMenu library's sliding fragment activity (obfuscated name
 * com.slidingmenu.lib.a.c), written from the app's calls: its content view is laid into a
 * SlidingMenu, a() gives that menu, a(int) puts the layout behind the content, and the saved state
 * keys "SlidingActivityHelper.open" / ".secondary" open a menu once the activity is created. It
 * also tells the listeners given to a(LifecycleListener) of the activity's life cycle and answers
 * the state checks E(), F(), a_() and isActive() (the app's AppActivity, so that the app data
 * finds the main screen in the foreground). Obfuscated names are kept as the app spells them.
 */
public class c extends AppActivity {
    private SlidingMenu slidingMenu;
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();
    private boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    /**
     * Only the layout-id form is routed into the menu; the library's sliding activity also routes
     * setContentView(View) and its LayoutParams form, which here reach the activity unwrapped.
     */
    @Override
    public void setContentView(int layoutId) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutId, slidingMenu, false));
        if (slidingMenu.getParent() == null) {
            super.setContentView(slidingMenu);
        }
    }

    /** Puts the given layout behind the content as the left menu. */
    public void a(int layoutId) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutId, slidingMenu, false));
    }

    /** The sliding menu that holds the content. */
    public SlidingMenu a() {
        return slidingMenu;
    }

    /** Registers a listener that follows this activity's resume, pause, stop and destroy. */
    public void a(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    /**
     * There is no check that content and menu were both set, where the library's helper throws
     * IllegalStateException; these keys are also never saved here, as the library does in
     * onSaveInstanceState.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("SlidingActivityHelper.open")) {
            if (savedInstanceState.getBoolean("SlidingActivityHelper.secondary")) {
                slidingMenu.b();
            } else {
                slidingMenu.a();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onDestroy();
        }
        lifecycleListeners.clear();
    }

    /** Whether the activity is between resume and pause. */
    @Override
    public boolean isActive() {
        return active;
    }

    /** Same as isActive(). */
    public boolean a_() {
        return isActive();
    }

    /** Whether the activity's views may still be used: it is neither finishing nor destroyed. */
    public boolean E() {
        return !isFinishing() && !F();
    }

    /** Whether the activity has been destroyed. */
    public boolean F() {
        return isDestroyed();
    }
}
