// Stand-in for Firebase datatransport's SynchronizationGuard (Firebase is not in the build).
package sync;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
