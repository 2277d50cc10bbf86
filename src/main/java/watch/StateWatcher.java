package watch;

/** Watches a state; its listener hears each change. */
public final class StateWatcher {
    public interface Listener {
        void onStateChanged();
    }
}
