/*
 * Created empty: three fresh sections that each start with hasMore true, no section marked
 * loading, and totalCount -1 until a query reports a count.
 */
package com.ss.android.sdk.app;

/**
 * The comments of one item as a screen keeps them: the top (friends'), hot and recent sections,
 * which of them is loading (index 0 top, 1 hot, 2 recent), the total count and when they were
 * fetched.
 */
public class CommentData
{

    public CommentData(long groupId)
    {
        this.groupId = groupId;
        topSection = new CommentSection();
        hotSection = new CommentSection();
        recentSection = new CommentSection();
        loading = new boolean[3];
        totalCount = -1;
    }

    public final long groupId;
    public final CommentSection topSection;
    public final CommentSection hotSection;
    public final CommentSection recentSection;
    /**
     * The order 0 top, 1 hot, 2 recent differs from CommentQueryThread's sectionType numbers 3, 1,
     * 2.
     */
    public final boolean[] loading;
    public int totalCount;
    public long fetchTime;
    public boolean banComment;
    public boolean foldComments;
}
