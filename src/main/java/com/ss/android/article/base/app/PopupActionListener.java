/*
 * Receives CommentPopupMenu button actions with the item the popup was shown for, and its
 * dismissal.
 */
package com.ss.android.article.base.app;

public interface PopupActionListener
{
    public void onDigg(ArticleUpdate item);
    
    public void onBury(ArticleUpdate item);
    
    public void onComment(ArticleUpdate item);
    
    public void onDelete(ArticleUpdate item);
    
    public void onDismiss();
}
