package com.ss.android.sdk.app;

/**
 * The state a list keeps for one item (UserActionState is the one the lists use).
 */
public abstract class ItemState
{
}
