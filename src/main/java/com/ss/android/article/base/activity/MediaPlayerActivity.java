/*
 * Plays a video in an activity built on VideoPlayerActivity, with two control layouts, portrait
 * half-screen and landscape full-screen, that mirror the same seek bar and time labels. onCreate
 * reads the URL and a type extra, then loads source info or resolves the URL on a started thread.
 * The inherited playback methods call back into onPrepared, onCompletion and onError. A
 * self-reposting handler refreshes both control sets once a second while the activity is resumed,
 * and a second handler hides the overlay four seconds after it is shown. The completed flag is
 * shared by the seek listener and onCompletion to decide whether a drag should seek.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;

/**
 * 播放Activity
 *
 */
public class MediaPlayerActivity extends VideoPlayerActivity {


    /**
     * Full-screen control set; updateProgress and onCompletion write it together with the half
     * set, so both stay in step.
     */
    private SeekBar fullSeekBar;
    private TextView fullSumLengthText;
    private TextView fullLeftLengthText;

    private SeekBar halfSeekBar;
    private TextView halfSumLengthText;
    private TextView halfLeftLengthText;

    private View halfLayout;
    private View fullLayout;
    /**
     * Overlay shown on tap or on completion and hidden again by hideHandler.
     */
    View showView;
    /**
     * Loading indicator; onPrepared hides it, and taps toggle the overlay only after that.
     */
    private View progressView;
    View playerButton;
    View fullButton;

    /**
     * Mirrors the current layout; the full button flips it through setScreenMode.
     */
    boolean halfScreen = true;

    /**
     * Set when playback ends or progress reaches the end; while set, releasing the seek bar does
     * not seek.
     */
    boolean completed = false;

    /**
     * 滚动条拖动事件监听器
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        /** 首次改变标志 */
        private boolean first = true;

