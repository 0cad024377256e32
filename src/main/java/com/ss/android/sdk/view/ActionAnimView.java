/*
 * Plays a short rise-and-fade on a text view. play() makes the view visible, then runs an upward
 * move and a fade-out together for DURATION ms. A listener hides the view again when the animation
 * ends, so it stays invisible between plays. playAnim() only forwards to play().
 */
package com.ss.android.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * The "+1" that rises and fades over a digg or bury button when the user taps it; hidden between
 * plays.
 */
public class ActionAnimView extends TextView
{

    static final long DURATION = 600L;

    public ActionAnimView(Context context)
    {
        super(context);
    }

    public ActionAnimView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public void play()
    {
        // Passing true makes both animations share the set's interpolator, so the move and the
        // fade keep the same pace.
        AnimationSet set = new AnimationSet(true);
        // Moves up by the view's own current height. Before layout, getHeight() is 0, so the text
        // then only fades in place.
        set.addAnimation(new TranslateAnimation(0.0F, 0.0F, 0.0F, -getHeight()));
        set.addAnimation(new AlphaAnimation(1.0F, 0.0F));
        set.setDuration(DURATION);
        set.setAnimationListener(new HideOnEndListener(this));
        // The view must be made visible before each start, because the listener leaves it
        // INVISIBLE after every run.
        setVisibility(View.VISIBLE);
        startAnimation(set);
    }

    public void playAnim()
    {
        play();
    }

    /**
     * Hides the view again when its animation ends.
     */
    static class HideOnEndListener implements Animation.AnimationListener
    {

        HideOnEndListener(View view1)
        {
            view = view1;
        }

        public void onAnimationStart(Animation animation)
        {
        }

        public void onAnimationEnd(Animation animation)
        {
            // INVISIBLE rather than GONE keeps the view's space in the layout, so nearby views
            // don't shift after each play.
            view.setVisibility(View.INVISIBLE);
        }

        public void onAnimationRepeat(Animation animation)
        {
        }

        final View view;
    }
}
