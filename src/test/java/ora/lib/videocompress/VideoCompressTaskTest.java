/*
 * Runs CompressTask through an RxJava Observable and checks the success and failure outcomes.
 * Progress values go to a list, while ErrorConsumer and CompleteAction fill a VideoCompressOptions
 * and send a reply through the Messenger. The main-looper Handler keeps the data of replies whose
 * what is 5. fakeVideo makes a file whose samples come from ShadowMediaExtractor. The first test
 * copies frames through pass-through codecs; the second gives the file only an audio track.
 */
package ora.lib.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import completion.CompleteAction;
import compression.VideoCompressOptions;
import compressor.CompressTask;
import compressor.VideoCompressor;
import failure.ErrorConsumer;
import io.reactivex.rxjava3.core.Observable;

/** The compress task as VideoCompressService runs it: decode, re-encode and mux a video file, then report the result. */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressTaskTest {
    private final List<Bundle> replies = new ArrayList<>();
    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 5 are kept; any other code is dropped, so replies counts
            // just these messages.
            if (msg.what == 5) {
                replies.add(msg.getData());
            }
        }
    });

    /**
     * The file holds 2048 zero bytes; the frames the decoder sees come from the registered track,
     * which lasts 1 s. Its 512 bytes per frame are filled with i cast to byte, so the samples are
     * not all zero.
     */
    private File fakeVideo(Context context, String name, int frames) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        if (frames > 0) {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
            format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
            byte[] samples = new byte[frames * 512];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (byte) i;
            }
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, samples);
        }
        return file;
    }

    private VideoCompressOptions run(Context context, File input, File output, List<Integer> progress) {
        VideoCompressOptions options = new VideoCompressOptions();
        // No subscribeOn is applied, so Observable.create calls the task on the test thread during
        // subscribe, and the assertions read options right after.
        Observable.create(new CompressTask(new VideoCompressor(context), input.getPath(), 3, output.getPath()))
                .subscribe(progress::add, new ErrorConsumer(output.getPath(), options, context, replyTo),
                        new CompleteAction(options, output.getPath(), input.getPath(), context, replyTo));
        // The reply is a Message to a main-looper Handler, so it is only handled after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return options;
    }

    @Test
    public void compressesAVideoFileAndReportsTheResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaCodec.CodecConfig copy = new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder("video/avc", copy);
        ShadowMediaCodec.addEncoder("video/avc", copy);
        File input = fakeVideo(context, "clip.mp4", 8);
        File output = new File(context.getCacheDir(), "clip_out.mp4");
        List<Integer> progress = new ArrayList<>();

        VideoCompressOptions options = run(context, input, output, progress);

        assertTrue(options.success);
        assertTrue(output.length() > 0);
        // The last progress value reported on success is 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).getBoolean("compress_success"));
        // The reported compressed_size must match the output file's length.
        assertEquals(output.length(), replies.get(0).getLong("compressed_size"));
    }

    @Test
    public void aFileWithoutVideoFailsAndLeavesNoOutput() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Created with no frames and then given only an audio track, so there is no video track to
        // compress.
        File input = fakeVideo(context, "empty.mp4", 0);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.getAbsolutePath()),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[16]);
        File output = new File(context.getCacheDir(), "empty_out.mp4");

        VideoCompressOptions options = run(context, input, output, new ArrayList<>());

        assertFalse(options.success);
        // On failure, no file may be left at the output path.
        assertFalse(output.exists());
        assertFalse(replies.get(0).getBoolean("compress_success"));
    }
}
