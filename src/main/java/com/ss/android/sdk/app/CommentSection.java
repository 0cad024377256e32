/*
 * Starts empty with offset 0 and hasMore true, so a first page is always worth asking for.
 */
package com.ss.android.sdk.app;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of an item's comments (top, hot or recent): the comments loaded so far, the offset
 * of the next page and whether there is one.
 */
public class CommentSection
{

    public CommentSection()
    {
        comments = new ArrayList();
        hasMore = true;
    }

    public final List comments;
    public boolean hasMore;
    public int offset;
}
