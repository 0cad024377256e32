package com.ss.android.common.cache;

import com.ss.android.common.util.ObjectCache;

/**
 * The name ArticleAppData gives the item caches of its feeds (get/put by item key): an
 * {@link ObjectCache}. Not the message callback com.ss.android.common.util.MessageHandler.
 */
public class MessageHandler extends ObjectCache {
}
