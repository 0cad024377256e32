/*
 * Maps each kind to a fixed int. typeOf scans all values in turn, so typeOf(2) gives IMAGE and an
 * unknown value such as 5 gives null, which callers must handle.
 */
package com.ss.android.sdk;

/**
 * The kind of item a list holds; getValue() is the item_type the server and the database use.
 */
public enum ListType
{
    ARTICLE(0),
    ESSAY(1),
    IMAGE(2);

    private final int value;

    private ListType(int i)
    {
        value = i;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * The kind whose value is the given item_type, or null for none.
     */
    public static ListType typeOf(int i)
    {
        for(ListType type : values())
        {
            if(type.value == i)
                return type;
        }
        return null;
    }
}
