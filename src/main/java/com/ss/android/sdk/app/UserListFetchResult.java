/*
 * Carries one page request's id and offset to the fetch, and brings back its users, total, hasMore
 * and error code. errorCode starts at 18.
 */
package com.ss.android.sdk.app;

import java.util.List;

public class UserListFetchResult
{

    public UserListFetchResult(int requestId, int offset)
    {
        errorCode = 18;
        this.requestId = requestId;
        this.offset = offset;
    }

    public int errorCode;
    public boolean hasMore;
    public int offset;
    public final int requestId;
    public int total;
    public List users;
}
