/*
 * Serves as the RxJava error callback of a video compression. It deletes whatever was written to
 * outputPath, marks the options as failed with the error's message, and sends the result to
 * replyTo through CompleteAction.send.
 */
package failure;

import android.content.Context;
import android.os.Messenger;

import java.io.File;

import completion.CompleteAction;
import compression.VideoCompressOptions;
import io.reactivex.rxjava3.functions.Consumer;

/** On a failed compression: removes the partial output and replies the failure (what 5). */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final String outputPath;
    public final VideoCompressOptions options;
    public final Context context;
    public final Messenger replyTo;

    public ErrorConsumer(String outputPath, VideoCompressOptions options, Context context, Messenger replyTo) {
        this.outputPath = outputPath;
        this.options = options;
        this.context = context;
        this.replyTo = replyTo;
    }

    @Override
    public final void accept(Throwable error) {
        // The result of delete is ignored, so a missing output file is not an error.
        new File(outputPath).delete();
        options.success = false;
        // String.valueOf turns a null message into the text "null" rather than storing null.
        options.errorMessage = String.valueOf(error.getMessage());
        CompleteAction.send(replyTo, options, outputPath);
    }
}
