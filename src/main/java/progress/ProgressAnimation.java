package progress;

/** A progress animation; its listener hears when it has finished. */
public final class ProgressAnimation {
    public interface Listener {
        void onFinished();
    }
}
