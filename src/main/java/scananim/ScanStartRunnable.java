package scananim;

import ora.lib.common.ui.view.ScanAnimationView;

/** Starts the scan animation once the view is laid out. */
public final class ScanStartRunnable implements Runnable {
    public final ScanAnimationView view;

    public ScanStartRunnable(ScanAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.start();
    }
}
