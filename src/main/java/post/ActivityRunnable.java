/*
 * Runs a deferred step on a target object chosen by kind. Only kind 16 acts: it marks the
 * InitEngineActivity ready and makes its start button enabled and fully opaque.
 */
package post;

import ora.lib.main.ui.activity.InitEngineActivity;

/**
 * Deferred step on an activity; kind 16 makes the init-engine Start button usable.
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing. The target is cast only in this branch, so it must be an
        // InitEngineActivity when kind is 16.
        if (kind == 16) {
            InitEngineActivity activity = (InitEngineActivity) target;
            activity.ready = true;
            activity.startButton.setEnabled(true);
            activity.startButton.setAlpha(1.0f);
        }
    }
}
