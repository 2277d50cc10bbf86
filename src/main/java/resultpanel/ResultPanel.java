package resultpanel;

/** The result panel shown after a task; its listener hears when the panel has finished showing. */
public final class ResultPanel {
    public interface Listener {
        void onFinished();
    }
}
