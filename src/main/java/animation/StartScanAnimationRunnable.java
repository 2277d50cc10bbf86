package animation;

import ora.lib.common.ui.view.ScanAnimationView;

/** Starts a scan picture's animation once the view has been laid out (posted to it). */
public final class StartScanAnimationRunnable implements Runnable {
    private final ScanAnimationView view;

    public StartScanAnimationRunnable(ScanAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.start();
    }
}
