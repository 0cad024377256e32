/*
 * Has no buttons of its own, so each method goes straight to ItemActionHelper.onAction. Digg and
 * bury are counted once on the entry and sent, while the share (3) is only recorded and sent.
 */
package com.ss.android.sdk.app;

import android.content.Context;

import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.ShareEntry;

/**
 * The actions of an essay list's rows: digg, bury, and the share the share menu completed.
 */
public class EssayActionDispatcher extends ItemActionHelper
{

    public EssayActionDispatcher(Context context, ImageLoaderHost imageloaderhost, BaseAppData baseappdata, boolean flag)
    {
        super(context, baseappdata, null, null);
    }

    public void digg(ShareEntry shareentry)
    {
        onAction(1, shareentry);
    }

    public void bury(ShareEntry shareentry)
    {
        onAction(2, shareentry);
    }

    public void onMenuAction(ShareEntry shareentry)
    {
        onAction(3, shareentry);
    }
}
