/*
 * Carries one comment action request and its outcome from CommentActionTask to its handler. The
 * counts and user flags stay -1 unless the server reply supplies them, and ownerRef holds the
 * comment only weakly.
 */
package com.ss.android.sdk.app;

import java.lang.ref.WeakReference;

public class CommentActionState
{

    CommentActionState(String action, long commentId, WeakReference weakreference)
    {
        success = false;
        diggCount = -1;
        buryCount = -1;
        userDigg = -1;
        userBury = -1;
        this.action = action;
        this.commentId = commentId;
        ownerRef = weakreference;
    }

    public final String action;
    public String actionExist;
    public int buryCount;
    public final long commentId;
    public final WeakReference ownerRef;
    public int resultCode;
    public int diggCount;
    public boolean success;
    public int userBury;
    public int userDigg;
}
