package dialogs;

import android.content.DialogInterface;

import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/** Merged dialog button listener (target, code); 1: "Yes" on the video compressing screen's cancel dialog stops every running compression and shows the results. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int code;

    public DialogClickListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoCompressingActivity activity = (VideoCompressingActivity) target;
        activity.presenterDelegate.getPresenter().showEmptyView();
        // Goes on to the results as a finished run does; the videos not compressed show so.
        activity.onCompressFinished();
    }
}