        // Resets first for the next drag, then seeks unless completed. A release exactly at the
        // end is pulled back one second, e.g. max 60000 seeks to 59000, so the seek targets a
        // point before the end.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            first = true;
            int maxProgress = seekBar.getMax();
            int progress = seekBar.getProgress();
            if (!completed) {
                if (progress == maxProgress) {
                    progress -= 1000;
                }
                seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Also runs for the setProgress calls in updateProgress and onCompletion, since fromUser
        // is not checked. The first time progress equals max it marks completed; once completed,
        // any value below max clears it.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int maxProgress = seekBar.getMax();
            if (first && progress == maxProgress) {
                completed = true;
                first = false;
            } else if (completed && progress < maxProgress) {
                completed = false;
            }
        }
    };


    /**
     * Turns milliseconds into zero-padded mm:ss and drops the sub-second part, e.g. 125000 gives
     * "02:05"; minutes are not capped, so 6000000 gives "100:00".
     */
    private String formatTime(long present) {
        long seconds = present / 1000;
        int minute = (int) (seconds / 60);
        int second = (int) (seconds % 60);
        StringBuilder sb = new StringBuilder(5);
        if (minute > 9) {
            sb.append(minute);
        } else {
            sb.append("0").append(minute);
        }
        sb.append(":");
        if (second > 9) {
            sb.append(second);
        } else {
            sb.append("0").append(second);
        }
        return sb.toString();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        halfSumLengthText = (TextView) findViewById(R.id.player_half_sum_length);
        halfLeftLengthText = (TextView) findViewById(R.id.player_half_left_length);
        halfSeekBar = (SeekBar) findViewById(R.id.player_half_seekbar);

        fullSumLengthText = (TextView) findViewById(R.id.player_full_sum_length);
        fullLeftLengthText = (TextView) findViewById(R.id.player_full_left_length);
        fullSeekBar = (SeekBar) findViewById(R.id.player_full_seekbar);

        // Both bars share one listener, so its first flag and the completed flag cover drags on
        // either bar.
        halfSeekBar.setOnSeekBarChangeListener(seekBarListener);
        fullSeekBar.setOnSeekBarChangeListener(seekBarListener);

        playerButton = findViewById(R.id.player_player_btn);
        // Handles three states. Paused resumes and restarts the 1 s refresh, playing pauses and
        // stops the refresh, and anything else resolves videoUrl again to start over.
        playerButton.setOnClickListener (new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPaused()) {
                    startPlayback();
                    v.setBackgroundResource(R.drawable.media_pause_icon);
                    // Removing any queued refresh first keeps only one refresh loop running.
                    updateHandler.removeMessages(0);
                    updateHandler.sendEmptyMessageDelayed(0, 1000);
                } else if (isPlaying()) {
                    pausePlayback();
                    v.setBackgroundResource(R.drawable.media_play_icon);
                    updateHandler.removeMessages(0);
                } else if (!StringUtils.isEmpty(videoUrl)){
                    new UrlResolveThread(handler, videoUrl, null).start();
                }

            }
        });

        fullButton = findViewById(R.id.player_full_btn);
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setScreenMode(!halfScreen);
            }
        });

        halfLayout = findViewById(R.id.player_half_layout);
        fullLayout = findViewById(R.id.player_full_layout);

        showView = findViewById(R.id.player_show);
        progressView = findViewById(R.id.player_progress);

        findViewById(R.id.player_back_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 更新时间
     */
    final void updateProgress() {
        // Shows the total and the remaining time with a leading minus, e.g. duration 90000 and
        // position 30000 give "01:30" and "-01:00"; both bars use milliseconds, cast from long to
        // int.
        long sum = getPlayDuration();
        long pos = getPlayPosition();
        halfSumLengthText.setText(formatTime(sum));
        fullSumLengthText.setText(formatTime(sum));

        halfLeftLengthText.setText("-" + formatTime(sum - pos));
        fullLeftLengthText.setText("-" + formatTime(sum - pos));

        halfSeekBar.setMax((int) sum);
        halfSeekBar.setProgress((int) pos);

        fullSeekBar.setMax((int) sum);
        fullSeekBar.setProgress((int) pos);

    }

    /**
     * 设置全屏或半屏
     */
    @Override
    protected void setScreenMode(boolean half) {
        // Half mode shows the half layout and requests portrait; full mode shows the full layout
        // and requests landscape; super is called last with the same flag.
        if (half) {
            halfLayout.setVisibility(View.VISIBLE);
            fullLayout.setVisibility(View.GONE);

            halfScreen = true;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            halfLayout.setVisibility(View.GONE);
            fullLayout.setVisibility(View.VISIBLE);

            halfScreen = false;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.setScreenMode(half);
    }

    /**
     * The extra keys must match onCreate. "play_json" is parsed there as an integer type, where 1
     * loads the list of sources from the URL and anything else resolves the URL and plays it.
     */
    public static void start(Context c, String url, String data) {
        Intent intent = new Intent(c, MediaPlayerActivity.class);
        intent.putExtra("play_url", url);
        intent.putExtra("play_json", data);
        c.startActivity(intent);
        // overridePendingTransition exists only on Activity, so other contexts get the default
        // animation.
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected SurfaceView createSurfaceView() {
        return (SurfaceView) findViewById(R.id.player_surface);
    }

    @Override
    public void onBackPressed() {
        // Finishes with the reverse of the slide used in start.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marks completion for the seek listener, shows the play icon and rewinds both bars to 0
        // with max set to the duration. The overlay is shown only if the player was prepared,
        // while the four-second hide is scheduled in both cases.
        completed = true;
        playerButton.setBackgroundResource(R.drawable.media_play_icon);
        long sum = getPlayDuration();
        halfSeekBar.setMax((int) sum);
        fullSeekBar.setMax((int) sum);
        halfSeekBar.setProgress(0);
        fullSeekBar.setProgress(0);
        hideHandler.removeMessages(0);
        if (prepared) {
            showView.setVisibility(View.VISIBLE);
        }
        hideHandler.sendEmptyMessageDelayed(0, 4000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing intent or an empty play_url shows a data error and closes before any layout is
        // set.
        if (intent == null) {
            ViewUtils.showToast(this, R.string.media_data_error);
            finish();
            return;
        }

        videoUrl = intent.getStringExtra("play_url");
        int type = 0;
        try {
            // A missing or non-numeric play_json falls back to type 0, the URL resolve path.
            type = Integer.parseInt(intent.getStringExtra("play_json"));
        } catch (Exception e) {
            type = 0;
        }
        if (StringUtils.isEmpty(videoUrl)) {
            ViewUtils.showToast(this, R.string.media_data_error);
            finish();
            return;
        }
        // initViews looks views up by id, so the layout must be set first.
        setContentView(R.layout.media_player_activity);
        initViews();
        initPlayer();
        // Without network the activity closes right after setup; otherwise type 1 loads the source
        // info and any other type resolves the URL.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ViewUtils.showToast(this, R.string.media_network_error);
            finish();
        } else {
            if (type == 1) {
                VideoInfoThread task = new VideoInfoThread(this, videoUrl);
                task.start();
            } else {
                UrlResolveThread task = new UrlResolveThread(handler, videoUrl, null);
                task.start();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        boolean ret = true;
        // Returning false while inactive or finishing tells MediaPlayer the error was not handled
        // here.
        if (!isActive() || isFinishing()) {
            ret = false;
        } else {
            prepared = false;
            switch (what) {
            // When the media server died, the old player is released and a new one is created
            // before the error is reported.
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                initPlayer();
                break;
            }
            // Every error handled here counts as a failed source (103): it is reported and the next
            // source, if any, is tried.
            handleResult(103, null);
        }
        return ret;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback as soon as the base class has handled preparation, then hides the
        // loading indicator.
        super.onPrepared(mp);
        mp.start();
        progressView.setVisibility(View.GONE);
    }

    /**
     * Every message, whatever its what, refreshes the controls and queues the next one a second
     * later; the loop stops only when removeMessages(0) runs in onPause or on a pause from the
     * play button.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            updateProgress();
            updateHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };
    /**
     * Hides the overlay when its delayed message arrives; pending hides are removed whenever the
     * overlay is toggled or shown again.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (showView.getVisibility() != View.GONE) {
                showView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the refresh loop; onPause removes it so it does not keep running while paused.
        updateHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        updateHandler.removeMessages(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A tap toggles the overlay only after loading has finished and the player is prepared.
        // Any pending hide is cancelled first; showing schedules a new one four seconds out,
        // hiding does not.
        if (ev.getAction() == MotionEvent.ACTION_UP && progressView.getVisibility() == View.GONE && prepared) {
            hideHandler.removeMessages(0);
            if (showView.getVisibility() == View.GONE) {
                showView.setVisibility(View.VISIBLE);
                hideHandler.sendEmptyMessageDelayed(0, 4000);
            } else {
                showView.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(ev);
    }
}
