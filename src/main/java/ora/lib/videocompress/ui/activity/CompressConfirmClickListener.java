/*
 * Positive-button handler for the compress-again dialog: when it is clicked, it toggles the
 * holder's selection for the stored video and list position, the same toggleSelection call
 * CompressStartClickListener makes directly when no confirmation is needed.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

import ora.lib.videocompress.model.VideoInfo;

public final class CompressConfirmClickListener implements DialogInterface.OnClickListener {

    public final VideoCompressMainActivity.VideoViewHolder holder;
    public final VideoInfo videoInfo;
    public final int position;

    public CompressConfirmClickListener(VideoCompressMainActivity.VideoViewHolder holder, VideoInfo videoInfo, int position) {
        this.holder = holder;
        this.videoInfo = videoInfo;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        holder.toggleSelection(videoInfo, position);
    }
}
