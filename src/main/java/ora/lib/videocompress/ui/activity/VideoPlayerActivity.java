/*
 * Full-screen player for one video whose path arrives in the intent extra "vpa:path"; with no
 * path, the activity finishes at once. onCreate wires the title bar, seek bar, play, replay and
 * player view, then builds an ExoPlayer. Every click listener and the player listener reach the
 * player through the player field, which is set before any of them can fire. A player listener
 * keeps the play icon, the replay button and the seek-bar max in step with playback, and a
 * runnable reposted every 300 ms updates the time text and the seek-bar position. onDestroy
 * releases the player.
 */
package ora.lib.videocompress.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import commonutil.Formatter;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

public class VideoPlayerActivity extends BaseMvpActivity<ActivityView> {
    public static final int INITIAL_INDEX = 0;
    public TitleBar titleBar;
    public View bottomView;
    public ExoPlayer player;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Display-cutout mode exists only from API 28 (P); short-edges lets the window extend into
        // the cutout area on the short edges of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        String videoPath = getIntent().getStringExtra("vpa:path");
        // An empty or missing path ends the activity before any view or player is created.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setLeftButtonClickListener(v -> finish());
        // #7F000000 is black at alpha 127 of 255, a roughly half-transparent bar over the video.
        int backgroundColor = Color.parseColor("#7F000000");
        titleBar.backgroundColor = backgroundColor;
        titleBar.titleColor = Color.WHITE;
        titleBarConfigure.apply();

        bottomView = findViewById(R.id.v_bottom);

        AppCompatSeekBar seekBar = findViewById(R.id.sb_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking waits until the drag ends, so only the final position is sent; progress is
            // in milliseconds because the max comes from the player's duration in ms.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 5: seek within the current media item
                player.seekTo(seekBar.getProgress());
            }
        });

        ImageView playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(v -> {
            // This only flips playWhenReady; the icon change comes back through
            // onPlayWhenReadyChanged, not from here.
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            } else {
                player.setPlayWhenReady(true);
            }
        });
        ImageView replayButton = findViewById(R.id.iv_replay);
        // Restarts from position 0 and resumes, which is needed after the end because the ended
        // state turns playWhenReady off.
        replayButton.setOnClickListener(v -> {
            player.seekTo(0L);
            player.setPlayWhenReady(true);
        });
        TextView durationText = findViewById(R.id.tv_progress_duration);

        // Builds the player and gives it the video file as its only media item.
        player = new ExoPlayer.Builder(this).build();
        Uri uri = Uri.parse(videoPath);
        player.setMediaItem(MediaItem.fromUri(uri));

        ExoPlayer listenerTarget = player;
        Player.Listener listener = new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean isPlaying, int reason) {
                // The first parameter is the playWhenReady value, not whether frames are actually
                // rendering; replay is hidden when playback is requested and shown again only by
                // the ended state.
                int resId = isPlaying ? R.drawable.ic_vector_video_pause : R.drawable.ic_vector_video_play;
                playButton.setImageResource(resId);
                if (isPlaying) {
                    replayButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // 4: ended, 3: ready
                if (playbackState == 4) {
                    player.setPlayWhenReady(false);
                    replayButton.setVisibility(View.VISIBLE);
                } else if (playbackState == 3) {
                    // The duration in ms becomes the seek-bar max, so bar progress and seek
                    // positions share that unit; the int cast holds up to about 24.8 days.
                    int max = (int) player.getDuration();
                    seekBar.setMax(max);
                }
            }
        };
        listenerTarget.getClass();
        listenerTarget.addListener(listener);

        // The listener is added before prepare, so the ready and ended state changes reach it.
        player.prepare();

        // With playWhenReady set, playback starts by itself once preparation reaches the ready
        // state.
        player.setPlayWhenReady(true);

        PlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        // Tapping the video hides or shows the title bar and bottom controls together; the title
        // bar's shown state decides which.
        playerView.setOnClickListener(v -> {
            if (titleBar.isShown()) {
                titleBar.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
            }
        });

        // Reposts itself every 300 ms to refresh the time text and seek bar. Dividing by 1000
        // truncates to whole seconds, so 65400 ms is shown as 65 s. An unknown duration
        // (C.TIME_UNSET, negative) shows as 0:00.
        playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String text = String.format("%s/%s",
                        Formatter.formatDuration(player.getCurrentPosition() / 1000),
                        Formatter.formatDuration(Math.max(0L, player.getDuration()) / 1000)
                );
                durationText.setText(text);
                // Position in ms matches the max set from the duration, so the thumb tracks
                // playback.
                int progress = (int) player.getCurrentPosition();
                seekBar.setProgress(progress);
                playerView.postDelayed(this, 300);
            }
        }, 300);

        // Lets the layout extend behind the status and navigation bars, keeping stable insets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public final void onDestroy() {
        ExoPlayer exoPlayer = player;
        // The player is still null when onCreate returned early for a missing path.
        if (exoPlayer != null) {
            // Releases the player.
            exoPlayer.release();
        }
        super.onDestroy();
    }
}
