package notice;

/** A notice the user confirms; its listener hears the confirmation. */
public final class NoticeDialog {
    public interface Listener {
        void onConfirm();
    }
}
