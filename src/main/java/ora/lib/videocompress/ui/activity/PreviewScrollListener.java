/*
 * Scroll listener for the preview list: once scrolling stops (state 0 is RecyclerView's idle
 * state), it asks the layout manager for the centred position and shows that video, so the shown
 * video follows wherever a drag or fling settles.
 */
package ora.lib.videocompress.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class PreviewScrollListener extends RecyclerView.OnScrollListener {
    public final VideoCompressPreviewActivity activity;

    public PreviewScrollListener(VideoCompressPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView view, int scrollState) {
        if (scrollState == 0) {
            VideoCompressPreviewActivity activity = this.activity;
            int index = activity.layoutManager.getCenterPosition();
            activity.showVideo(index);
        }

    }
}
