/*
 * Defers a call to showScanResult on the antivirus main screen, passing the boolean fixed at
 * construction, until this Runnable is run.
 */
package ui.click;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

public final class MainActivityUpdateRunnable implements Runnable {
    public final AntivirusMainActivity activity;
    public final boolean enable;

    public MainActivityUpdateRunnable(AntivirusMainActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public final void run() {
        this.activity.showScanResult(this.enable);
    }
}
