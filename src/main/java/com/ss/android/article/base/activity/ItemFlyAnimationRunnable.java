/*
 * Finds a fly animation target inside a container and starts the animation on SubscribeActivity,
 * reusing the activity's startLocation, endLocation and rootLocation arrays; startLocation must
 * already hold the start position in window coordinates.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.R;

class ItemFlyAnimationRunnable implements Runnable
{
    final SubscribeActivity activity;
    final ViewGroup container;
    final View itemView;

    ItemFlyAnimationRunnable(SubscribeActivity subscribeactivity, ViewGroup viewgroup, View view)
    {
        activity = subscribeactivity;
        container = viewgroup;
        itemView = view;
    }

    @Override
    public void run()
    {
        int childCount = container.getChildCount();
        // An empty container is its own target; otherwise the last child is, and a null child
        // leaves endLocation as it was.
        if(childCount <= 0)
            container.getLocationInWindow(activity.endLocation);
        else
        {
            View lastChild = container.getChildAt(childCount - 1);
            if(lastChild != null)
                lastChild.getLocationInWindow(activity.endLocation);
        }
        activity.rootView.getLocationInWindow(activity.rootLocation);
        SubscribeActivity subscribeactivity = activity;
        View flyView = subscribeactivity.flyView;
        int startX = activity.startLocation[0];
        // Only Y is shifted into rootView's frame, so a start Y of 500 with rootView at 50 gives
        // 450.
        int startY = activity.startLocation[1] - activity.rootLocation[1];
        int endX = activity.endLocation[0];
        int endY = activity.endLocation[1] - activity.rootLocation[1];
        subscribeactivity.startFlyAnimation(flyView, startX, startY, endX, endY);
        activity.flyView.setVisibility(View.VISIBLE);
        TextView textview = (TextView)itemView.findViewById(R.id.text_item);
        if(textview != null)
            textview.setVisibility(View.INVISIBLE);
    }
}
