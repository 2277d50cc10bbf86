// Stand-in for media3's DrmSessionEventListener (media3 passes it internally; no app code builds one).
package app.task2;

public final class DrmEvents {
    public interface Listener {
        void onSessionManagerError(Exception error);
    }
}
