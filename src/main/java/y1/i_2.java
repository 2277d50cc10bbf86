/*
 * Does work in run only for code 1, treating target as a VideoCompressingActivity. It hides the
 * thumbnails, count and stop button, shows the result summary, plays the done animation, and then
 * runs a CompressingTask with code 1 on the same activity.
 */
package y1;

import android.view.View;

import battery.clean.master.antivirus.ora.R;
import ora.lib.videocompress.ui.activity.CompressingTask;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/** Merged delayed task (code, target, flag); case 1: shows the compress result summary, then slides the result list in. */
public final class i_2 implements Runnable {
    public final int code;
    public final Object target;
    public final boolean flag;

    public i_2(int code, Object target, boolean flag) {
        this.code = code;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (code == 1) {
            VideoCompressingActivity activity = (VideoCompressingActivity) target;
            activity.findViewById(R.id.v_thumbs).setVisibility(View.GONE);
            activity.countText.setVisibility(View.GONE);
            activity.findViewById(R.id.tv_stop_compress).setVisibility(View.GONE);
            activity.resultSummaryView.setVisibility(View.VISIBLE);
            // flag true means success: the ok icon shows with text_compress_complete. false hides
            // the icon and shows the failed text.
            activity.okIcon.setVisibility(flag ? View.VISIBLE : View.GONE);
            activity.resultMessageText.setText(flag ? R.string.text_compress_complete : R.string.failed);
            activity.okayAnimView.playAnimation();
            new CompressingTask(activity, 1).run();
        }
    }
}
