/*
 * Gives subclasses m-prefixed copies of the base adapter's parts, taken once in the constructor
 * after the base has built them. A subclass may replace mAvatarLoader or set mToastAnchor later.
 * For that reason, every message and lifecycle call first copies those two back into the base
 * fields, so the base logic acts on the subclass's choice.
 */
package com.ss.android.sdk.app.relation;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.UiHandler;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.ImageFetcher;

/**
 * BaseFriendAdapter for the adapters that name its parts with an "m" (mAvatarLoader,
 * mToastAnchor, ...). The loader and toast anchor such an adapter sets are the ones the follow
 * results and the life steps use.
 */
public abstract class BaseFriendListAdapter extends BaseFriendAdapter
{

    public BaseFriendListAdapter(Context context, ImageLoaderHost imageloaderhost)
    {
        super(context, imageloaderhost);
        mContext = context;
        mInflater = inflater;
        // Only the avatar loader and the toast anchor are copied back later, so reassigning
        // mImageCache, mImageFetcher or mHandler has no effect on the base.
        mImageCache = imageCache;
        mImageFetcher = imageFetcher;
        mAvatarLoader = avatarLoader;
        mHandler = handler;
    }

    public void trackEvent(String tag, String label)
    {
        EventLogger.onEvent(mContext, tag, label);
    }

    /**
     * Must run before each base call, because the base reads avatarLoader and toastAnchor
     * directly.
     */
    private void useOwnParts()
    {
        avatarLoader = mAvatarLoader;
        toastAnchor = mToastAnchor;
    }

    @Override
    public void handleMessage(Message message)
    {
        useOwnParts();
        super.handleMessage(message);
    }

    @Override
    public void onPause()
    {
        useOwnParts();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        useOwnParts();
        super.onResume();
    }

    @Override
    public void onStop()
    {
        useOwnParts();
        super.onStop();
    }

    private final Context mContext;
    protected final LayoutInflater mInflater;
    protected final ImageCache mImageCache;
    protected final ImageFetcher mImageFetcher;
    public final UiHandler mHandler;
    protected AvatarImageLoader mAvatarLoader;
    public View mToastAnchor;
}
