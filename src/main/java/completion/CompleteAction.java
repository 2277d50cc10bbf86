/*
 * Runs when a video compression finishes: it checks the output file, reads the video's displayed
 * size from the file's metadata, and sends the result to the client's Messenger as one message
 * with what 5. The options object is filled in place, so after run its success, size, width and
 * height describe the output.
 */
package completion;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;

import compression.VideoCompressOptions;
import io.reactivex.rxjava3.functions.Action;

/** On a finished compression: fills the options from the output file and replies what 5 to the client. */
public final class CompleteAction implements Action {
    public final VideoCompressOptions options;
    public final String outputPath;
    public final String inputPath;
    public final Context context;
    public final Messenger replyTo;

    public CompleteAction(VideoCompressOptions options, String outputPath, String inputPath, Context context, Messenger replyTo) {
        this.options = options;
        this.outputPath = outputPath;
        this.inputPath = inputPath;
        this.context = context;
        this.replyTo = replyTo;
    }

    @Override
    public final void run() {
        File output = new File(outputPath);
        // A missing or empty file counts as failure; length() is 0 for a missing file, so
        // compressedSize is 0 as well.
        options.success = output.exists() && output.length() > 0;
        options.compressedSize = output.length();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(outputPath);
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // A rotation of 90 or 270 degrees means the frames are stored sideways, so width and
            // height are swapped to give the size as shown. For example, 1920x1080 with rotation
            // 90 is reported as 1080x1920.
            boolean rotated = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) % 180 == 90;
            options.width = rotated ? height : width;
            options.height = rotated ? width : height;
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        send(replyTo, options, outputPath);
    }

    private static int parse(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** what 5 carries the result: "compress_success", "compressed_size", "width", "height", "output_path", "error_message". */
    public static void send(Messenger replyTo, VideoCompressOptions options, String outputPath) {
        Message msg = Message.obtain(null, 5);
        Bundle data = new Bundle();
        data.putBoolean("compress_success", options.success);
        data.putLong("compressed_size", options.compressedSize);
        data.putInt("width", options.width);
        data.putInt("height", options.height);
        data.putString("output_path", outputPath);
        data.putString("error_message", options.errorMessage);
        msg.setData(data);
        try {
            // A client that has gone away makes send throw RemoteException, which is dropped with
            // no retry.
            replyTo.send(msg);
        } catch (RemoteException ignored) {
        }
    }
}
