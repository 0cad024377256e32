/*
 * Base activity that plays a remote video with MediaPlayer on a SurfaceView supplied by a
 * subclass. initPlayer creates the player and the surface and must run before playUrl or
 * startPlayback, which use the player without a null check. Control then flows through the
 * handler: a VideoInfoThread fills the source list and posts 100 or 101, a UrlResolveThread
 * resolves the current source and posts 102 or 103, and a resolved URL goes to playUrl, which
 * prepares the player asynchronously until onPrepared sets the prepared flag. Failing sources are
 * reported with FeedbackReportTask and skipped in list order until one resolves or the list runs
 * out.
 */
package com.ss.android.article.base.activity;

import android.media.MediaPlayer;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ss.android.article.base.R;
import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        MessageHandler {

    protected String videoUrl;
    protected UiHandler handler;

    protected MediaPlayer mediaPlayer;

    /**
     * Set only by onPrepared and cleared by playUrl; while it is false, the playback queries and
     * controls return defaults or do nothing.
     */
    protected boolean prepared;

    /**
     * Display size, read once in initPlayer.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Video size from the player's size callback; it is zero until the callback arrives, and while
     * it is zero no resizing happens.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Area the video must fit into: the screen size, or the same size with width and height
     * swapped in full screen.
     */
    private int currentWidth;
    private int currentHeight;

    private boolean wasPlayingBeforePause;
    /**
     * True only until the first onResume, so the initial resume does not start the player.
     */
    private boolean firstResume;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    /**
     * VideoSource entries in the order they are tried; sourceIndex points at the entry being
     * resolved or played.
     */
    protected List sources;
    protected int sourceIndex;
    /**
     * Id from the source list reply, or -1 until it is known; it is sent with every feedback
     * report.
     */
    protected long videoId;

    protected final SurfaceHolder.Callback surfaceCallback;

    public VideoPlayerActivity() {
        handler = new UiHandler(this);
        prepared = false;
        wasPlayingBeforePause = false;
        firstResume = true;
        sources = new ArrayList();
        sourceIndex = 0;
        videoId = -1L;
        surfaceCallback = new SurfaceCallback(this);
    }

    // Follows up to five redirects by hand; returns the final URL, or null when it cannot be resolved.
    protected static String resolveFinalUrl(String url, HashMap headers) {
        // The Referer is sent on every hop, while the full header map is sent only with the first
        // request (i == 5).
        String Referer = "";
        if (headers != null)
            Referer = (String) headers.get("Referer");
        String new_url = url;
        // Each pass makes one request; if the fifth request still answers with a redirect, the
        // loop ends and null is returned.
        for (int i = 5; i > 0; i--) {
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) (new URL(NetworkUtils.redirect(new_url))).openConnection();
                if (con == null)
                    return "";
                if (!StringUtils.isEmpty(Referer))
                    con.setRequestProperty("Referer", Referer);
                if (i == 5 && headers != null) {
                    String field;
                    for (Iterator iterator = headers.keySet().iterator(); iterator.hasNext(); con.addRequestProperty(field, (String) headers.get(field)))
                        field = (String) iterator.next();

                }
                // Redirects are followed by hand, so each hop gets the Referer and a relative
                // Location can be resolved.
                con.setInstanceFollowRedirects(false);
                con.connect();
                int responseCode = con.getResponseCode();
                if (responseCode == 200)
                    return new_url;
                // Only 301, 302 and 307 are followed; any other status, such as 404 or 303, gives
                // null.
                if (responseCode != 301 && responseCode != 302 && responseCode != 307)
                    return null;
                String location = con.getHeaderField("Location");
                if (StringUtils.isEmpty(location))
                    return null;
                // A relative Location replaces the last path segment: for a/b/x.mp4 and the
                // Location y.mp4, the next URL is a/b/y.mp4.
                if (!location.startsWith("http://") && !location.startsWith("https://")) {
                    int lastPathPos = new_url.lastIndexOf('/');
                    if (lastPathPos >= 0)
                        new_url = new_url.substring(0, lastPathPos + 1) + location;
                    else
                        new_url += (new StringBuilder()).append("/").append(location).toString();
                } else {
                    new_url = location;
                }

            } catch (Exception e) {
                return null;
            } finally {
                // Each connection is closed in the finally block, whether the hop returned a
                // result, redirected or threw.
                if (con != null) {
                    con.disconnect();
                    con = null;
                }
            }
        }

        return null;
    }

    /**
     * reset puts the player back into the idle state so a new data source can be set; if
     * setDataSource throws, preparation is skipped and prepared stays false, and nothing tells the
     * caller.
     */
    private void prepareSource(String path) {
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            return;
        }
        mediaPlayer.prepareAsync();
    }

    private void adjustSurfaceSize() {
        // Returns early until the video size is known, which also avoids dividing by zero.
        if (videoWidth == 0 || videoHeight == 0)
            return;
        int finalWidth = 0;
        int finalHeight = 0;
        // Fits the video inside the current area with its aspect ratio kept, using integer math.
        // Example: 1920x1080 in 720x1280 gives a width of 720 and a height of 1080*720/1920 = 405.
        // Example: 320x240 in 800x480 gives a height of 600, which is too tall, so the height
        // becomes 480 and the width 320*480/240 = 640.
        if (videoWidth >= currentWidth) {
            finalWidth = currentWidth;
            finalHeight = (videoHeight * currentWidth) / videoWidth;
            if (finalHeight > currentHeight) {
                finalHeight = currentHeight;
                finalWidth = (videoWidth * currentHeight) / videoHeight;
            }
        } else {
            finalHeight = (videoHeight * currentWidth) / videoWidth;
            if (finalHeight > currentHeight) {
                finalHeight = currentHeight;
                finalWidth = (videoWidth * currentHeight) / videoHeight;
            } else {
                finalWidth = currentWidth;
            }
        }
        // Both the surface buffer and the view's layout params get the fitted size.
        surfaceHolder.setFixedSize(finalWidth, finalHeight);
        ViewGroup.LayoutParams lParams = surfaceView.getLayoutParams();
        lParams.width = finalWidth;
        lParams.height = finalHeight;
        surfaceView.setLayoutParams(lParams);
        surfaceView.invalidate();
    }

    // 100: sources loaded, 101: loading failed, 102: URL resolved, 103: resolving the current source failed
    protected void handleResult(int result, String newUrl) {
        // Without a network, every result, including a successful one, closes the player with a
        // network error.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ViewUtils.showToast(this, R.string.media_network_error);
            onBackPressed();
            return;
        }
        switch (result) {
            case 100:
                // Starts resolving the current source; an empty list, for example when there were
                // no mp4 or 3gp entries, is reported and closes the player.
                if (sources.size() > sourceIndex) {
                    VideoSource vs = (VideoSource) sources.get(sourceIndex);
                    UrlResolveThread resolveThread = new UrlResolveThread(handler, vs.url, vs.headers);
                    resolveThread.start();
                } else {
                    new FeedbackReportTask(this, videoUrl, "", "", videoId).start();
                    ViewUtils.showToast(this, R.string.media_data_error);
                    onBackPressed();
                }
                break;
            case 101:
                new FeedbackReportTask(this, videoUrl, "", "", videoId).start();
                ViewUtils.showToast(this, R.string.media_data_error);
                onBackPressed();
                break;
            case 102:
                playUrl(newUrl);
                break;
            case 103:
                // The report names the failing source when it exists; otherwise it uses the page's
                // video URL with an empty format and site.
                String url = videoUrl;
                String format = "";
                String site = "";
                if (sources.size() > sourceIndex) {
                    VideoSource vs = (VideoSource) sources.get(sourceIndex);
                    url = vs.url;
                    format = vs.format;
                    site = vs.site;
                }
                new FeedbackReportTask(this, url, format, site, videoId).start();
                // Because the index advances before the check, three sources that all fail produce
                // three reports and then one error toast.
                sourceIndex++;
                if (sources.size() > sourceIndex) {
                    VideoSource vs = (VideoSource) sources.get(sourceIndex);
                    UrlResolveThread resolveThread = new UrlResolveThread(handler, vs.url, vs.headers);
                    resolveThread.start();
                } else {
                    ViewUtils.showToast(this, R.string.media_data_error);
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Ignored until the current source is prepared; the long value is narrowed to int because
     * MediaPlayer.seekTo takes an int.
     */
    protected void seekTo(long msec) {
        if (!prepared) {
            return;
        } else {
            if (mediaPlayer != null) {
                int position = (int) msec;
                mediaPlayer.seekTo(position);
            }
            return;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped while isActive() is false; obj is passed on only when it is a
        // String, which is what UrlResolveThread sends with what 102.
        if (!isActive())
            return;
        if (msg.obj != null && (msg.obj instanceof String))
            handleResult(msg.what, (String) msg.obj);
        else
            handleResult(msg.what, null);
    }

    protected void playUrl(String url) {
        prepared = false;
        if (url.startsWith("file://"))
            url = url.substring(7);
        prepareSource(url);
    }

    protected void setScreenMode(boolean half) {
        // The half mode fits the video to the screen size measured in initPlayer and clears the
        // window flag that the full-screen mode adds.
        if (half) {
            currentWidth = screenWidth;
            currentHeight = screenHeight;
            getWindow().clearFlags(1024);
        } else {
            // In full screen, width and height are swapped, so the fit is computed for the
            // rotated (landscape) screen.
            currentWidth = screenHeight;
            currentHeight = screenWidth;
            getWindow().addFlags(1024);
        }
        // Recomputes the fit for the new area; nothing changes until the video size is known.
        adjustSurfaceSize();
    }

    /**
     * Subclasses supply the view the video is drawn on; initPlayer calls this once.
     */
    protected abstract SurfaceView createSurfaceView();

    /**
     * Creates the player, registers this activity for its callbacks and binds the player to the
     * new surface; binding is tried here and again in SurfaceCallback, and a failure here is
     * ignored.
     */
    protected void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
        surfaceView = createSurfaceView();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        try {
            surfaceHolder.setType(3);
            mediaPlayer.setDisplay(surfaceHolder);
        } catch (Exception e) {
        }

        // The screen size is read only here; setScreenMode swaps these values for full screen
        // instead of reading the display again.
        android.view.Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        currentWidth = screenWidth;
        currentHeight = screenHeight;
    }

    /**
     * start and pause depend on both prepared and the current playing state, so repeated calls do
     * nothing.
     */
    protected void startPlayback() {
        if (prepared && !mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    protected void pausePlayback() {
        if (prepared && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    /**
     * Position, duration and playing state read as 0 or false until the source is prepared, and
     * again after the player is released.
     */
    protected long getPlayPosition() {
        if (prepared && mediaPlayer != null)
            return (long) mediaPlayer.getCurrentPosition();
        else
            return 0L;
    }

    protected long getPlayDuration() {
        if (prepared && mediaPlayer != null)
            return (long) mediaPlayer.getDuration();
        else
            return 0L;
    }

    protected boolean isPlaying() {
        if (prepared && mediaPlayer != null)
            return mediaPlayer.isPlaying();
        else
            return false;
    }

    /**
     * Paused here means prepared but not playing, which also covers a video that has finished.
     */
    protected boolean isPaused() {
        return prepared && mediaPlayer != null && !mediaPlayer.isPlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the player makes the null-checked queries return their defaults
        // afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // The playing state is captured before pausing, so onResume can tell whether to
            // restart.
            wasPlayingBeforePause = mediaPlayer.isPlaying();
            if (prepared)
                mediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        prepared = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            // A video that was playing restarts. A prepared video that was paused is started and
            // then paused again by a posted task, but only after the first resume.
            if (wasPlayingBeforePause) {
                mediaPlayer.start();
                wasPlayingBeforePause = false;
            } else if (!firstResume && prepared) {
                mediaPlayer.start();
                surfaceView.post(new PausePlaybackTask(this));
            }
        }
        // Cleared after the first resume, even when no player exists yet.
        firstResume = false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        // Stores the reported size and refits the surface; a size of 0x0 leaves the surface
        // unchanged.
        videoWidth = width;
        videoHeight = height;
        adjustSurfaceSize();
    }

}
