/*
 * Exercises the video compression feature through its activities and service under Robolectric. An
 * in-memory ContentProvider registered as "media" answers video queries from the rows list.
 * video() writes a file of zeros, adds its row and, when asked, registers an H.264 track with
 * ShadowMediaExtractor so the codecs have samples to read. Tests cover the grid reached through
 * FeatureRouter, cleanup of leftover outputs listed in the "video_compress" preferences, per-level
 * size estimates in the preview, and thumbnail navigation. They also cover compressing,
 * cancelling, Save and Replace. waitFor is the shared way to let background threads and delayed
 * main-thread posts finish.
 */
package ora.lib.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.main.FeatureRouter;
import app.video.CompressRecordDao;
import app.video.VideoCompressDatabase;
import app.video.model.CompressRecord;
import battery.clean.master.antivirus.ora.R;
import commonutil.AppContext;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.service.VideoCompressService;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.videocompress.ui.view.VideoCompressProgressView;

/** "video_compress": the video grid from MediaStore and the records, the level estimate, compressing and Save. */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressFlowTest {
    private Application app;
    /**
     * Each row follows the cursor's column order: id, file path, size in bytes, date_added,
     * duration in ms, width, height.
     */
    private final List<Object[]> rows = new ArrayList<>();

    /** MediaStore's video table as the device would answer it. */
    private final ContentProvider media = new ContentProvider() {
        public boolean onCreate() { return true; }
        // Ignores projection, selection text and sort. With selection args it returns only rows
        // whose id equals args[0]; otherwise it returns every row, in the order they were added.
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_size", "date_added", "duration", "width", "height"});
            for (Object[] row : rows) {
                // row[0] holds the id as a String, so a lookup for "2" matches only the second
                // video.
                if (args == null || args[0].equals(row[0])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        // Writes do nothing, so nothing the code under test inserts, deletes or updates changes
        // what later queries return.
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so a new database is opened for this test's Application instead of one held from
        // an earlier test.
        VideoCompressDatabase.instance = null;
        ShadowEnvironment.addExternalDir("sdcard");
        // Grants the all-files-access app op to this app's uid and package.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Routes content queries with the "media" authority, which MediaStore URIs use, to the
        // provider above.
        ShadowContentResolver.registerProviderInternal("media", media);
    }

    /**
     * Creates clip<id>.mp4 in the app's external files directory, holding that many zero bytes,
     * and adds its row (8000 ms, 1280 x 720). With frames > 0 it also registers an avc track
     * lasting 8_000_000 µs, matching the row's 8000 ms, with frames × 512 bytes of sample data.
     * With 0, the file has no track, so only list and preview code can use it.
     */
    private File video(String id, int bytes, int frames) throws Exception {
        File file = new File(app.getExternalFilesDir(null), "clip" + id + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        rows.add(new Object[]{id, file.getAbsolutePath(), (long) bytes, 1700000000L, 8000L, 1280, 720});
        if (frames > 0) {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
            format.setLong(MediaFormat.KEY_DURATION, 8_000_000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, new byte[frames * 512]);
        }
        return file;
    }

    /**
     * Polls up to 600 rounds. Each round sleeps 10 ms of real time for background threads and
     * advances the main looper by 100 ms, so delayed posts run too. The final assertion makes a
     * timeout fail the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void gridShowsTheVideosWithSizesAndRecordsAndNextPassesThePicks() throws Exception {
        File big = video("1", 9000, 0);
        video("2", 3000, 0);
        // A record whose path is the 9000-byte video marks that video; the record's other values
        // are not checked here.
        new CompressRecordDao(app).insert(new CompressRecord(big.getAbsolutePath(), 9000, "/old.mp4", 20000, 1L));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing from a plain activity records the started intent, which is then used to build
        // the grid with the intent the router produced.
        FeatureRouter.routeFeature(home, "video_compress", null);
        VideoCompressMainActivity grid = Robolectric.buildActivity(VideoCompressMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // Waits for both items and for position 1's holder, since a holder exists only once the
        // RecyclerView has laid out that row.
        waitFor(() -> grid.videoListView.getAdapter().getItemCount() == 2 && grid.videoListView.findViewHolderForAdapterPosition(1) != null);
        VideoCompressMainActivity.VideoViewHolder first = (VideoCompressMainActivity.VideoViewHolder) grid.videoListView.findViewHolderForAdapterPosition(0);
        VideoCompressMainActivity.VideoViewHolder second = (VideoCompressMainActivity.VideoViewHolder) grid.videoListView.findViewHolderForAdapterPosition(1);
        assertEquals(AppContext.formatSize(9000), first.sizeText.getText().toString());
        assertEquals(AppContext.formatSize(3000), second.sizeText.getText().toString());
        // Only the video with a record shows the compressed flag.
        assertEquals(android.view.View.VISIBLE, first.compressedFlagView.getVisibility());
        assertEquals(android.view.View.GONE, second.compressedFlagView.getVisibility());
        // Next stays disabled until a video is selected.
        assertFalse(grid.nextButton.isEnabled());

        second.selectView.performClick();
        assertTrue(grid.nextButton.isEnabled());
        grid.nextButton.performClick();
        Intent preview = shadowOf(grid).getNextStartedActivity();
        assertEquals(VideoCompressPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The picks travel as a serializable List of VideoInfo under "vlpa:video_list"; only the
        // selected video "2" is expected first.
        List<?> picked = (List<?>) preview.getSerializableExtra("vlpa:video_list");
        assertEquals("2", ((VideoInfo) picked.get(0)).id);
    }

    @Test
    public void openingTheGridDeletesLeftoverCompressOutputs() throws Exception {
        File leftover = new File(app.getCacheDir(), "compress_left.mp4");
        assertTrue(leftover.createNewFile());
        // commit writes synchronously, so the activity finds the leftover path when it is created.
        app.getSharedPreferences("video_compress", 0).edit()
                .putStringSet("temp_path_set", java.util.Collections.singleton(leftover.getAbsolutePath())).commit();
        Robolectric.buildActivity(VideoCompressMainActivity.class).setup();
        waitFor(() -> !leftover.exists());
        // Expects the stored set to be emptied rather than removed, since a null set would make
        // this condition throw.
        waitFor(() -> app.getSharedPreferences("video_compress", 0).getStringSet("temp_path_set", null).isEmpty());
    }

    @Test
    public void previewEstimatesEachLevelFromTheVideo() throws Exception {
        video("1", 5_000_000, 0);
        video("2", 1_000_000, 0);
        ArrayList<VideoInfo> list = new ArrayList<>();
        // Each VideoInfo mirrors its row's values, except that the second video is given 480 x 360
        // and 4000 ms here.
        list.add(new VideoInfo("1", (String) rows.get(0)[1], 5_000_000, 1700000000000L, 8000L, 1280, 720));
        list.add(new VideoInfo("2", (String) rows.get(1)[1], 1_000_000, 1700000000000L, 4000L, 480, 360));
        VideoCompressPreviewActivity preview = Robolectric.buildActivity(VideoCompressPreviewActivity.class,
                new Intent(app, VideoCompressPreviewActivity.class).putExtra("vlpa:video_list", list)).setup().get();
        TextView after = preview.findViewById(R.id.tv_after_info);
        waitFor(() -> after.getText().length() > 0 && preview.recyclerView.getChildCount() == 2);
        // The starting estimate for 1280 x 720 over 8000 ms, in long arithmetic from left to
        // right: 921600 / 1024 = 900, × 8000 = 7,200,000, / 8 = 900,000 bytes.
        assertEquals(AppContext.formatSize(1280L * 720 / 1024 * 8000 / 8) + " 1280 x 720", after.getText().toString());
        assertEquals(0, preview.layoutManager.getCenterPosition());

        ((SeekBar) preview.findViewById(R.id.sb_compression_level)).setProgress(2);
        // SeekBar progress 2 maps to compressLevel 3, one above the progress.
        assertEquals(3, preview.compressLevel);
        // At level 3 the 1280 x 720 video shows 640 x 360: 230400 / 2 = 115200, / 1024 = 112 after
        // truncation, × 8000 = 896,000, / 8 = 112,000 bytes.
        assertEquals(AppContext.formatSize(640L * 360 / 2 / 1024 * 8000 / 8) + " 640 x 360", after.getText().toString());
        // The current video's info line keeps the original's 5,000,000-byte size and resolution.
        assertEquals(AppContext.formatSize(5_000_000) + " 1280 x 720", preview.videoInfoText.getText().toString());
        preview.findViewById(R.id.btn_compress).performClick();
        Intent compress = shadowOf(preview).getNextStartedActivity();
        assertEquals(VideoCompressingActivity.class.getName(), compress.getComponent().getClassName());
        // The chosen level is passed on as "vca:compress_level".
        assertEquals(3, compress.getIntExtra("vca:compress_level", 0));
    }

    @Test
    public void levelThreeEstimatesA4kVideoAtTheHalvedResolutionItShows() throws Exception {
        video("1", 5_000_000, 0);
        ArrayList<VideoInfo> list = new ArrayList<>();
        list.add(new VideoInfo("1", (String) rows.get(0)[1], 5_000_000, 1700000000000L, 8000L, 3840, 2160));
        VideoCompressPreviewActivity preview = Robolectric.buildActivity(VideoCompressPreviewActivity.class,
                new Intent(app, VideoCompressPreviewActivity.class).putExtra("vlpa:video_list", list)).setup().get();
        TextView after = preview.findViewById(R.id.tv_after_info);
        waitFor(() -> after.getText().length() > 0);

        // Level 3 halves 3840 x 2160 once, and the size estimate is for that same 1920 x 1080.
        ((SeekBar) preview.findViewById(R.id.sb_compression_level)).setProgress(2);
        // 1920 × 1080 = 2,073,600, / 2 = 1,036,800, / 1024 = 1012 after truncation, × 8000 =
        // 8,096,000, / 8 = 1,012,000 bytes.
        assertEquals(AppContext.formatSize(1920L * 1080 / 2 / 1024 * 8000 / 8) + " 1920 x 1080", after.getText().toString());
    }

    @Test
    public void tappingAThumbnailCentresItAndShowsThatVideo() throws Exception {
        ArrayList<VideoInfo> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            video(String.valueOf(i), i * 1000, 0);
            list.add(new VideoInfo(String.valueOf(i), (String) rows.get(i - 1)[1], i * 1000, 1700000000000L, 8000L, 1280, 720));
        }
        VideoCompressPreviewActivity preview = Robolectric.buildActivity(VideoCompressPreviewActivity.class,
                new Intent(app, VideoCompressPreviewActivity.class).putExtra("vlpa:video_list", list)).setup().get();
        waitFor(() -> preview.recyclerView.getChildCount() == 3);
        // Positions 2, 0, 1 move right and then left, so centring is checked in both directions.
        for (int position : new int[]{2, 0, 1}) {
            preview.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Scroll state 0 is RecyclerView's idle state, so this waits for the scroll to settle
            // and for the shown position to follow it.
            waitFor(() -> preview.recyclerView.getScrollState() == 0 && preview.shownPosition == position);
            // The title counts from 1, so position 2 reads "Preview 3/3"; each video's size is
            // (position + 1) × 1000 bytes.
            assertEquals("Preview " + (position + 1) + "/3", preview.titleBar.title.toString());
            assertEquals(AppContext.formatSize((position + 1) * 1000) + " 1280 x 720", preview.videoInfoText.getText().toString());
        }
    }

    private VideoCompressingActivity compressAll() throws Exception {
        // One config serves as both decoder and encoder: 4096-byte buffers, each output a copy of
        // its input, so frames pass through unchanged.
        ShadowMediaCodec.CodecConfig copy = new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder("video/avc", copy);
        ShadowMediaCodec.addEncoder("video/avc", copy);
        File original = video("7", 200_000, 8);
        VideoCompressService service = Robolectric.buildService(VideoCompressService.class).create().get();
        // Binding the app to this instance's binder lets the activity's bindService reach the
        // service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoCompressService.class), service.onBind(null));
        ArrayList<String> ids = new ArrayList<>();
        ids.add("7");
        VideoCompressingActivity compressing = Robolectric.buildActivity(VideoCompressingActivity.class,
                new Intent(app, VideoCompressingActivity.class).putExtra("vca:video_list", ids).putExtra("vca:compress_level", 2)).setup().get();
        // resultsById fills once a video's compression finishes; the tests below read its keys as
        // original paths.
        waitFor(() -> !compressing.resultsById.isEmpty());
        return compressing;
    }

    @Test
    public void cancellingDropsThePartialOutputWithoutAnUndeliverableErrorAndShowsTheResults() throws Exception {
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        // Collects errors RxJava cannot deliver to a subscriber. The finally block restores the
        // default handler so later tests are unaffected.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            VideoCompressService service = Robolectric.buildService(VideoCompressService.class).create().get();
            // The decoder holds the first frame until the compression is cancelled.
            ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
                // Blocks the decoder, checking every 5 ms, so the first output is still being
                // written when cancel is pressed.
                while (!service.compressor.cancelled) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException ignored) {
                    }
                }
                out.put(in);
            }));
            ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
            video("8", 200_000, 8);
            video("9", 200_000, 8);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoCompressService.class), service.onBind(null));
            VideoCompressingActivity compressing = Robolectric.buildActivity(VideoCompressingActivity.class,
                    new Intent(app, VideoCompressingActivity.class).putExtra("vca:video_list", new ArrayList<>(Arrays.asList("8", "9")))).setup().get();
            // The temp path set appears once an output is under way; its first entry is taken as
            // the partial file.
            waitFor(() -> app.getSharedPreferences("video_compress", 0).getStringSet("temp_path_set", null) != null);
            File partial = new File(app.getSharedPreferences("video_compress", 0).getStringSet("temp_path_set", null).iterator().next());
            waitFor(partial::exists);

            // Back press opens progressDialog, and its positive button is then pressed.
            compressing.getOnBackPressedDispatcher().onBackPressed();
            compressing.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The partial file must be gone and the summary visible before the error, result and
            // flag checks run.
            waitFor(() -> !partial.exists() && compressing.resultSummaryView.getVisibility() == View.VISIBLE);
            assertTrue(undelivered.isEmpty());
            assertTrue(compressing.resultsById.isEmpty());
            assertEquals(2, compressing.resultAdapter.getItemCount());
            // Keep-screen-on must be cleared from the window once compressing has stopped.
            assertEquals(0, compressing.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void compressingReportsProgressAndSaveKeepsTheFileAndARecord() throws Exception {
        VideoCompressingActivity compressing = compressAll();
        // The only key is the original file's path.
        File original = new File(compressing.resultsById.keySet().iterator().next().toString());
        assertEquals("1/1", compressing.countText.getText().toString());
        compression.VideoCompressOptions result = (compression.VideoCompressOptions) compressing.resultsById.get(original.getAbsolutePath());
        assertTrue(result.success);
        // The progress view's frame progress reaches 1.0 after the only video.
        assertEquals(1F, ((VideoCompressProgressView) compressing.progressViews.get(0)).frameView.progress, 0.01F);
        // compressedSize must equal the bytes actually written to the temporary output.
        assertEquals(new File(result.outputPath).length(), result.compressedSize);
        waitFor(() -> compressing.saveButton.isEnabled());

        compressing.saveButton.performClick();
        // The toast comes after the record is written.
        waitFor(() -> !new File(result.outputPath).exists() && ShadowToast.getLatestToast() != null);
        // Save writes a copy named with the clip7_compressed_ prefix beside the original; exactly
        // one such file must exist, and the original must stay.
        File[] saved = original.getParentFile().listFiles((dir, name) -> name.startsWith("clip7_compressed_"));
        assertEquals(1, saved.length);
        assertEquals(result.compressedSize, saved[0].length());
        assertTrue(original.isFile());
        // The record points from the saved copy back to the original.
        try (Cursor cursor = new CompressRecordDao(app).dbHelper.getReadableDatabase()
                .rawQuery("SELECT compressed_path, original_path FROM video_compressed_record", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(saved[0].getAbsolutePath(), cursor.getString(0));
            assertEquals(original.getAbsolutePath(), cursor.getString(1));
        }
    }

    @Test
    public void replaceWritesTheCompressedVideoOverTheOriginal() throws Exception {
        VideoCompressingActivity compressing = compressAll();
        File original = new File(compressing.resultsById.keySet().iterator().next().toString());
        compression.VideoCompressOptions result = (compression.VideoCompressOptions) compressing.resultsById.get(original.getAbsolutePath());
        waitFor(() -> compressing.replaceButton.isEnabled());

        // Replace puts the output over the original, so the original's length becomes
        // compressedSize and both record paths are the original's.
        compressing.replaceButton.performClick();
        // The toast comes after the record is written.
        waitFor(() -> !new File(result.outputPath).exists() && ShadowToast.getLatestToast() != null);
        assertEquals(result.compressedSize, original.length());
        try (Cursor cursor = new CompressRecordDao(app).dbHelper.getReadableDatabase()
                .rawQuery("SELECT compressed_path, original_path FROM video_compressed_record", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(original.getAbsolutePath(), cursor.getString(0));
            assertEquals(original.getAbsolutePath(), cursor.getString(1));
        }
    }
}
