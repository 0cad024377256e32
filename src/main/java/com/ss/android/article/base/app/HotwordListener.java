/*
 * One callback, initTts, which HotwordManager calls on the main thread after each successful hot
 * word load.
 */
package com.ss.android.article.base.app;

/**
 * Told by HotwordManager when the hot words arrived; the search screen then builds its hot word
 * buttons from getHotwords().
 */
public interface HotwordListener {
    public void initTts();
}
