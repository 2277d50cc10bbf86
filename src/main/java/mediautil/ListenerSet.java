package mediautil;

/** media3's ListenerSet: an event is a call made on each listener. */
public final class ListenerSet {
    private ListenerSet() {
    }

    public interface Event {
        void invoke(Object listener);
    }
}
