/*
 * Holds a request's values as given; AsyncLoader compares pending requests with Objects.equals by
 * key, and also by param when cancelling.
 */
package com.ss.android.common.load;

/**
 * One request to an {@link AsyncLoader}: the key it is known by, its parameter and two extra
 * arguments (any may be null).
 */
public class LoaderRequest<K, P, A, B> {

    public final K key;
    public final P param;
    public final A arg1;
    public final B arg2;

    public LoaderRequest(K key, P param, A arg1, B arg2) {
        this.key = key;
        this.param = param;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
