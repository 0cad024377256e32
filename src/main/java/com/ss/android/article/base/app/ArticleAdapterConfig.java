/*
 * One-method contract that the essay and image lists call to show an image full size.
 */
package com.ss.android.article.base.app;

/**
 * The screen that hosts an essay or image list: it shows an image full size in its large image
 * dialog, given the image url and the url list to try.
 */
public interface ArticleAdapterConfig {
    public void showShareDialog(String url, String urlList);
}
