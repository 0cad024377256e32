/*
 * Checks how MediaPlayerActivity walks through a video's sources. ShadowMediaPlayer media info
 * registered for each URL makes a source play, fail after a delay, or prepare slowly. A create
 * listener collects every player the activity builds, and waitForPlaying advances the main looper
 * in 100 ms steps until the newest player plays a given file. The server's feedback log records
 * each reported failure, and its size is checked step by step: one after video 2, two after video
 * 1, three after the unknown video, and still three after the pause and resume.
 */
package com.ss.android.article.c1007news;

import android.content.Intent;
import android.media.MediaPlayer;

import com.ss.android.article.base.activity.MediaPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player's rules: sources tried in order (mp4 and 3gp only), each failure reported and skipped. */
public class VideoRulesTest extends AppTest {

    /**
     * Filled by the create listener in creation order; the last element is the player most
     * recently built.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** Opens the player as an article's video link does. */
    private ActivityController<MediaPlayerActivity> play(int videoId) {
        // The intent carries the video_info URL for the given id as play_url and play_json set to
        // "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class)
                .putExtra("play_url", "http://api.example/2/article/video_info/?video_id=" + videoId).putExtra("play_json", "1");
        return Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
    }

    /** Waits, playback time going on (so that a source's scheduled error comes), until the last player plays the file. */
    private void waitForPlaying(String file) {
        // The source is built the same way as in the media info registrations, so equals matches
        // them.
        DataSource source = DataSource.toDataSource(server.baseUrl() + file);
        waitUntil(file + " playing", () -> {
            // Each poll moves the looper clock by 100 ms, so the error scheduled 500 ms into the
            // broken mp4 fires after about five polls.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            MediaPlayer last = players.isEmpty() ? null : players.get(players.size() - 1);
            return last != null && last.isPlaying() && source.equals(shadowOf(last).getDataSource());
        });
    }

    @Test
    public void sourcesAreTriedInOrderAndFailuresReported() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Duration 60000 ms and no preparation delay; the error at offset 500 makes this mp4 fail
        // half a second into playback.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(60000, 0);
        broken.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/video/1.mp4"), broken);
        // Both 3gp files play without error, so the walk stops when it reaches them.
        for (String file : new String[] {"/video/1.3gp", "/video/2.3gp"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + file), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }

        // video 2: its unreachable mp4 is reported and skipped, its flv never tried, its 3gp reached through a redirect
        play(2);
        waitForPlaying("/video/2.3gp");
        assertEquals(1, server.feedbacks().size());
        assertEquals(server.baseUrl() + "/video/gone.mp4", server.feedbacks().get(0).get("url"));
        assertEquals("gone", server.feedbacks().get(0).get("site"));
        // No request for the flv shows that this format is skipped rather than tried.
        assertTrue(server.requests("/video/2.flv").isEmpty());

        // video 1: an mp4 that fails while it plays gives way to the 3gp
        play(1);
        waitForPlaying("/video/1.3gp");
        assertEquals(server.baseUrl() + "/video/1.mp4", server.feedbacks().get(1).get("url"));

        // an unknown video closes the player with an error and a report
        MediaPlayerActivity unknown = play(99).get();
        waitUntil("the player closing", unknown::isFinishing);
        assertEquals("Media data error", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", server.feedbacks().get(2).get("article_video_id"));

        // left and come back to while its source prepares, the player still plays it, and reports nothing
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // Registered again with a 1000 ms preparation delay and no error, the mp4 now plays, which
        // leaves time to pause and resume while it prepares.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/video/1.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 1000));
        // Players created after this point are told apart from earlier ones by this count.
        int playerCount = players.size();
        ActivityController<MediaPlayerActivity> left = play(1);
        waitUntil("the source preparing", () -> players.size() > playerCount
                && shadowOf(players.get(players.size() - 1)).getState() == ShadowMediaPlayer.State.PREPARING);
        left.pause().resume();
        waitForPlaying("/video/1.mp4");
        // The feedback count stays at 3, so the pause and resume reported no failure.
        assertEquals(3, server.feedbacks().size());
    }
}
