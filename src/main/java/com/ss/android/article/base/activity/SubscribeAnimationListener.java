/*
 * Finishes a SubscribeActivity fly animation: it hides the flying view, redraws both category
 * grids from their lists and marks the categories as changed.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.animation.Animation;

class SubscribeAnimationListener implements Animation.AnimationListener
{
    final SubscribeActivity activity;

    SubscribeAnimationListener(SubscribeActivity subscribeactivity)
    {
        activity = subscribeactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.flyView.setVisibility(View.GONE);
        activity.updateGrid(activity.myCategories, activity.myCategoryGrid, true);
        activity.updateGrid(activity.otherCategories, activity.otherCategoryGrid, true);
        activity.isChanged = true;
        // Cleared only after both grids are rebuilt, so isAnimating stays true until the end state
        // is shown.
        activity.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
