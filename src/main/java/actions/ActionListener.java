package actions;

/** Hears that the user confirmed an action. */
public interface ActionListener {
    void onConfirm();
}
