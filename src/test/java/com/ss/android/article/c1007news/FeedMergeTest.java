/*
 * Checks ArticleListMerger.merge as plain JUnit, without Android. cell builds an ArticleItem of
 * type 0 holding an Article with a group id and a behotTime, set under category news_tech. Both
 * the two-argument form and the three-argument form with true are exercised. The cases cover
 * repeats, a cell with no article, an older-only page, and null on either side.
 */
package com.ss.android.article.c1007news;

import com.ss.android.article.base.ArticleListMerger;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleItem;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The feed's merge of a loaded page with the shown list (ArticleListMerger), plain JUnit. */
public class FeedMergeTest {

    /**
     * behotTime is the time the cache case compares, and groupId is what marks a repeat.
     */
    private static ArticleItem cell(long groupId, long behotTime) {
        Article article = new Article(groupId);
        article.behotTime = behotTime;
        ArticleItem cell = new ArticleItem(0);
        cell.setArticle(article, "news_tech");
        return cell;
    }

    @Test
    public void onlyArticlesNotShownYetAreAdded() {
        List shown = Arrays.asList(cell(1, 300), cell(2, 200));
        // An ArticleItem of type 1 with no article set, which merge must keep as it stands.
        ArticleItem ad = new ArticleItem(1);
        ArticleItem fresh = cell(3, 400);
        // Shown articles and repeats within the page are dropped; a cell without an article stays.
        List merged = ArticleListMerger.merge(shown, Arrays.asList(fresh, cell(1, 300), cell(3, 400), ad));
        // The result holds the very same objects in page order. The first cell 3 stays, while its
        // repeat and cell 1, already shown, go.
        assertEquals(Arrays.asList(fresh, ad), merged);

        // A lower page that came from the cache keeps only articles older than the last shown one.
        ArticleItem older = cell(5, 100);
        // Worked example: the oldest shown time is 200. cell 4 at 250 is newer and dropped, and
        // cell 5 at 100 is older and kept.
        assertEquals(Arrays.asList(older), ArticleListMerger.merge(shown, Arrays.asList(cell(4, 250), older), true));

        // Nothing shown yet: the whole page in its order; no page: nothing.
        List page = Arrays.asList(cell(7, 20), cell(6, 10));
        assertEquals(page, ArticleListMerger.merge(null, page, true));
        assertTrue(ArticleListMerger.merge(shown, null).isEmpty());
    }
}
