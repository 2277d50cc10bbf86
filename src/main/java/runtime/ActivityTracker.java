package runtime;

/** The count of started activities, so background work can tell whether any is still visible. */
public final class ActivityTracker {
    public static int startedCount;

    private ActivityTracker() {
    }

    public static boolean hasVisibleActivity(boolean includeStarting) {
        return startedCount > 0;
    }
}
