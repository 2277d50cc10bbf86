/*
 * Click handler for a video row that either toggles the row's selection at once or first asks the
 * user to confirm. Confirmation is asked only when needsConfirm is true, replacing is false and
 * the activity's compressAgainHintShown flag is still unset. The dialog's Yes button goes through
 * CompressConfirmClickListener to the same toggleSelection call, while Cancel only dismisses. The
 * activity is reached through the holder's itemView context, so that context must be a
 * VideoCompressMainActivity.
 */
package ora.lib.videocompress.ui.activity;

import android.view.View;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import license.upgrade.DialogDismissClickListener;

import ora.lib.videocompress.model.VideoInfo;

public final class CompressStartClickListener implements View.OnClickListener {

    public final VideoCompressMainActivity.VideoViewHolder activityHolder;

    public final boolean needsConfirm;

    public final boolean replacing;

    public final VideoInfo videoInfo;

    public final int position;

    public CompressStartClickListener(VideoCompressMainActivity.VideoViewHolder activityHolder, boolean needsConfirm, boolean replacing, VideoInfo videoInfo, int position) {
        this.activityHolder = activityHolder;
        this.needsConfirm = needsConfirm;
        this.replacing = replacing;
        this.videoInfo = videoInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        VideoCompressMainActivity.VideoViewHolder activityHolder = this.activityHolder;
        activityHolder.getClass();

        boolean needsConfirm = this.needsConfirm;
        VideoInfo videoInfo = this.videoInfo;
        int position = this.position;
        if (needsConfirm && !replacing) {
            VideoCompressMainActivity activity = (VideoCompressMainActivity) activityHolder.itemView.getContext();
            // The flag is set before the dialog is shown, so the hint appears at most once per
            // activity instance; later clicks fall through and toggle directly, even if the user
            // cancelled this dialog.
            if (!activity.compressAgainHintShown) {
                activity.compressAgainHintShown = true;
                ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
                builder.setMessage(R.string.video_compress_again_hint);
                builder.setNegativeButton(R.string.cancel, new DialogDismissClickListener(1));
                builder.setPositiveButton(R.string.yes, new CompressConfirmClickListener(activityHolder, videoInfo, position));
                builder.create().show();
                // Returning here leaves the toggle to the dialog's Yes button.
                return;
            }
        }
        // Reached when no confirmation is needed or the hint has already been shown once.
        activityHolder.toggleSelection(videoInfo, position);
    }
}
