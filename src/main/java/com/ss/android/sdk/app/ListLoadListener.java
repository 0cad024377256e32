/*
 * Passes each load report unchanged down a chain of default methods that ends in an empty one, so
 * a listener may override any single link.
 */
package com.ss.android.sdk.app;

/**
 * Told by a BaseListManager when a load starts or ends: whether it is still loading, whether the
 * list changed and the error code (0 for none). BaseListManager calls onListLoaded; the other
 * spellings that listeners override follow from it in turn.
 */
public interface ListLoadListener
{

    default void onListLoaded(boolean loading, boolean changed, int error)
    {
        onDataChanged(loading, changed, error);
    }

    default void onDataChanged(boolean loading, boolean changed, int error)
    {
        onFanDataChanged(loading, changed, error);
    }

    default void onFanDataChanged(boolean loading, boolean changed, int error)
    {
        onLoadComplete(loading, changed, error);
    }

    /**
     * End of the chain: a listener that overrides no method ignores every report.
     */
    default void onLoadComplete(boolean loading, boolean changed, int error)
    {
    }
}
