package callback;

import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

/** Merged list-commit callback (target, code); case 23: re-shows the preview's centred video after the list changed. */
public final class ListUpdateRunnable implements Runnable {
    public final Object target;
    public final int code;

    public ListUpdateRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 23) {
            VideoCompressPreviewActivity activity = (VideoCompressPreviewActivity) target;
            int position = Math.min(activity.layoutManager.getCenterPosition(), activity.videoList.size() - 1);
            if (position >= 0) {
                activity.showVideo(position);
            }
        }
    }
}
