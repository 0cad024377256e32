/*
 * Listener that SocialListFragment.initViews installs on its pull-to-refresh view: a logs
 * "pull_refresh" and calls reload, which starts a request with refreshing false, and b does
 * nothing.
 */
package com.ss.android.sdk.activity.social;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener
        implements com.handmark.pulltorefresh.library.m
{

    final SocialListFragment fragment;

    PullRefreshListener(SocialListFragment sociallistfragment)
    {
        fragment = sociallistfragment;
    }

    @Override
    public void a(PullToRefreshBase pulltorefreshbase)
    {
        fragment.logEvent("pull_refresh");
        fragment.reload();
    }

    @Override
    public void b(PullToRefreshBase pulltorefreshbase)
    {
    }
}
