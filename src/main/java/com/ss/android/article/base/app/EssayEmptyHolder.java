/*
 * Holder class with no state and only a no-argument constructor.
 */
package com.ss.android.article.base.app;

class EssayEmptyHolder {

    public EssayEmptyHolder() {
    }
}
