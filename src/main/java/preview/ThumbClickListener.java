/*
 * Opens the video player when a thumbnail is clicked, passing one file path under the vpa:path
 * extra. The listener carries a code and acts only when it is 1; any other code makes the click do
 * nothing.
 */
package preview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import compression.VideoCompressOptions;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

/** Merged click listener (options, video, code); case 1: plays the compressed output, or the original when there is none. */
public final class ThumbClickListener implements View.OnClickListener {
    public final VideoCompressOptions options;
    public final VideoInfo video;
    public final int code;

    public ThumbClickListener(VideoCompressOptions options, VideoInfo video, int code) {
        this.options = options;
        this.video = video;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 1) {
            Context context = view.getContext();
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            // The output counts only when options exist, report success and hold a path; null
            // options therefore fall back to the original video's data path.
            boolean compressed = options != null && options.success && options.outputPath != null;
            intent.putExtra("vpa:path", compressed ? options.outputPath : video.data);
            context.startActivity(intent);
        }
    }
}
