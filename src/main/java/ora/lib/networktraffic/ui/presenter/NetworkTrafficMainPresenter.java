/*
 * Runs a network traffic scan for a chosen day offset in the background and passes its result to
 * the attached view. The result is held back so the scan never appears to finish sooner than a
 * minimum time the caller gives. startScan records the start time and that minimum, builds the
 * task and wires scanListener to it. onScanCompleted either shows the result at once or posts it
 * on the main-thread handler. The shared scanning flag allows one scan at a time, and cancelScan
 * tears all of this down.
 */
package ora.lib.networktraffic.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import contract.TrafficMainPresenter;
import contract.TrafficMainView;

import logging.Logger2;
import core.TaskExecutor;

import java.util.List;

import model.TrafficItem;
import model.TrafficSummary;

import mvp.BasePresenter;

import view.BaseView;

import androidx.core.util.Pair;

import scan.NetworkTrafficScanTask;

public class NetworkTrafficMainPresenter extends BasePresenter implements TrafficMainPresenter {
    public static final Logger2 LOG = Logger2.create(NetworkTrafficMainPresenter.class);
    public NetworkTrafficScanTask scanTask;
    public Handler handler;
    public boolean scanning = false;
    public long startTimeMillis;
    public long minDelayMillis;

    public final NetworkTrafficScanTask.Listener scanListener = new NetworkTrafficScanTask.Listener() {
        @Override
        public final void onScanCompleted(Pair<List<TrafficItem>, TrafficSummary> result) {
            // A result arriving after the view has detached is dropped, and the scanning flag
            // is cleared.
            TrafficMainView view = (TrafficMainView) attachedView; if (view == null) {
                scanning = false;
                return;
            }

            // This is the time elapsed since startScan. Example: with a 2000 ms minimum, a scan of
            // 500 ms posts the result 1500 ms later, while a scan of 2500 ms shows it at once.
            long delayMillis = System.currentTimeMillis() - startTimeMillis;

            if (delayMillis < minDelayMillis) {
                // Holds the result back until the minimum scan time has passed.
                handler.postDelayed(() -> {
                    view.showScanComplete(result);
                    scanning = false;
                }, minDelayMillis - delayMillis);
            } else {
                view.showScanComplete(result);
                scanning = false;
            }
        }
    };

    @Override
    public final void onViewAttached(BaseView v) {
        // Held-back results are posted on this main-looper handler, and cancelScan clears it.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void startScan(int dayOffset, long minDelayMillis) {
        TrafficMainView view = (TrafficMainView) attachedView; if (view == null) {
            return;
        }

        // The flag is cleared when a result is shown or the scan is cancelled, so calls during
        // the scan or its hold-back time are ignored.
        if (scanning) {
            LOG.debug("isScanning");
            return;
        }
        scanning = true;
        this.minDelayMillis = minDelayMillis;
        startTimeMillis = System.currentTimeMillis();

        scanTask = new NetworkTrafficScanTask(view.getContext(), dayOffset);
        scanTask.listener = scanListener;
        // The task reports back only through the listener set just above.
        TaskExecutor.execute(scanTask, new Void[0]);
    }

    @Override
    public final void cancelScan() {
        NetworkTrafficScanTask task = scanTask;
        if (task != null) {
            // With the listener detached first, a result the task still delivers is never shown.
            task.listener = null;
            task.cancel(true);
            scanTask = null;
            // This drops a result that is still waiting out the minimum time, so it cannot appear
            // after cancelling.
            handler.removeCallbacksAndMessages(null);
            scanning = false;
        }
    }
}
