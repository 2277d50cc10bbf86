/*
 * Each startTask call starts a new thread named "PatternUpdate" that runs VirusPatternUpdater's
 * update with the force flag. The caller is not notified when it ends.
 */
package app.reminder;

import android.content.Context;

import app.antivirus.VirusPatternUpdater;

/** Runs one virus pattern update off the main thread. */
public final class PatternUpdateTask {
    public final Context context;
    public final boolean force;

    public PatternUpdateTask(Context context, boolean force) {
        this.context = context;
        this.force = force;
    }

    public void startTask() {
        new Thread(() -> VirusPatternUpdater.getInstance(context).update(force), "PatternUpdate").start();
    }
}
