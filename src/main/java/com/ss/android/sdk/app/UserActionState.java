/*
 * Keeps one item's digg and bury choices along with a separate ListState each for its digg, bury
 * and share lists, so each list's items and total are tracked apart. position starts at -1 and all
 * three flags start false.
 */
package com.ss.android.sdk.app;

public class UserActionState extends ItemState
{

    public UserActionState(long id)
    {
        digged = false;
        buried = false;
        position = -1;
        diggState = new ListState();
        buryState = new ListState();
        shareState = new ListState();
        flags = (new boolean[] {
            false, false, false
        });
        this.id = id;
    }

    public final ListState buryState;
    public final ListState diggState;
    public final boolean flags[];
    public final long id;
    public long lastUpdateTime;
    public int position;
    public final ListState shareState;
    public boolean buried;
    public boolean digged;
}
