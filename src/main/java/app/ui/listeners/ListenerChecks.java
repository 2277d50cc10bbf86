package app.ui.listeners;

/** Fails a listener call that reached a target which cannot handle it. */
public final class ListenerChecks {
    private ListenerChecks() {
    }

    public static void fail(Object target) {
        throw new IllegalStateException("Unexpected listener target: " + target);
    }
}
