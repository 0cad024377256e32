/*
 * Forwards the recommendation dialog's dismissal to the activity, which moves past the splash only
 * if no platform authorization is in progress.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class RecommendDismissListener implements DialogInterface.OnDismissListener
{
    
    final RecommendLoginActivity recommendActivity;
    
    RecommendDismissListener(RecommendLoginActivity paramRecommendLoginActivity )
    {
        recommendActivity = paramRecommendLoginActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        recommendActivity.onRecommendDismissed();
        
    }

}
