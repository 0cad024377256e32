/*
 * Carries the fixed inputs of one comment request and the fields its answer fills. errorCode
 * starts at 18 and totalCount at -1 until an answer sets them, so a reader can tell an unset total
 * from a zero one. The three sections stay null until they are filled.
 */
package com.ss.android.sdk.model;

import com.ss.android.sdk.app.CommentSection;

/**
 * One comment request for an item and its answer. sectionType -2 asks for the first page of every
 * section, 3 for more top (friends') comments, 1 for more hot and 2 for more recent ones.
 */
public class CommentQuery
{

    public CommentQuery(int requestId, ItemEntity article, int sectionType, int offset, int count, long stickCommentId, boolean withFriends)
    {
        this.requestId = requestId;
        this.article = article;
        this.sectionType = sectionType;
        // Offset and count page within the section that sectionType selects.
        this.offset = offset;
        this.count = count;
        this.stickCommentId = stickCommentId;
        this.withFriends = withFriends;
        errorCode = 18;
        totalCount = -1;
    }

    public final int requestId;
    public final ItemEntity article;
    public final int sectionType;
    public final int offset;
    public final int count;
    public final long stickCommentId;
    public final boolean withFriends;
    public int errorCode;
    public int fetchedCount;
    public int totalCount;
    public boolean banComment;
    public boolean foldComments;
    public CommentSection topSection;
    public CommentSection hotSection;
    public CommentSection recentSection;
}
