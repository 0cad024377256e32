/*
 * Adds animations and a listener hook to the digg and bury button helper. When the base class
 * reports a change, the matching animation view plays and the listener hears about the item.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.sdk.app.DiggActionHelper;
import com.ss.android.sdk.view.ActionAnimView;

public class ActionAnimHolder extends DiggActionHelper
{
    private ActionAnimView agreeAnim;
    private ActionAnimView disagreeAnim;

    private ItemActionListener actionListener;
    
    public ActionAnimHolder(Context context, ArticleAppData articleAppData, 
            TextView digButton, TextView buryButton,
            ActionAnimView agreeAnim, ActionAnimView disagreeAnim, ItemActionListener listener)
    {
        super(context, articleAppData, digButton, buryButton);

        this.agreeAnim = agreeAnim;
        this.disagreeAnim = disagreeAnim;
        this.actionListener = listener;
    }

    /**
     * Plays the agree animation when digged is true and the disagree one otherwise; a null
     * animation view is skipped. The listener gets onBuryClick in both cases, with the base
     * helper's item cast to ImageInfoItem, so that item must be one.
     */
    @Override
    protected void onActionChanged(TextView button, boolean digged)
    {
        if (digged)
        {
            if (agreeAnim != null)
                agreeAnim.play();
        }
        else
        {
            if (disagreeAnim != null)
                disagreeAnim.play();
        }
        
        if (actionListener != null)
            actionListener.onBuryClick((ImageInfoItem)item);
    }
    
    
}
