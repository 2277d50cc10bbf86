package flags;

/** Whether the cleaner's summary also shows as a heads-up view (no remote config: off). */
public final class ExpandedNotificationFlag {
    private ExpandedNotificationFlag() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
