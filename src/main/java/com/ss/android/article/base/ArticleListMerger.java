/*
 * The class does two separate jobs. The three-argument cache merge walks a list in place. It swaps
 * each cell and its article for the objects the caches hold, keyed by the cell's key and the
 * article's item key, so the list that goes in is the list that comes out. The list merge builds a
 * new list from the incoming cells, checked against a set of group ids seeded from the shown list,
 * and never changes either input.
 */
package com.ss.android.article.base;

import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.common.util.ObjectCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Merges freshly loaded feed cells with what the app already holds: with the shared caches, so
 * that one article (and one cell per list position key) is one object everywhere; and with a
 * shown list, so that only cells not shown yet are added.
 */
public class ArticleListMerger {

    /**
     * Replaces, in place, each cell and article that the caches already hold by the held object,
     * updated with the fresh copy's counts and the user's actions; new ones enter the caches.
     */
    static List merge(ObjectCache cellCache, ObjectCache articleCache, List items) {
        // A null list gives null back; null cells and cells without an article stay in place
        // untouched.
        if (items == null) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            ArticleItem cell = (ArticleItem) items.get(i);
            if (cell == null || cell.article == null) {
                continue;
            }
            Article article = cell.article;
            Article cached = (Article) articleCache.get(article.getItemKey());
            // A cached copy that is this same object needs no update; the put below then stores
            // the same value again.
            if (cached != null && cached != article) {
                updateArticle(cached, article);
                article = cached;
            } else {
                articleCache.put(article.getItemKey(), article);
            }
            ArticleItem cachedCell = (ArticleItem) cellCache.get(cell.key);
            // A held cell of a different type is not reused: the fresh cell replaces it in the
            // cache.
            if (cachedCell != null && cachedCell != cell && cachedCell.type == cell.type) {
                cachedCell.behotTime = cell.behotTime;
                cachedCell.flags = cell.flags;
                cell = cachedCell;
            } else {
                cellCache.put(cell.key, cell);
            }
            // Set on both paths, so a reused cell also points at the cached article.
            cell.article = article;
            items.set(i, cell);
        }
        return items;
    }

    private static void updateArticle(Article held, Article fresh) {
        ItemCacheHelper.updateCounts(held, fresh);
        held.userRepin = fresh.userRepin;
        held.userRepinTime = fresh.userRepinTime;
        held.behotTime = fresh.behotTime;
        held.shareUrl = fresh.shareUrl;
        // detailLoaded only ever turns on here; a fresh copy loaded without its detail does not
        // clear it.
        if (fresh.detailLoaded) {
            held.detailLoaded = true;
        }
    }

    public static List merge(List shown, List incoming) {
        return merge(shown, incoming, false);
    }

    public static List filterDuplicates(List shown, List incoming) {
        return merge(shown, incoming, false);
    }

    /**
     * The incoming cells whose article the shown list (or an earlier incoming cell) does not hold
     * yet. With olderOnly, an incoming article cell must also be older than the last shown cell, as
     * for a bottom page that came from the cache.
     */
    public static List merge(List shown, List incoming, boolean olderOnly) {
        List result = new ArrayList();
        if (incoming == null) {
            return result;
        }
        Set groupIds = new HashSet();
        // Stays Long.MAX_VALUE when the shown list holds no article cell, which turns the
        // olderOnly test off.
        long oldest = Long.MAX_VALUE;
        if (shown != null) {
            for (Iterator it = shown.iterator(); it.hasNext(); ) {
                ArticleItem cell = (ArticleItem) it.next();
                if (cell != null && cell.article != null) {
                    groupIds.add(Long.valueOf(cell.article.groupId));
                    oldest = Math.min(oldest, cell.behotTime);
                }
            }
        }
        for (Iterator it = incoming.iterator(); it.hasNext(); ) {
            ArticleItem cell = (ArticleItem) it.next();
            if (cell == null) {
                continue;
            }
            if (cell.article != null) {
                // The id is added before the age test, so a cell dropped for its age still blocks
                // a later incoming cell with the same group id.
                if (!groupIds.add(Long.valueOf(cell.article.groupId))) {
                    continue;
                }
                // Example: shown cells with behotTime 900 and 500 give oldest 500. Incoming cells
                // at 600 and 500 are dropped and one at 400 is kept. Cells without an article pass
                // both tests.
                if (olderOnly && oldest != Long.MAX_VALUE && cell.behotTime >= oldest) {
                    continue;
                }
            }
            result.add(cell);
        }
        return result;
    }
}
