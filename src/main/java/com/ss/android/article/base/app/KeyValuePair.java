/*
 * Immutable pair of two strings, key and value, set once in the constructor.
 */
package com.ss.android.article.base.app;

public class KeyValuePair
{
    public final String key;
    public final String value;
    
    public KeyValuePair(String aKey, String aValue)
    {
        this.key = aKey;
        this.value = aValue;
    }

}
