package delegate;

/**
 * One part of the application start, run in the main process after the set-up in
 * MainApplication.onCreate.
 */
public interface ApplicationDelegate {
    void onCreate();
}
