/*
 * Reads sessions through StatsLoader.loadSessions and hands them, with the same loader, to
 * ScreenTimeCallback, which publishes them and their per-app totals.
 */
package usagestats;

import usagecallback.ScreenTimeCallback;

/** Loads the foreground sessions between start and end off the main thread. */
public final class ScreenTimeTask implements Runnable {
    public final StatsLoader loader;
    public final ScreenTimeCallback callback;
    public final long end;
    public final long start;

    /**
     * Takes end before start; run passes them to loadSessions as (start, end).
     */
    public ScreenTimeTask(StatsLoader loader, ScreenTimeCallback callback, long end, long start) {
        this.loader = loader;
        this.callback = callback;
        this.end = end;
        this.start = start;
    }

    @Override
    public void run() {
        callback.onSessionsLoaded(loader.loadSessions(start, end), loader);
    }
}
