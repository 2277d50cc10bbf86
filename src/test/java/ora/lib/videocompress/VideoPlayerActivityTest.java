/*
 * Checks that the video player screen loads the file path passed in its intent, starts playback,
 * and that its controls change the player. The first test writes a placeholder file and starts the
 * activity on it. It then reads the player state after clicks on play, replay and the player view.
 * The second test covers the case with no path at all.
 */
package ora.lib.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import battery.clean.master.antivirus.ora.R;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

/** The player screen opens the file it is given and its controls change the player's state. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Test
    public void opensTheVideoAndTheControlsDriveThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file lives in the app cache directory, so the test needs no storage permission. It
        // only has to exist on disk for the player to take its path.
        File video = new File(context.getCacheDir(), "movie.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Writes 1024 zero bytes, which no player can decode as a video.
            out.write(new byte[1024]);
        }
        // The activity reads the path from the "vpa:path" extra, so this key must match the one
        // the activity looks up.
        Intent intent = new Intent(context, VideoPlayerActivity.class).putExtra("vpa:path", video.getAbsolutePath());
        // setup() runs create, start and resume, so the player is built and loaded before the
        // assertions.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();

        // The player's current media item must point at exactly this absolute path.
        assertEquals(video.getAbsolutePath(), activity.player.getCurrentMediaItem().localConfiguration.uri.getPath());
        assertTrue(activity.player.getPlayWhenReady());
        // The file is no video: its duration stays unknown (C.TIME_UNSET) and reads as 0:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The label shows position and duration joined by a slash, both read as 0:00.
        assertEquals("0:00/0:00", ((TextView) activity.findViewById(R.id.tv_progress_duration)).getText().toString());

        // Clicking play while playing pauses the player, so playWhenReady turns false.
        activity.findViewById(R.id.iv_play).performClick();
        assertFalse(activity.player.getPlayWhenReady());
        // Replay resumes playback and seeks back to position 0.
        activity.findViewById(R.id.iv_replay).performClick();
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(0L, activity.player.getCurrentPosition());

        // One tap on the player view hides both the title bar and the bottom controls, and a
        // second tap shows them again.
        activity.findViewById(R.id.player_view).performClick();
        assertEquals(View.GONE, activity.titleBar.getVisibility());
        assertEquals(View.GONE, activity.bottomView.getVisibility());
        activity.findViewById(R.id.player_view).performClick();
        assertEquals(View.VISIBLE, activity.bottomView.getVisibility());

        // Runs the rest of the lifecycle so the activity's teardown happens inside the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void closesWithoutAPath() {
        // The intent carries no "vpa:path" extra.
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)).setup().get();
        // Without a path the activity finishes itself during setup.
        assertTrue(activity.isFinishing());
    }
}
