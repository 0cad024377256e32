package com.ss.android.article.base;

import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.common.util.ObjectCache;

import java.util.List;

/**
 * Keeps one object per essay or image item: a freshly loaded copy of an item that is already in
 * use updates that object with the server's counts and is replaced by it in the list, so every
 * screen shows and changes the same object.
 */
class ItemCacheHelper {
    static List update(ObjectCache cache, List list) {
        if (list == null) {
            return list;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof ImageInfoItem)) {
                continue;
            }
            ImageInfoItem item = (ImageInfoItem) list.get(i);
            Long key = Long.valueOf(item.itemId);
            ImageInfoItem cached = (ImageInfoItem) cache.get(key);
            if (cached == null || cached == item) {
                cache.put(key, item);
                continue;
            }
            cached.diggCount = Math.max(cached.diggCount, item.diggCount);
            cached.buryCount = Math.max(cached.buryCount, item.buryCount);
            cached.repinCount = item.repinCount;
            cached.commentCount = item.commentCount;
            cached.userDigg = cached.userDigg || item.userDigg;
            cached.userBury = cached.userBury || item.userBury;
            list.set(i, cached);
        }
        return list;
    }
}
