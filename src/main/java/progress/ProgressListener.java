package progress;

/** Hears a task's progress as a fraction from 0 to 1. */
public interface ProgressListener {
    void onProgress(float fraction);
}
