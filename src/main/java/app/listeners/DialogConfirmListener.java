package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/** Merged dialog button (code, target, data); case 1: discards the unsaved compress results and closes the screen with RESULT_OK. */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int code;
    public final Object target;
    public final Object data;

    public DialogConfirmListener(int code, Object target, Object data) {
        this.code = code;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 1) {
            VideoCompressingActivity activity = (VideoCompressingActivity) target;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
