/*
 * Loads launch counts between start and end through the loader and hands them to the callback on
 * the same thread that runs the task, so a screen update must reach the main thread on its own;
 * kind is only stored.
 */
package app.dispatch2;

import usagecallback.LaunchesCallback;
import usagestats.StatsLoader;

/** Loads the launch counts between start and end off the main thread. */
public final class AppUsageTask implements Runnable {
    public final StatsLoader loader;
    public final LaunchesCallback callback;
    public final int kind;
    public final long start;
    public final long end;

    public AppUsageTask(StatsLoader loader, LaunchesCallback callback, int kind, long start, long end) {
        this.loader = loader;
        this.callback = callback;
        this.kind = kind;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        callback.onLaunchesLoaded(loader.loadLaunches(start, end));
    }
}
