/*
 * Notifies the scroll view of reaching the top only if its scroll offset is still 0 when this
 * runs.
 */
package com.ss.android.article.base.app;

class ScrollTopRunnable implements Runnable
{
    final DetailScrollView scrollView;

    ScrollTopRunnable(DetailScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public void run()
    {
        if (scrollView.getScrollY() == 0)
        {
            scrollView.notifyScrollTop();
        }
    }
}
