package ora.lib.videocompress.ui.activity;

import android.graphics.Color;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.emoji2.text.t_2;
import androidx.media3.common.StreamKey;
import androidx.media3.ui.PlayerView;

import battery.clean.master.antivirus.ora.R;

import c2.b0_2;

import com.welvelix.common.ui.view.TitleBar;

import commonutil.Formatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import adapters.c0_2;
import adapters.s_2;
import adapters.x_2;

import rc.m0_2;

import s1.f0_2;

import app.callbacks.p0_2;
import app.callbacks.r1_2;
import app.callbacks.s1_2;
import app.callbacks.u_2;
import app.callbacks.v0_2;
import app.callbacks.v1_2;
import app.callbacks.z_2;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

/**
 * Full-screen player for one video. The path comes from the "vpa:path" intent extra, and the
 * activity finishes at once when that extra is missing or empty.
 */
public class VideoPlayerActivity extends BaseMvpActivity<ActivityView> {
    public static final int INITIAL_INDEX = 0;
    public TitleBar titleBar;
    public View bottomView;
    public p0_2 player;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Runs on API 28 and above only. The adjusted params are written back with setAttributes
        // so the window applies them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            t_2.c(lp);
            getWindow().setAttributes(lp);
        }
        String videoPath = getIntent().getStringExtra("vpa:path");
        // Returning before any player setup leaves player null, so onDestroy skips its release
        // block.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setLeftButtonClickListener(v -> finish());
        // Alpha 0x7F (127 of 255) gives a roughly half-transparent black title bar over the video.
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

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 5: seek within the current media item
                player.E(5, seekBar.getProgress());
            }
        });

        ImageView playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(v -> {
            if (player.Y()) {
                player.V(false);
            } else {
                player.V(true);
            }
        });
        ImageView replayButton = findViewById(R.id.iv_replay);
        // Replay rewinds to 0 before resuming, because the end-state listener pauses playback.
        replayButton.setOnClickListener(v -> {
            player.E(5, 0L);
            player.V(true);
        });
        TextView durationText = findViewById(R.id.tv_progress_duration);

        // Builds the player with a default load control and track selector.
        u_2 builder = new u_2(this);
        w1.i_2 loadControl = new w1.i_2();
        s1.a_2.d(!builder.t);
        builder.f = new w1.n_2(loadControl);
        e2.l_2 trackSelector = new e2.l_2(this);
        s1.a_2.d(!builder.t);
        builder.e = new w1.q_2(trackSelector);
        s1.a_2.d(!builder.t);
        builder.t = true;
        player = new p0_2(builder);

        // Creates a progressive media source for the video file.
        Uri uri = Uri.parse(videoPath);
        u1.m_2.b_2 dataSourceFactory = new u1.m_2.b_2();
        i2.j_2 extractorsFactory = new i2.j_2();
        z_2 progressiveParserFactory = new z_2(extractorsFactory, 1);
        Object drmLock = new Object();
        f2.h_2 loadErrorPolicy = new f2.h_2();
        androidx.media3.common.j_2.b_2.a_2 clippingBuilder = new androidx.media3.common.j_2.b_2.a_2();
        androidx.media3.common.j_2.d_2.a_2 drmBuilder = new androidx.media3.common.j_2.d_2.a_2();
        List<StreamKey> streamKeys = Collections.emptyList();
        m0_2 subtitles = m0_2.g;
        androidx.media3.common.j_2.g_2 requestMetadata = androidx.media3.common.j_2.g_2.d;
        s1.a_2.d(drmBuilder.b == null || drmBuilder.a != null);
        androidx.media3.common.j_2.f_2 localConfiguration;
        if (uri != null) {
            localConfiguration = new androidx.media3.common.j_2.f_2(uri, null,
                    drmBuilder.a != null ? new androidx.media3.common.j_2.d_2(drmBuilder) : null, null, streamKeys,
                    null, subtitles, null);
        } else {
            localConfiguration = null;
        }
        // -9223372036854775807L equals Long.MIN_VALUE + 1, and -3.4028235E38F equals
        // -Float.MAX_VALUE.
        androidx.media3.common.j_2 mediaItem = new androidx.media3.common.j_2("",
                new androidx.media3.common.j_2.c_2(clippingBuilder), localConfiguration,
                new androidx.media3.common.j_2.e_2(-9223372036854775807L, -9223372036854775807L,
                        -9223372036854775807L, -3.4028235E38F, -3.4028235E38F),
                androidx.media3.common.k_2.K, requestMetadata);
        // getClass() throws NullPointerException when localConfiguration is null, so a null uri
        // stops here.
        localConfiguration.getClass();
        Object tag = localConfiguration.j;
        localConfiguration.getClass();
        androidx.media3.common.j_2.d_2 drmConfiguration = localConfiguration.d;
        z1.j_2 drmSessionManager;
        // The DRM branch runs only when a DRM configuration exists and f0_2.a is at least 18.
        // Otherwise the shared z1.j_2.a instance is used.
        if (drmConfiguration != null && f0_2.a >= 18) {
            synchronized (drmLock) {
                z1.b_2 manager;
                if (!f0_2.a(drmConfiguration, null)) {
                    manager = z1.e_2.a(drmConfiguration);
                } else {
                    manager = null;
                }
                // Throws NullPointerException if no manager was created, so a null manager never
                // reaches the media source.
                manager.getClass();
                drmSessionManager = manager;
            }
        } else {
            drmSessionManager = z1.j_2.a;
        }
        // 1048576 is 2^20, that is 1 MiB.
        c2.w_2 mediaSource = new c2.w_2(mediaItem, dataSourceFactory, progressiveParserFactory, drmSessionManager,
                loadErrorPolicy, 1048576);

        // Replaces the player's playlist with the single media source.
        p0_2 exoPlayer = player;
        exoPlayer.b0();
        List mediaSources = Collections.singletonList(mediaSource);
        exoPlayer.b0();
        exoPlayer.b0();
        exoPlayer.M(exoPlayer.g0);
        exoPlayer.getCurrentPosition();
        exoPlayer.G++;
        ArrayList holders = exoPlayer.o;
        if (!holders.isEmpty()) {
            int size = holders.size();
            // Removing from the last index backwards keeps the remaining indices valid while
            // elements are removed.
            for (int i = size - 1; i >= 0; i--) {
                holders.remove(i);
            }
            // L shrinks by the same count as holders, so both keep the same length.
            exoPlayer.L = exoPlayer.L.cloneAndRemove(size);
        }
        ArrayList holderList = new ArrayList<>();
        for (int i = 0; i < mediaSources.size(); i++) {
            c2.n_2 source = (c2.n_2) mediaSources.get(i);
            boolean useLazyPreparation = exoPlayer.p;
            r1_2.c_2 holder = new r1_2.c_2(source, useLazyPreparation);
            holderList.add(holder);
            Object uid = holder.b;
            c2.k_2.a_2 timeline = holder.a.o;
            holders.add(i, new p0_2.d_2(timeline, uid));
        }
        // L then grows by the number of new holders (one here), matching holders again.
        exoPlayer.L = exoPlayer.L.a(holderList.size());
        v1_2 playlist = new v1_2(holders, exoPlayer.L);
        boolean emptyPlaylist = playlist.r();
        int windowCount = playlist.k;
        if (!emptyPlaylist && -1 >= windowCount) {
            throw new s_2();
        }
        int startIndex = playlist.b(exoPlayer.F);
        s1_2 playbackInfo = exoPlayer.P(exoPlayer.g0, playlist,
                exoPlayer.Q(playlist, startIndex, -9223372036854775807L));
        int playbackState = playbackInfo.e;
        // When a start index exists and the state is not 1, the state becomes 2 if the index is
        // inside a non-empty playlist, and 4 otherwise. With one item and startIndex 0, that gives
        // 2.
        if (startIndex != -1 && playbackState != 1) {
            if (!playlist.r() && startIndex < windowCount) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        s1_2 newPlaybackInfo = playbackInfo.g(playbackState);
        long startPositionUs = f0_2.B(-9223372036854775807L);
        b0_2 shuffleOrder = exoPlayer.L;
        v0_2 internalPlayer = exoPlayer.k;
        internalPlayer.getClass();
        v0_2.a_2 update = new v0_2.a_2(holderList, shuffleOrder, startIndex, startPositionUs);
        // Message 17 hands the internal player the same holders and shuffle order L that the
        // public state uses.
        internalPlayer.j.obtainMessage(17, update).b();
        exoPlayer.Z(newPlaybackInfo, 0, 1,
                !exoPlayer.g0.b.a.equals(newPlaybackInfo.b.a) && !exoPlayer.g0.a.r(), 4,
                exoPlayer.L(newPlaybackInfo), -1, false);

        p0_2 listenerTarget = player;
        // The play icon follows isPlaying. The replay button is hidden when playback starts and
        // shown only in the ended state.
        androidx.media3.common.o_2.c_2 listener = new androidx.media3.common.o_2.c_2() {
            @Override
            public void O(int reason, boolean isPlaying) {
                int resId = isPlaying ? R.drawable.ic_vector_video_pause : R.drawable.ic_vector_video_play;
                playButton.setImageResource(resId);
                if (isPlaying) {
                    replayButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void v(int playbackState) {
                // 4: ended, 3: ready
                if (playbackState == 4) {
                    player.V(false);
                    replayButton.setVisibility(View.VISIBLE);
                } else if (playbackState == 3) {
                    // The max is set once the player is ready. The cast to int limits the bar to
                    // Integer.MAX_VALUE ms, about 24.8 days.
                    int max = (int) player.N();
                    seekBar.setMax(max);
                }
            }
        };
        listenerTarget.getClass();
        listenerTarget.l.a(listener);

        player.b();

        player.V(true);

        PlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        // Tapping the video shows or hides the title bar and bottom bar together, keyed on the
        // title bar's visibility.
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
        // truncates to whole seconds, so 65400 ms is shown as 65 s.
        playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String text = String.format("%s/%s",
                        Formatter.formatDuration(player.getCurrentPosition() / 1000),
                        Formatter.formatDuration(player.N() / 1000)
                );
                durationText.setText(text);
                int progress = (int) player.getCurrentPosition();
                seekBar.setProgress(progress);
                playerView.postDelayed(this, 300);
            }
        }, 300);

        // Lays content out behind the system bars, and keeps immersive mode sticky after the user
        // swipes the bars in.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public final void onDestroy() {
        // player is null when onCreate returned early, and then no release steps run.
        p0_2 exoPlayer = player;
        if (exoPlayer != null) {
            // Releases the player.
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(exoPlayer))).append(" [AndroidXMedia3/1.1.0] [")
                    .append(f0_2.e).append("] [");
            HashSet<String> registeredModules = x_2.a;
            String registeredModulesText;
            synchronized (x_2.class) {
                registeredModulesText = x_2.b;
            }
            s1.q_2.e("ExoPlayerImpl", builder.append(registeredModulesText).append("]").toString());
            exoPlayer.b0();
            if (f0_2.a < 21) {
                AudioTrack audioTrack = exoPlayer.O;
                if (audioTrack != null) {
                    audioTrack.release();
                    exoPlayer.O = null;
                }
            }
            exoPlayer.z.a();
            exoPlayer.B.getClass();
            exoPlayer.C.getClass();
            w1.d_2 audioFocusManager = exoPlayer.A;
            audioFocusManager.c = null;
            audioFocusManager.a();
            v0_2 internalPlayer = exoPlayer.k;
            release:
            {
                boolean released;
                synchronized (internalPlayer) {
                    // Skips message 7 when B is already true or the playback thread is no longer
                    // alive.
                    if (internalPlayer.B || !internalPlayer.l.getThread().isAlive()) {
                        break release;
                    }
                    internalPlayer.j.sendEmptyMessage(7);
                    internalPlayer.f0(new w1.o_2(internalPlayer, 1), internalPlayer.x);
                    released = internalPlayer.B;
                }
                // If B is still false after message 7, listeners receive event 10 carrying
                // c0_2(1).
                if (!released) {
                    exoPlayer.l.e(10, new c0_2(1));
                }
            }
            exoPlayer.l.d();
            exoPlayer.i.b();
            exoPlayer.t.e(exoPlayer.r);
            s1_2 playbackInfo = exoPlayer.g0;
            // When o is set, g0 is replaced by a() before it is moved to state 1.
            if (playbackInfo.o) {
                exoPlayer.g0 = playbackInfo.a();
            }
            s1_2 idlePlaybackInfo = exoPlayer.g0.g(1);
            exoPlayer.g0 = idlePlaybackInfo;
            s1_2 resetPlaybackInfo = idlePlaybackInfo.b(idlePlaybackInfo.b);
            exoPlayer.g0 = resetPlaybackInfo;
            resetPlaybackInfo.p = resetPlaybackInfo.r;
            exoPlayer.g0.q = 0L;
            exoPlayer.r.release();
            exoPlayer.h.d();
            exoPlayer.S();
            // Surface is released and nulled so it is not released a second time.
            Surface surface = exoPlayer.Q;
            if (surface != null) {
                surface.release();
                exoPlayer.Q = null;
            }
            exoPlayer.b0 = r1.b_2.c;
        }
        super.onDestroy();
    }
}
