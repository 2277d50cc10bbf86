// Stand-in for AppCompat 1.6's AppLocalesStorageHelper (the build's AppCompat predates it): its serial executor.
package androidx.appcompat.app;

public final class AppLocalesStorageHelper {
    private AppLocalesStorageHelper() {
    }

    public static class SerialExecutor {
        public void scheduleNext() {
        }
    }
}
