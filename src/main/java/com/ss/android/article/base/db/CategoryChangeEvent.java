package com.ss.android.article.base.db;

/**
 * Goes with essays or images inserted for a category list: opType 10 asks handleDataChange to
 * link each item to the category in essay_category or image_category.
 */
class CategoryChangeEvent {
    int opType;
    String category;
    boolean isImage;
}
