package com.ss.android.common.util;

/**
 * The name CommentAdapter gives the {@link ImageCache} handle it shares with its avatar loader.
 */
public class TickHelper extends ImageCache {
}
