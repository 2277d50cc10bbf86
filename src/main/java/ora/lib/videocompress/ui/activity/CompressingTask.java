/*
 * Runnable posted for the compressing activity that does one of two things, chosen by mode. Mode 0
 * shows the result. Any other value submits a new copy of videoList to the result adapter and
 * slides the bottom view back to translationY 0 over 300 ms.
 */
package ora.lib.videocompress.ui.activity;

import battery.clean.master.antivirus.ora.R;

import java.util.ArrayList;

public final class CompressingTask implements Runnable {
    public final VideoCompressingActivity activity;
    public final int mode;

    public CompressingTask(VideoCompressingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int defaultValue = VideoCompressingActivity.defaultValue;
                this.activity.showResult();
                break;
            default:
                this.activity.resultAdapter.submitList(new ArrayList<>(this.activity.videoList));
                this.activity.findViewById(R.id.v_bottom).animate().translationY(0f).setDuration(300L);
        }
    }
}
