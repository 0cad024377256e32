package com.ss.android.article.base.activity;

/**
 * The ad-area listener slot that ArticleAppData holds; it has no members, only its type is used.
 */
public class AdAreaListener {
}
