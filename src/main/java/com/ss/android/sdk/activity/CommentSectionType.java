/*
 * CommentActivity always builds its adapter with DUAL_SECTION, whatever the bar supplies.
 */
package com.ss.android.sdk.activity;

/**
 * How a comment list is laid out: one plain list, hot and recent sections, or the friends', hot and
 * recent sections with "more" footers.
 */
public enum CommentSectionType
{
    NORMAL,
    DUAL_SECTION,
    TRIPLE_SECTION
}
