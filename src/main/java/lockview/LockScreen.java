package lockview;

/**
 * A lock screen shown over other apps; unlocking the device dismisses it.
 */
public interface LockScreen {
    boolean isShowing();

    void dismiss();
}
