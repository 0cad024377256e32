package com.ss.android.sdk.app;

/**
 * A list listener registered for count changes of a relation list.
 */
public interface DataChangeListener extends ListLoadListener
{
}
