package runnables;

import ora.lib.junkclean.ui.activity.CleanJunkActivity;

/** Merged runnable (target, code). Code 12: the junk clean result, deferred until the screen is resumed. */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int code;

    public IndexedRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 12) {
            ((CleanJunkActivity) target).showCleanResult(false);
        }
    }
}
