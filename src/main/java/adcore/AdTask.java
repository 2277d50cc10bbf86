package adcore;

/** An ad load task; its listener hears when the task is done. */
public final class AdTask {
    public interface Listener {
        void onDone();
    }
}
