/*
 * Declares a single no-argument release call with no return value.
 */
package com.ss.android.article.base.app;

/**
 * A list model that holds on to shared state (like a session listener) until its screen lets it
 * go.
 */
public interface ReleasableModel {
    public void release();
}
