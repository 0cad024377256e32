/*
 * Follows a video from the Society tab to the player. The article row opens DetailActivity, and
 * the page's loaded HTML is searched for the video link. That link is passed to the page's
 * WebViewClient as if tapped, which starts MediaPlayerActivity. The player's request to video_info
 * and the data source of its only player are then checked. Last come the play button, which
 * pauses, and the full-screen button, which turns the screen landscape.
 */
package com.ss.android.article.c1007news;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.activity.MediaPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article's video link opens the player, which resolves the sources and plays the first. */
public class VideoTest extends AppTest {

    @Test
    public void playsTheVideoOfAnArticle() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/video/1.mp4"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> texts(main).contains("Weekly comic: the lost umbrella"));
        viewWithText(main.getWindow().getDecorView(), "Society").performClick();
        waitUntil("the society feed", () -> texts(main).contains("Video: the new bridge opens"));
        near(main.getWindow().getDecorView(), "Video: the new bridge opens", R.id.item_layout).performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.top_webview);
        waitUntil("the article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);

        // the user taps the video in the page, whose link the page hands to the app
        Matcher link = Pattern.compile("href=\"([a-z]+://video[^\"]*)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        // The HTML writes & as &amp;, so it is turned back before the URL is handed over as a tap
        // would hand it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1).replace("&amp;", "&"));
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Exactly one player must exist and be playing, so a second player built for another
        // source would fail the wait.
        waitUntil("the video playing", () -> players.size() == 1 && players.get(0).isPlaying());
        assertEquals("1", server.requests("/2/article/video_info/").get(0).params.get("video_id"));
        assertEquals(DataSource.toDataSource(server.baseUrl() + "/video/1.mp4"), shadowOf(players.get(0)).getDataSource());
        settle();
        // The media info's 90000 ms is 1 minute 30 seconds, shown as 01:30 once the looper has
        // settled.
        assertTrue(texts(player).contains("01:30"));

        // With the video playing, a click on the play button pauses it.
        player.findViewById(R.id.player_player_btn).performClick();
        assertFalse(players.get(0).isPlaying());
        player.findViewById(R.id.player_full_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_full_layout).getVisibility());
    }
}
