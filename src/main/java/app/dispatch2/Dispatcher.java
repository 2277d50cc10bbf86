package app.dispatch2;

/** A queued request whose listener gets the outcome (case 0 of ActionRunnable and CallbackRunnable). */
public final class Dispatcher {
    private Dispatcher() {
    }

    public static final class Request {
        public Listener listener;
    }

    public interface Listener {
        void onError(Exception exception);

        void onEvent(Object event);
    }
}
