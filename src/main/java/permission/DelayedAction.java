package permission;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

/** Merged runnable; code 15 (the only one the app builds): the antivirus result page once the completion animation has ended. */
public final class DelayedAction implements Runnable {
    private final AntivirusMainActivity activity;

    public DelayedAction(AntivirusMainActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showResultAnimation();
    }
}
