package w4;

/** Callbacks of an ad loader. */
public final class AdCallbacks {
    public interface Listener {
        void onAdEvent();
    }
}
