package junklistener;

import ora.lib.junkclean.ui.activity.CleanJunkActivity;

/** Ties the cleaning view to the screen that hosts it. */
public final class JunkCleaningListener {
    public final CleanJunkActivity activity;

    public JunkCleaningListener(CleanJunkActivity activity) {
        this.activity = activity;
    }
}
