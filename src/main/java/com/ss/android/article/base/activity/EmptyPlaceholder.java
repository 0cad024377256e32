package com.ss.android.article.base.activity;

/**
 * Has no members; only its type is present.
 */
class EmptyPlaceholder {
}
