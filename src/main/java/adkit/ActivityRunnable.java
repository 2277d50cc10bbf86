package adkit;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;

/** Merged runnable; code 14 (the only one the app builds): the single-app scan's result page after its completion animation. */
public final class ActivityRunnable implements Runnable {
    private final AntivirusAppsActivity activity;

    public ActivityRunnable(AntivirusAppsActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showResultPage();
    }
}
