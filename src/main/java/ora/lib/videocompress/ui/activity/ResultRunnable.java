/*
 * Runnable whose behaviour depends on which constructor built it: type 0 for a
 * VideoCompressingActivity and type 1 for a VideoCompressingPresenter. The target and data fields
 * are typed Object and are cast in run according to type, so they must match the constructor that
 * set type. Type 0 either asks whether to discard the compress result or finishes with RESULT_OK.
 * Type 1 reports the list size and the flag to the presenter's view.
 */
package ora.lib.videocompress.ui.activity;

import android.app.Activity;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import java.text.SimpleDateFormat;
import java.util.List;

import video.compress.view.VideoCompressSettingsView;

import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter;

import app.listeners.DialogConfirmListener;

public final class ResultRunnable implements Runnable {
    /**
     * Set to 0 by the activity constructor and to 1 by the presenter one; run treats every value
     * other than 0 as the presenter case.
     */
    public final int type;
    public final Object target;
    public final boolean flag;
    public final Object data;

    public ResultRunnable(VideoCompressingActivity target, boolean flag, Boolean data) {
        this.type = 0;
        this.target = target;
        this.flag = flag;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                Boolean compressSuccess = (Boolean) data;
                int defaultValue = VideoCompressingActivity.defaultValue;
                // When the flag is set, the user must confirm in a dialog: Yes hands the activity
                // and the success value to DialogConfirmListener, and No passes a null listener,
                // so the dialog only closes.
                if (flag) {
                    activity.getClass();
                    ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
                    builder.setMessage(R.string.discard_compress_result_hint);
                    builder.setPositiveButton(R.string.yes,
                            new DialogConfirmListener(1, activity, compressSuccess));
                    builder.setNegativeButton(R.string.no, null);
                    builder.create().show();
                } else {
                    // Without the flag, the activity ends at once and reports RESULT_OK to its
                    // caller, whatever the success value.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;
            }
            default: {
                VideoCompressingPresenter presenter = (VideoCompressingPresenter) target;
                List selectedList = (List) data;
                SimpleDateFormat dateFormat = VideoCompressingPresenter.DATE_FORMAT;
                VideoCompressSettingsView view = presenter.view;
                // The presenter's view may be null, and then nothing is reported.
                if (view != null) {
                    view.showSaveResult(selectedList.size(), flag);
                }
                break;
            }
        }
    }

    public ResultRunnable(VideoCompressingPresenter presenter, List videoList, boolean selectAll) {
        this.type = 1;
        this.target = presenter;
        this.data = videoList;
        this.flag = selectAll;
    }
}
