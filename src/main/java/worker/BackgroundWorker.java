package worker;

/** Work that a merged runnable starts later, in the foreground or not. */
public interface BackgroundWorker {
    void execute(boolean foreground);
}
