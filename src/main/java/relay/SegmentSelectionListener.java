package relay;

import android.view.View;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.networktraffic.ui.view.SegmentControl;

/** Merged listener (target, code); 14: picking a period in the traffic screen's segment control scans that period again. */
public final class SegmentSelectionListener implements SegmentControl.OnSegmentSelectedListener {
    public final Object target;
    public final int code;

    public SegmentSelectionListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onSegmentSelected(int index) {
        NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) target;
        activity.loadingProgressBar.setVisibility(View.VISIBLE);
        activity.segmentControl.setClickIsEnabled(false);
        activity.presenterHolder.get().startScan(index, 5122);
    }
}
