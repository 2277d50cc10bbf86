package disposables;

/**
 * A resource or task that can be released.
 */
public interface Disposable {
    /**
     * Releases the resource or stops the task.
     */
    void dispose();
}
