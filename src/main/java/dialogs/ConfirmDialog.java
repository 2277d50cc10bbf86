package dialogs;

/** The Wi-Fi security screen's exit confirmation; its host implements {@link Listener}. */
public final class ConfirmDialog {
    public interface Listener {
        void onExitConfirmed(boolean withoutConfirm);
    }
}
