package dialog;

/**
 * Confirmation hook shared by the merged dispatchers: {@link Callback#onConfirmed()} runs once the user confirms.
 */
public final class Base {
    public interface Callback {
        void onConfirmed();
    }
}
