package runner;

/** Runs work and hands its Exception to the owner's error handler. */
public final class SafeRunner {
    private SafeRunner() {
    }

    public interface Callback {
    }

    public interface ErrorHandler {
        void onError(Exception e);
    }

    public static class DefaultCallback implements Callback {
        public final ErrorHandler outer;

        public DefaultCallback(ErrorHandler outer) {
            this.outer = outer;
        }
    }
}
