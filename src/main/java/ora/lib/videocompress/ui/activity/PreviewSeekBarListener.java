/*
 * Seek-bar listener for the preview screen that maps each progress step through valueMap to a
 * compression level and stores it on the activity. It hides the given view when the level is 2 and
 * then refreshes the estimated info for the video currently shown.
 */
package ora.lib.videocompress.ui.activity;

import android.view.View;
import android.widget.SeekBar;

import ora.lib.videocompress.model.VideoInfo;

public final class PreviewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int[] valueMap;
    public final VideoCompressPreviewActivity activity;
    public final View view;

    public PreviewSeekBarListener(VideoCompressPreviewActivity activity, int[] valueMap, View view) {
        this.activity = activity;
        this.valueMap = valueMap;
        this.view = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress indexes valueMap directly, so the seek bar's max must be less than
        // valueMap.length or this throws ArrayIndexOutOfBoundsException.
        int level = this.valueMap[progress];
        activity.compressLevel = level;
        // 8 is View.GONE and 0 is View.VISIBLE.
        int visibility = level == 2 ? 8 : 0;
        view.setVisibility(visibility);
        // Refreshes the info for the video the header shows, using the newly chosen level.
        activity.showEstimatedInfo((VideoInfo) activity.videoList.get(activity.shownPosition));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
