/*
 * Two-valued switch with no data or behaviour of its own.
 */
package com.ss.android.newmedia.app;

/**
 * Whether the feed's image loaders may download (ALWAYS) or show cached images only (NEVER).
 */
public enum NetworkPolicy {
    ALWAYS,
    NEVER
}
