/*
 * Empty marker type with only a package-private constructor and no state.
 */
package com.ss.android.article.base.app.social;

class PlaceholderItem {
    /*package*/ PlaceholderItem() {
    }
}
