/*
 * Lets a table handler name its columns as a projection; getColumns returns that same array to
 * ItemDBCallback's readers.
 */
package com.ss.android.newmedia;

/**
 * An item table's handler as the app's database declares it; its projection is the columns it
 * reads.
 */
public interface DBItemHandler extends ItemDBCallback {

    String[] getProjection();

    boolean useSummary();

    boolean needCrossCodeCheck();

    @Override
    default String[] getColumns() {
        return getProjection();
    }
}
