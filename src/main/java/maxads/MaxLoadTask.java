package maxads;

/** A MAX ad load; its listener hears when loading has finished. */
public final class MaxLoadTask {
    public Listener listener;

    public interface Listener {
        void onLoadFinished();
    }
}
