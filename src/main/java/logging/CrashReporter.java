package logging;

/** Reports caught exceptions that should not happen; with no crash server they are logged. */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private static final Logger2 LOG = Logger2.forClass(CrashReporter.class);

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        LOG.error("Reported exception", t);
    }

    public void reportException(Throwable t) {
        report(t);
    }

    public void logException(Throwable t) {
        report(t);
    }
}
